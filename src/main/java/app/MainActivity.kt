/*
 * Wires the app's native side to Dart. configureFlutterEngine creates each plugin on the engine's
 * binary messenger and keeps the gamepad, clipboard and peripheral-input plugins in fields. It
 * also subscribes to device arrivals and removals. Key and generic motion events are offered to
 * the gamepad plugin, then to the peripheral plugin, and reach the default dispatch only when both
 * return false. Touch events skip the gamepad plugin. onDestroy stops the device callbacks before
 * releasing the kept plugins.
 */
package app

import ads.unionad.UnionAdPlugin
import android.hardware.input.InputManager
import android.view.KeyEvent
import android.view.MotionEvent
import app.deviceinfo.DeviceInfoPlugin
import app.deviceinfo.PeripheralInputPlugin
import app.gamepad.ClipboardPlugin
import app.gamepad.GamepadPlugin
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

/**
 * Registers the plugins on the engine's messenger and hands them the input that Android delivers.
 */
class MainActivity : FlutterActivity() {

    /**
     * Set only in configureFlutterEngine. Reading any of these earlier, from an input dispatch or
     * onDestroy, throws UninitializedPropertyAccessException.
     */
    private lateinit var gamepadPlugin: GamepadPlugin
    private lateinit var clipboardPlugin: ClipboardPlugin
    private lateinit var peripheralInputPlugin: PeripheralInputPlugin
    private lateinit var inputManager: InputManager

    // Gamepads that come and go while the app runs
    private val gamepadListener = object : InputManager.InputDeviceListener {
        // Only arrivals and removals reach the gamepad plugin, by device id. Changes to a device
        // already known are ignored.
        override fun onInputDeviceAdded(deviceId: Int) = gamepadPlugin.addDevice(deviceId)
        override fun onInputDeviceRemoved(deviceId: Int) = gamepadPlugin.removeDevice(deviceId)
        override fun onInputDeviceChanged(deviceId: Int) {}
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        gamepadPlugin = GamepadPlugin(this).also { it.attachToMessenger(messenger) }
        clipboardPlugin = ClipboardPlugin(this).also { it.initialize(messenger) }
        peripheralInputPlugin = PeripheralInputPlugin(this).also { it.registerChannels(messenger) }
        DeviceInfoPlugin(this).register(messenger)
        UnionAdPlugin(this).register(messenger)
        inputManager = getSystemService(INPUT_SERVICE) as InputManager
        // With a null handler, Android calls the listener on the calling thread's looper, here the
        // main thread.
        inputManager.registerInputDeviceListener(gamepadListener, null)
    }

    /**
     * The `||` chain short-circuits. An event the gamepad plugin consumes never reaches the
     * peripheral plugin or the default dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean =
        gamepadPlugin.handleKeyEvent(event) || peripheralInputPlugin.handleKeyEvent(event) ||
            super.dispatchKeyEvent(event)

    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean =
        gamepadPlugin.handleMotionEvent(event) || peripheralInputPlugin.handleExternalMotion(event) ||
            super.dispatchGenericMotionEvent(event)

    // A mouse's presses and drags arrive as touch events.
    override fun dispatchTouchEvent(event: MotionEvent): Boolean =
        peripheralInputPlugin.handleExternalMotion(event) || super.dispatchTouchEvent(event)

    override fun onDestroy() {
        // Unregistering comes first, so no device callback can reach gamepadPlugin after its
        // teardown.
        inputManager.unregisterInputDeviceListener(gamepadListener)
        gamepadPlugin.teardown()
        clipboardPlugin.dispose()
        peripheralInputPlugin.dispose()
        super.onDestroy()
    }
}
