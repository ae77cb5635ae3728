package app.gamepad

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Gamepad plugin using native Android InputDevice API.
 *
 * Streams input state via EventChannel and provides haptic feedback via MethodChannel.
 */
class GamepadPlugin(private val activity: Activity) :
    EventChannel.StreamHandler,
    MethodChannel.MethodCallHandler {

    private var eventChannel: EventChannel? = null
    private var methodChannel: MethodChannel? = null
    private var eventSink: EventChannel.EventSink? = null

    // Map of device ID -> InputDevice for connected gamepads
    private val devices = mutableMapOf<Int, InputDevice>()

    // Cached last-known button state per device (key code -> pressed)
    private val buttonStates = mutableMapOf<Int, MutableMap<Int, Boolean>>()

    // Cached last-known axis values per device (axis index -> value)
    private val axisStates = mutableMapOf<Int, MutableMap<Int, Float>>()

    fun attachToMessenger(messenger: BinaryMessenger) {
        eventChannel = EventChannel(messenger, CHANNEL_NAME)
        eventChannel?.setStreamHandler(this)

        methodChannel = MethodChannel(messenger, GAMEPAD_CONTROL_CHANNEL)
        methodChannel?.setMethodCallHandler(this)

        // Scan for already-connected devices
        scanForGamepads()

        Log.i(TAG, "Gamepad plugin initialized")
    }

    fun teardown() {
        // Handlers are detached before the maps are cleared, so no callback runs against emptied
        // state.
        eventChannel?.setStreamHandler(null)
        methodChannel?.setMethodCallHandler(null)
        eventChannel = null
        methodChannel = null
        eventSink = null
        devices.clear()
        buttonStates.clear()
        axisStates.clear()
    }

    // =============================================================================
    // EventChannel.StreamHandler
    // =============================================================================

    override fun onListen(arguments: Any?, sink: EventChannel.EventSink?) {
        eventSink = sink
        Log.i(TAG, "Event sink connected")
        Log.i(TAG, "Found ${devices.size} already connected gamepads, waiting for input events")
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
        Log.i(TAG, "Event sink disconnected")
    }

    // =============================================================================
    // MethodChannel.MethodCallHandler
    // =============================================================================

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "setVibration" -> {
                val deviceId = call.argument<Int>("deviceId")
                val largeMotor = call.argument<Double>("largeMotor")
                val smallMotor = call.argument<Double>("smallMotor")
                // Motor values are read as doubles, scaled as 0..1. A missing key returns
                // INVALID_ARGUMENTS without touching any vibrator.
                if (deviceId != null && largeMotor != null && smallMotor != null) {
                    vibrate(deviceId, largeMotor.toFloat(), smallMotor.toFloat())
                    result.success(null)
                } else {
                    result.error("INVALID_ARGUMENTS", "Missing or invalid arguments", null)
                }
            }
            else -> result.notImplemented()
        }
    }

    // =============================================================================
    // Device Management
    // =============================================================================

    /**
     * Add a device by ID if it's a gamepad.
     */
    fun addDevice(deviceId: Int) {
        // Re-adding a tracked device resets its cached buttons and axes and sends another
        // connection event.
        val device = InputDevice.getDevice(deviceId) ?: return
        if (isGamepad(device)) {
            devices[deviceId] = device
            buttonStates[deviceId] = mutableMapOf()
            axisStates[deviceId] = mutableMapOf()
            notifyConnection(deviceId, true)
            Log.i(TAG, "Gamepad connected: ${device.name} (id=$deviceId)")
        }
    }

    /**
     * Remove a device by ID.
     */
    fun removeDevice(deviceId: Int) {
        // An unknown ID is a no-op and sends no disconnect event.
        if (devices.containsKey(deviceId)) {
            // Notify before removing from devices, because notifyConnection looks up the device
            // name there. Removing first would log the name as "Unknown".
            notifyConnection(deviceId, false)
            devices.remove(deviceId)
            buttonStates.remove(deviceId)
            axisStates.remove(deviceId)
            Log.i(TAG, "Gamepad disconnected: id=$deviceId")
        }
    }

    /**
     * Handle a key event from any input device. Returns true if consumed.
     */
    fun handleKeyEvent(event: KeyEvent): Boolean {
        val deviceId = event.deviceId
        // Returning false lets events from unknown or non-gamepad devices fall through to normal
        // handling.
        val device = InputDevice.getDevice(deviceId) ?: return false
        if (!isGamepad(device)) return false

        // Ensure device is tracked
        if (!devices.containsKey(deviceId)) {
            devices[deviceId] = device
            buttonStates[deviceId] = mutableMapOf()
            axisStates[deviceId] = mutableMapOf()
            // A gamepad that sends input before addDevice has seen it is registered here, and the
            // listener gets a connection event first.
            notifyConnection(deviceId, true)
        }

        val keyCode = event.keyCode
        // Anything other than ACTION_DOWN is stored as released. Auto-repeat ACTION_DOWN events
        // keep the button pressed.
        val isPressed = event.action == KeyEvent.ACTION_DOWN
        val buttons = buttonStates[deviceId] ?: return false
        // Every key code is cached, but sendState reports only the 15 mapped ones. Other keys are
        // still consumed and still trigger a state event.
        buttons[keyCode] = isPressed
        sendState(deviceId)
        return true
    }

    /**
     * Handle a motion event from any input device. Returns true if consumed.
     */
    fun handleMotionEvent(event: MotionEvent): Boolean {
        val deviceId = event.deviceId
        val device = InputDevice.getDevice(deviceId) ?: return false
        if (!isGamepad(device)) return false

        // Ensure device is tracked
        if (!devices.containsKey(deviceId)) {
            devices[deviceId] = device
            buttonStates[deviceId] = mutableMapOf()
            axisStates[deviceId] = mutableMapOf()
            // Same lazy registration as in handleKeyEvent, so a device that reports only motion is
            // still announced before its first state event.
            notifyConnection(deviceId, true)
        }

        // Read all gamepad axes into cached state
        val axes = axisStates[deviceId] ?: return false
        axes[MotionEvent.AXIS_X] = event.getAxisValue(MotionEvent.AXIS_X)
        axes[MotionEvent.AXIS_Y] = event.getAxisValue(MotionEvent.AXIS_Y)
        axes[MotionEvent.AXIS_Z] = event.getAxisValue(MotionEvent.AXIS_Z)
        axes[MotionEvent.AXIS_RZ] = event.getAxisValue(MotionEvent.AXIS_RZ)
        axes[MotionEvent.AXIS_LTRIGGER] = event.getAxisValue(MotionEvent.AXIS_LTRIGGER)
        axes[MotionEvent.AXIS_RTRIGGER] = event.getAxisValue(MotionEvent.AXIS_RTRIGGER)
        // D-pad as axis values (some controllers report D-pad as axes)
        axes[MotionEvent.AXIS_HAT_X] = event.getAxisValue(MotionEvent.AXIS_HAT_X)
        axes[MotionEvent.AXIS_HAT_Y] = event.getAxisValue(MotionEvent.AXIS_HAT_Y)

        sendState(deviceId)
        return true
    }

    // =============================================================================
    // Gamepad Detection
    // =============================================================================

    /**
     * Check if an InputDevice is a gamepad.
     * Keyboards (a keyboard source with an alphabetic keyboard type) are excluded.
     */
    private fun isGamepad(device: InputDevice): Boolean {
        val sources = device.sources
        val hasKeyboardSource = (sources and InputDevice.SOURCE_KEYBOARD) == InputDevice.SOURCE_KEYBOARD
        val isKeyboard = device.keyboardType == InputDevice.KEYBOARD_TYPE_ALPHABETIC
        // Full-mask comparison, because these source constants combine a class bit with a device
        // bit.
        val isGamepad = (sources and InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
        val isJoystick = (sources and InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK
        // Controllers report a keyboard source too; only a device that is also an alphabetic
        // keyboard is rejected, even if it has gamepad or joystick sources.
        return (isGamepad || isJoystick) && !(hasKeyboardSource && isKeyboard)
    }

    /**
     * Scan for already-connected gamepad devices.
     */
    private fun scanForGamepads() {
        val deviceIds = InputDevice.getDeviceIds()
        Log.i(TAG, "Scanning for gamepads, found ${deviceIds.size} input devices")
        for (id in deviceIds) {
            val device = InputDevice.getDevice(id) ?: continue
            if (isGamepad(device)) {
                // No connection event is sent for scanned devices. They are already tracked, so
                // handleKeyEvent and handleMotionEvent never send one either, and the listener
                // learns of them only through state events.
                devices[id] = device
                buttonStates[id] = mutableMapOf()
                axisStates[id] = mutableMapOf()
                Log.i(TAG, "Found gamepad: ${device.name} (id=$id)")
            }
        }
        Log.i(TAG, "Scan complete: ${devices.size} gamepads registered")
    }

    // =============================================================================
    // State Sending
    // =============================================================================

    private fun notifyConnection(deviceId: Int, connected: Boolean) {
        val sink = eventSink ?: return
        val deviceName = devices[deviceId]?.name ?: "Unknown"
        Log.i(TAG, "Sending connection event: deviceId=$deviceId, connected=$connected, name=$deviceName")
        // The sink is captured before posting, so the event goes to whichever listener was
        // attached when it was queued. Flutter requires EventSink calls to happen on the platform
        // (main) thread.
        activity.runOnUiThread {
            sendConnectionEvent(sink, deviceId, connected)
        }
    }

    private fun sendState(deviceId: Int) {
        val sink = eventSink ?: return
        val buttons = buttonStates[deviceId] ?: return
        val axes = axisStates[deviceId] ?: return

        // Map key codes to our button indices:
        // A, B, X, Y, LB, RB, (6, 7 unused), LS, RS, Start, Select, Guide, DpadUp, DpadDown, DpadLeft, DpadRight
        val mappedButtons = MutableList(17) { false }
        mappedButtons[0] = buttons[KeyEvent.KEYCODE_BUTTON_A] ?: false        // A / South
        mappedButtons[1] = buttons[KeyEvent.KEYCODE_BUTTON_B] ?: false        // B / East
        mappedButtons[2] = buttons[KeyEvent.KEYCODE_BUTTON_X] ?: false        // X / West
        mappedButtons[3] = buttons[KeyEvent.KEYCODE_BUTTON_Y] ?: false        // Y / North
        mappedButtons[4] = buttons[KeyEvent.KEYCODE_BUTTON_L1] ?: false       // LB / LeftBumper
        mappedButtons[5] = buttons[KeyEvent.KEYCODE_BUTTON_R1] ?: false       // RB / RightBumper
        // Indices 6 and 7 are always false; triggers are reported as axes
        mappedButtons[8] = buttons[KeyEvent.KEYCODE_BUTTON_THUMBL] ?: false   // Left stick
        mappedButtons[9] = buttons[KeyEvent.KEYCODE_BUTTON_THUMBR] ?: false   // Right stick
        mappedButtons[10] = buttons[KeyEvent.KEYCODE_BUTTON_START] ?: false   // Start
        mappedButtons[11] = buttons[KeyEvent.KEYCODE_BUTTON_SELECT] ?: false  // Select / Back
        mappedButtons[12] = buttons[KeyEvent.KEYCODE_BUTTON_MODE] ?: false    // Mode / Guide
        mappedButtons[13] = buttons[KeyEvent.KEYCODE_DPAD_UP] ?: false
        mappedButtons[14] = buttons[KeyEvent.KEYCODE_DPAD_DOWN] ?: false
        mappedButtons[15] = buttons[KeyEvent.KEYCODE_DPAD_LEFT] ?: false
        mappedButtons[16] = buttons[KeyEvent.KEYCODE_DPAD_RIGHT] ?: false

        // Map Android axes to our 12-axis layout:
        // LeftX(0), LeftY(1), RightX(3), RightY(4), LT(6), RT(7), DPadX(10), DPadY(11);
        // all other slots are 0
        val mappedAxes = List(12) { i ->
            val androidAxis = when (i) {
                0 -> MotionEvent.AXIS_X        // Left stick X
                1 -> MotionEvent.AXIS_Y        // Left stick Y
                3 -> MotionEvent.AXIS_Z        // Right stick X
                4 -> MotionEvent.AXIS_RZ       // Right stick Y
                6 -> MotionEvent.AXIS_LTRIGGER // Left trigger
                7 -> MotionEvent.AXIS_RTRIGGER // Right trigger
                10 -> MotionEvent.AXIS_HAT_X   // D-pad X
                11 -> MotionEvent.AXIS_HAT_Y   // D-pad Y
                else -> -1
            }
            // Axes not yet reported by a motion event read as 0.0, so the list always has 12
            // entries.
            val value: Number = if (androidAxis >= 0) {
                axes[androidAxis] ?: 0.0
            } else 0.0
            value
        }

        // Time of sending, not the event's own timestamp.
        val timestamp = System.currentTimeMillis()
        // Posted to the UI thread because EventSink must be called on the main thread. The axes
        // and buttons lists are built before posting, so later input does not change this
        // snapshot.
        activity.runOnUiThread {
            sendStateEvent(sink, deviceId, timestamp, mappedAxes, mappedButtons)
        }
    }

    // =============================================================================
    // Vibration
    // =============================================================================

    @Suppress("DEPRECATION")
    private fun vibrate(deviceId: Int, largeMotor: Float, smallMotor: Float) {
        // Try per-device vibrator first
        val device = InputDevice.getDevice(deviceId)
        if (device != null) {
            // Uses the controller's own rumble motor when it has one. The system vibrator below is
            // only the fallback.
            val vibrator = device.vibrator
            if (vibrator != null && vibrator.hasVibrator()) {
                playVibration(vibrator, largeMotor, smallMotor)
                return
            }
        }

        // Fall back to system vibrator (phone/tablet, not controller)
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // VibratorManager exists from API 31. Older versions use VIBRATOR_SERVICE directly.
            val vibratorManager = activity.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
        if (vibrator.hasVibrator()) {
            playVibration(vibrator, largeMotor, smallMotor)
        } else {
            Log.w(TAG, "No vibrator available on this device")
        }
    }

    private fun playVibration(vibrator: Vibrator, largeMotor: Float, smallMotor: Float) {
        // Both motors collapse into one amplitude, the stronger of the two, because a single
        // Vibrator has one intensity.
        val intensity = maxOf(largeMotor, smallMotor)
        // Intensities at or below 0.01 stop any running vibration instead of starting a faint one.
        if (intensity <= 0.01f) {
            vibrator.cancel()
            return
        }
        // Scales 0..1 intensity to the 1..255 amplitude that createOneShot accepts. For example,
        // 0.5 gives 127, and 1.2 gives 306, which is clamped to 255.
        val amplitude = (intensity * 255).toInt().coerceIn(1, 255)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Each call is a 100 ms one-shot, so sustained rumble needs repeated setVibration
            // calls.
            vibrator.vibrate(VibrationEffect.createOneShot(100, amplitude))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(100)
        }
    }

    companion object {
        const val TAG = "GamepadPlugin"
        const val CHANNEL_NAME = "realdesk/hardware_gamepad"
        const val GAMEPAD_CONTROL_CHANNEL = "realdesk/gamepad_control"

        fun sendConnectionEvent(sink: EventChannel.EventSink, deviceId: Int, connected: Boolean) {
            sink.success(
                mapOf(
                    "kind" to "connection",
                    "deviceId" to deviceId,
                    "connected" to connected,
                )
            )
        }

        fun sendStateEvent(
            sink: EventChannel.EventSink,
            deviceId: Int,
            timestamp: Long,
            axes: List<Number>,
            buttons: List<Boolean>,
        ) {
            sink.success(
                mapOf(
                    "kind" to "state",
                    "deviceId" to deviceId,
                    "timestamp" to timestamp,
                    "axes" to axes,
                    "buttons" to buttons,
                )
            )
        }
    }
}
