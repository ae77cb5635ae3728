/*
 * Streams physical keyboard, mouse, touchpad and stylus input from an Activity to Flutter as maps
 * over an event channel, and offers a method channel to query device counts or rescan.
 * attachToMessenger wires both channels. onListen stores the sink, registers for device add,
 * remove and change callbacks on the main looper and scans the devices already present; onCancel
 * drops the sink and unregisters. The Activity forwards events to handleKeyEvent and
 * handleMotionEvent, which classify the source device, announce an id the first time it is seen
 * and emit "keyboard", "mouseMove", "mouseWheel", "mouseDown" or "mouseUp" maps. Pointer deltas
 * and button diffs use lastX, lastY and lastButtons, which are shared by every mouse device across
 * calls.
 */
package app.gamepad

import android.app.Activity
import android.content.Context
import android.hardware.input.InputManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import app.deviceinfo.KeyMapper
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 外设输入捕获插件 - 将物理键盘和鼠标事件传递到 Flutter
 *
 * 使用方式:
 * 1. Activity 转发 dispatchKeyEvent / dispatchGenericMotionEvent 到 handleKeyEvent / handleMotionEvent
 * 2. Flutter 通过 EventChannel 监听输入事件流
 * 3. 支持的设备: 物理键盘、USB/蓝牙鼠标、触控板、手写笔
 */
class PeripheralInputPlugin(private val activity: Activity) :
    EventChannel.StreamHandler,
    InputManager.InputDeviceListener {

    private val inputManager = activity.getSystemService(Context.INPUT_SERVICE) as InputManager
    /**
     * Passed to registerInputDeviceListener so the device callbacks run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Null while no Flutter listener is attached; every emitter returns early or sends nothing in
     * that case.
     */
    private var eventSink: EventChannel.EventSink? = null
    /**
     * Ids already announced as keyboards, so each connection event is sent once per id and a
     * removal is reported only for a known id. One id can also be in mouseIds, for example a
     * keyboard with a built-in touchpad.
     */
    private val keyboardIds = mutableSetOf<Int>()
    private val mouseIds = mutableSetOf<Int>()
    private var controlChannel: MethodChannel? = null

    // 最后的鼠标位置（用于计算 delta）
    private var lastX = 0f
    /**
     * Both start at 0, so the first move reports its absolute position as the delta: a first event
     * at (300, 200) gives dx 300 and dy 200. stopListening does not reset them.
     */
    private var lastY = 0f
    // 最后的鼠标按钮状态
    private var lastButtons = 0
    // 是否已注册 InputDeviceListener
    private var listening = false

    // ── 外设变更观察 ────────────────────────────────────────────────────────

    override fun onInputDeviceAdded(deviceId: Int) {
        // A null lookup means the device is already gone, so nothing is tracked or sent.
        val device = inputManager.getInputDevice(deviceId) ?: return
        // Two independent checks, so a composite device is announced once as a keyboard and once
        // as a mouse.
        if (isKeyboard(device)) {
            keyboardIds.add(deviceId)
            notifyDevice(deviceId, "keyboard", true, device.name)
        }
        if (isMouse(device)) {
            mouseIds.add(deviceId)
            notifyDevice(deviceId, "mouse", true, device.name)
        }
    }

    override fun onInputDeviceRemoved(deviceId: Int) {
        // remove returns true only for a tracked id, so a disconnect is sent only for announced
        // devices. The name is empty because the device can no longer be looked up.
        if (keyboardIds.remove(deviceId)) {
            notifyDevice(deviceId, "keyboard", false, "")
        }
        if (mouseIds.remove(deviceId)) {
            notifyDevice(deviceId, "mouse", false, "")
        }
    }

    /**
     * Only adds: a device that stops qualifying stays in its set until it is removed.
     */
    override fun onInputDeviceChanged(deviceId: Int) {
        val device = inputManager.getInputDevice(deviceId) ?: return
        if (isKeyboard(device) && !keyboardIds.contains(deviceId)) {
            keyboardIds.add(deviceId)
            notifyDevice(deviceId, "keyboard", true, device.name)
        }
        if (isMouse(device) && !mouseIds.contains(deviceId)) {
            mouseIds.add(deviceId)
            notifyDevice(deviceId, "mouse", true, device.name)
        }
    }

    // ── EventChannel 处理 ───────────────────────────────────────────────────

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        eventSink = events
        // The flag keeps a repeated listen from registering the listener twice.
        if (!listening) {
            inputManager.registerInputDeviceListener(this, mainHandler)
            listening = true
        }
        // Devices already in the sets are skipped and those gone since are dropped; onCancel keeps
        // the sets, and only stopListening clears them.
        scanDevices()
        Log.i(LOG_TAG, "Peripheral input listening started")
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
        if (listening) {
            inputManager.unregisterInputDeviceListener(this)
            listening = false
        }
        Log.i(LOG_TAG, "Peripheral input listening stopped")
    }

    // ── 公共 API ────────────────────────────────────────────────────────────

    /**
     * 处理 Activity.dispatchKeyEvent() 转发的键盘事件（事件不被消费）
     */
    fun handleKeyEvent(event: KeyEvent): Boolean {
        val sink = eventSink ?: return false
        val deviceId = event.deviceId
        val device = InputDevice.getDevice(deviceId)
        // An unknown device or a virtual keyboard yields no event at all.
        val isKeyboard = device != null && isKeyboard(device)

        if (isKeyboard) {
            // 通知设备变更
            if (!keyboardIds.contains(deviceId)) {
                keyboardIds.add(deviceId)
                notifyDevice(deviceId, "keyboard", true, device.name)
            }

            val modifiers = hashMapOf<String, Any>(
                "ctrl" to event.isCtrlPressed,
                "alt" to event.isAltPressed,
                "shift" to event.isShiftPressed,
                "meta" to event.isMetaPressed,
                "capsLock" to event.isCapsLockOn,
                "numLock" to event.isNumLockOn,
                "scrollLock" to event.isScrollLockOn
            )

            // 按下事件为 ACTION_DOWN (0)
            val isDown = event.action == KeyEvent.ACTION_DOWN
            val keyCode = event.keyCode
            val scanCode = event.scanCode
            // key and code are looked up from keyCode through KeyMapper; the raw hardware scanCode
            // is sent separately.
            val keyLabel = KeyMapper.label(keyCode)
            val scanCodeHex = KeyMapper.code(keyCode)

            // Any action other than ACTION_DOWN, such as ACTION_UP, gives down false; repeatCount
            // lets Dart tell auto-repeat from a fresh press.
            sink.success(hashMapOf(
                "kind" to "keyboard",
                "deviceId" to deviceId,
                "timestamp" to event.eventTime,
                "down" to isDown,
                "key" to keyLabel,
                "code" to scanCodeHex,
                "keyCode" to keyCode,
                "scanCode" to scanCode,
                "metaState" to event.metaState,
                "source" to event.source,
                "modifiers" to modifiers,
                "unicodeChar" to event.unicodeChar,
                "repeatCount" to event.repeatCount,
                "displayLabel" to event.displayLabel.toString()
            ))
        }
        // Never consumes the event, so the Activity's normal key dispatch still runs.
        return false
    }

    /**
     * 处理 Activity.dispatchGenericMotionEvent() 转发的鼠标/触控板事件
     */
    fun handleMotionEvent(event: MotionEvent): Boolean {
        val sink = eventSink ?: return false
        val deviceId = event.deviceId
        val device = InputDevice.getDevice(deviceId)
        val isMouse = device != null && isMouse(device)

        // Motion from devices that are not mice, such as joysticks, is left unconsumed for normal
        // dispatch.
        if (!isMouse) return false

        // 通知设备变更
        if (!mouseIds.contains(deviceId)) {
            mouseIds.add(deviceId)
            notifyDevice(deviceId, "mouse", true, device.name)
        }

        val buttons = event.buttonState
        // Captured before sendButtonChanges overwrites lastButtons, because the release check at
        // the end needs the old state.
        val prevButtons = lastButtons
        val hasButtonChange = buttons != lastButtons
        if (hasButtonChange) {
            // Button events for this MotionEvent are emitted before its move or wheel event.
            sendButtonChanges(sink, deviceId, event)
        }

        // Other actions, such as hover enter or exit, produce only the button diff above.
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // ACTION_MOVE arrives while the pointer is down, so it counts as a drag;
                // HOVER_MOVE is a plain move.
                sendMouseMove(sink, deviceId, event, true)
            }
            MotionEvent.ACTION_HOVER_MOVE -> {
                sendMouseMove(sink, deviceId, event, false)
            }
            MotionEvent.ACTION_SCROLL -> {
                sendMouseWheel(sink, deviceId, event)
            }
        }

        // 除主键以外的按钮按下时消费事件
        val otherButtons = buttons and MotionEvent.BUTTON_PRIMARY.inv()
        // Consumes the event while any non-primary button is held, or on the event that releases
        // the last of them. Example: lastButtons was BUTTON_SECONDARY (2) and is now 0, so
        // otherButtons is 0, the previous masked value is 2 and this returns true. A left-only
        // click and release (1 to 0) returns false.
        val hasOtherButtonsDown = otherButtons != 0
        val otherButtonsReleased = (prevButtons and MotionEvent.BUTTON_PRIMARY.inv()) != 0 && otherButtons == 0
        return hasOtherButtonsDown || (hasButtonChange && otherButtonsReleased)
    }

    /**
     * 发送整合的 mouseMove 事件（移动+拖拽）
     */
    private fun sendMouseMove(sink: EventChannel.EventSink, deviceId: Int, event: MotionEvent, isDragging: Boolean) {
        val x = event.x
        val y = event.y
        // Deltas chain across hover and drag moves; wheel and button events do not move lastX or
        // lastY.
        val dx = x - lastX
        val dy = y - lastY

        lastX = x
        lastY = y

        val buttons = event.buttonState
        // Names follow a fixed order: left, right, middle, back, forward.
        val buttonList = mutableListOf<String>()
        if ((buttons and MotionEvent.BUTTON_PRIMARY) != 0) buttonList.add("left")
        if ((buttons and MotionEvent.BUTTON_SECONDARY) != 0) buttonList.add("right")
        if ((buttons and MotionEvent.BUTTON_TERTIARY) != 0) buttonList.add("middle")
        if ((buttons and MotionEvent.BUTTON_BACK) != 0) buttonList.add("back")
        if ((buttons and MotionEvent.BUTTON_FORWARD) != 0) buttonList.add("forward")

        val data = hashMapOf(
            "kind" to "mouseMove",
            "deviceId" to deviceId,
            "timestamp" to event.eventTime,
            "dx" to dx.toDouble(),
            "dy" to dy.toDouble(),
            "buttons" to buttonList,
            "pressure" to event.pressure.toDouble(),
            "isDragging" to isDragging
        )
        sink.success(data)
    }

    /**
     * 发送鼠标滚轮事件
     */
    private fun sendMouseWheel(sink: EventChannel.EventSink, deviceId: Int, event: MotionEvent) {
        val hScroll = event.getAxisValue(MotionEvent.AXIS_HSCROLL)
        val vScroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL)

        // The vertical axis is negated, so one wheel notch that Android reports as VSCROLL 1.0 is
        // sent as dy -1.0.
        val data = hashMapOf(
            "kind" to "mouseWheel",
            "deviceId" to deviceId,
            "timestamp" to event.eventTime,
            "dx" to hScroll.toDouble(),
            "dy" to -vScroll.toDouble()
        )
        sink.success(data)
    }

    /**
     * 发送按钮变化的多个事件（按下/松开分别）
     */
    private fun sendButtonChanges(sink: EventChannel.EventSink, deviceId: Int, event: MotionEvent) {
        val buttons = event.buttonState
        // XOR keeps the bits that differ: lastButtons 1 (left) and buttons 3 give changed 2, which
        // emits one mouseDown for "right".
        val changed = buttons xor lastButtons
        val pressure = event.pressure.toDouble()
        val timestamp = event.eventTime

        // Only these five flags are reported; changes to other bits update lastButtons without
        // sending an event. mapOf keeps insertion order, so several changes in one event are
        // emitted in this order.
        val buttonMap = mapOf(
            MotionEvent.BUTTON_PRIMARY to "left",
            MotionEvent.BUTTON_SECONDARY to "right",
            MotionEvent.BUTTON_TERTIARY to "middle",
            MotionEvent.BUTTON_BACK to "back",
            MotionEvent.BUTTON_FORWARD to "forward"
        )

        for ((flag, name) in buttonMap) {
            if ((changed and flag) != 0) {
                val isDown = (buttons and flag) != 0
                val kind = if (isDown) "mouseDown" else "mouseUp"
                sink.success(hashMapOf(
                    "kind" to kind,
                    "deviceId" to deviceId,
                    "timestamp" to timestamp,
                    "button" to name,
                    "pressure" to pressure
                ))
            }
        }

        // Set after the loop, so every flag is compared against the same previous state.
        lastButtons = buttons
    }

    // ── 辅助方法 ──────────────────────────────────────────────────────────

    private fun isKeyboard(device: InputDevice): Boolean {
        // All SOURCE_KEYBOARD bits must be present, and virtual devices never count.
        return (device.sources and InputDevice.SOURCE_KEYBOARD) == InputDevice.SOURCE_KEYBOARD &&
                !device.isVirtual
    }

    private fun isMouse(device: InputDevice): Boolean {
        val sources = device.sources
        // Any one of the four sources is enough, so touchpads and styluses are tracked as "mouse".
        return (sources and InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE ||
                (sources and InputDevice.SOURCE_MOUSE_RELATIVE) == InputDevice.SOURCE_MOUSE_RELATIVE ||
                (sources and InputDevice.SOURCE_TOUCHPAD) == InputDevice.SOURCE_TOUCHPAD ||
                (sources and InputDevice.SOURCE_STYLUS) == InputDevice.SOURCE_STYLUS
    }

    private fun notifyDevice(deviceId: Int, type: String, connected: Boolean, name: String) {
        // Without a sink the message is dropped, even though callers have already put the id in a
        // set.
        val sink = eventSink ?: return
        sink.success(hashMapOf(
            "kind" to "deviceConnection",
            "deviceId" to deviceId,
            "deviceType" to type,
            "connected" to connected,
            "deviceName" to name
        ))
        Log.i(LOG_TAG, "Device ${if (connected) "connected" else "disconnected"}: $type ($name)")
    }

    /**
     * 扫描已连接的外设设备
     */
    fun scanDevices() {
        // One snapshot of ids drives both the add pass and the pruning pass below.
        val deviceIds = inputManager.inputDeviceIds
        Log.i(LOG_TAG, "Scanning for peripheral devices, found ${deviceIds.size} input devices")
        for (deviceId in deviceIds) {
            val device = inputManager.getInputDevice(deviceId) ?: continue
            val isKb = isKeyboard(device)
            val isMs = isMouse(device)
            val deviceName = device.name

            // Ids already in a set are skipped, so rescans never repeat a connection event.
            if (isKb && !keyboardIds.contains(deviceId)) {
                keyboardIds.add(deviceId)
                notifyDevice(deviceId, "keyboard", true, deviceName)
            }
            if (isMs && !mouseIds.contains(deviceId)) {
                mouseIds.add(deviceId)
                notifyDevice(deviceId, "mouse", true, deviceName)
            }
        }
        // Devices unplugged while no listener was registered are dropped as if removed now.
        (keyboardIds + mouseIds).filter { it !in deviceIds }.forEach { onInputDeviceRemoved(it) }
        Log.i(LOG_TAG, "Scan complete: ${keyboardIds.size} keyboards, ${mouseIds.size} mice")
    }

    /**
     * Unlike onCancel, this also clears both sets, so the next onListen announces every device
     * again. It also detaches the control channel handler.
     */
    fun stopListening() {
        if (listening) {
            inputManager.unregisterInputDeviceListener(this)
            listening = false
        }
        keyboardIds.clear()
        mouseIds.clear()
        eventSink = null
        controlChannel?.setMethodCallHandler(null)
        controlChannel = null
    }

    fun attachToMessenger(messenger: BinaryMessenger) {
        // This object is the stream handler, so Dart's listen and cancel calls reach onListen and
        // onCancel.
        EventChannel(messenger, INPUT_CHANNEL).setStreamHandler(this)
        controlChannel = MethodChannel(messenger, CONTROL_CHANNEL).also {
            it.setMethodCallHandler { call: MethodCall, result ->
                when (call.method) {
                    "getConnectedDevices" -> {
                        // Returns counts, not ids. "scanDevices" rescans and sends connection
                        // events through the event sink when one is attached.
                        result.success(mapOf(
                            "keyboards" to keyboardIds.size,
                            "mice" to mouseIds.size
                        ))
                    }
                    "scanDevices" -> { scanDevices(); result.success(true) }
                    else -> result.notImplemented()
                }
            }
        }
    }

    companion object {
        private const val LOG_TAG = "PeripheralInputPlugin"
        /**
         * The Dart side must use these exact channel names.
         */
        const val INPUT_CHANNEL = "realdesk/peripheral_input"
        const val CONTROL_CHANNEL = "realdesk/peripheral_control"
    }
}
