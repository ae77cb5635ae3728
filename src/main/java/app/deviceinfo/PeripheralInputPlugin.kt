/*
 * Bridges Android keyboard, mouse, touchpad and stylus input to Flutter by turning Android events
 * into maps tagged with "kind". Each map is pushed through the EventChannel sink that onListen
 * stores. Device membership lives in keyboardIds and mouseIds. These sets are filled by
 * scanDevices, by the InputDeviceListener callbacks, and lazily by the event handlers when an
 * unseen device sends input. Per-device pointer state (buttonStates, mousePositions) lets motion
 * handlers work out button transitions and movement deltas. registerChannels must run before
 * Flutter can subscribe, and every handler returns false without emitting until onListen has
 * supplied a sink.
 */
package app.deviceinfo

import android.app.Activity
import android.content.Context
import android.hardware.input.InputManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import io.flutter.embedding.android.FlutterView
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlin.math.abs

/**
 * Native Android → Flutter peripheral event bridge.
 *
 * EventChannel `realdesk/peripheral_input` streams structured maps with `kind`.
 * MethodChannel `realdesk/peripheral_control` exposes a lightweight device scan.
 */
internal class PeripheralInputPlugin(
  private val activity: Activity,
) : EventChannel.StreamHandler, InputManager.InputDeviceListener {
  /**
   * Set by onListen and cleared by onCancel and dispose; every emit path checks it first, so with
   * no subscriber nothing is sent and the input handlers return false.
   */
  private var eventSink: EventChannel.EventSink? = null
  /**
   * Guards registering and unregistering the device listener, so repeated onListen calls register
   * it only once and onCancel or dispose unregister only when registered.
   */
  private var listening = false
  /**
   * Uptime in milliseconds of the last "not subscribed" warning in handleGenericMotion, used to
   * rate-limit that log.
   */
  private var lastWarningTime: Long = 0
  /**
   * When true, handleGenericMotion consumes every event it handles, emitHoverMove emits even
   * zero-delta moves, and handleKeyEvent may consume decoded keys.
   */
  private var remoteRoutingEnabled = false
  /**
   * Read only by handleKeyEvent, where it lets decoded keys be consumed the same way remote
   * routing does.
   */
  private var captureEnabled = false
  private var methodChannel: MethodChannel? = null

  private val inputManager: InputManager =
    activity.getSystemService(Context.INPUT_SERVICE) as InputManager

  /**
   * Passed to registerInputDeviceListener so device add, change and remove callbacks arrive on the
   * main thread.
   */
  private val mainHandler = Handler(Looper.getMainLooper())

  /**
   * Insertion-ordered, so deviceSummary lists ids in discovery order; one id can be in both sets
   * when a device reports both keyboard and pointer sources.
   */
  private val keyboardIds = LinkedHashSet<Int>()
  private val mouseIds = LinkedHashSet<Int>()

  /** Previous absolute mouse position (used for hover dx/dy fallback). */
  private data class MousePosition(val x: Float, val y: Float)
  /**
   * Last absolute pointer position per device; having an entry also marks the device as tracked,
   * which lets plain down/up/move events through shouldHandleMouse and isRelevantMotion.
   */
  private val mousePositions = LinkedHashMap<Int, MousePosition>()

  /** Tracked button state per device to detect mouseDown vs mouseUp. */
  private val buttonStates = LinkedHashMap<Int, Int>()

  companion object {
    private const val TAG = "PeripheralInputPlugin"
    private const val EVENT_CHANNEL = "realdesk/peripheral_input"
    private const val METHOD_CHANNEL = "realdesk/peripheral_control"
  }

  fun setRemoteRoutingEnabled(enabled: Boolean) {
    remoteRoutingEnabled = enabled
    Log.i(TAG, "Remote mouse routing enabled=$enabled")
  }

  fun setCaptureEnabled(enabled: Boolean) {
    captureEnabled = enabled
  }

  /**
   * Attaches this object as the stream handler and keeps the method channel so dispose can detach
   * its handler later.
   */
  fun registerChannels(messenger: BinaryMessenger) {
    EventChannel(messenger, EVENT_CHANNEL).setStreamHandler(this)
    methodChannel = MethodChannel(messenger, METHOD_CHANNEL).also {
      it.setMethodCallHandler { call, result ->
        handleMethodCall(call, result)
      }
    }
  }

  private fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
    // Both method names behave the same: a rescan, which may emit deviceConnection events if a
    // sink is set, followed by a fresh summary.
    when (call.method) {
      "getConnectedDevices" -> {
        scanDevices()
        result.success(deviceSummary())
      }
      "scanDevices" -> {
        scanDevices()
        result.success(deviceSummary())
      }
      else -> result.notImplemented()
    }
  }

  /**
   * Counts plus id lists; toList gives the caller a snapshot that later set changes do not alter.
   */
  fun deviceSummary(): Map<String, Any> = mapOf(
    "keyboards" to keyboardIds.size,
    "mice" to mouseIds.size,
    "keyboardDeviceIds" to keyboardIds.toList(),
    "mouseDeviceIds" to mouseIds.toList(),
  )

  /**
   * Full teardown: stops device callbacks, forgets every tracked device and pointer state, and
   * stops answering method calls.
   */
  fun dispose() {
    if (listening) {
      inputManager.unregisterInputDeviceListener(this)
      listening = false
    }
    keyboardIds.clear()
    mouseIds.clear()
    mousePositions.clear()
    buttonStates.clear()
    eventSink = null
    methodChannel?.setMethodCallHandler(null)
    methodChannel = null
  }

  // ── StreamHandler ──

  override fun onListen(arguments: Any?, sink: EventChannel.EventSink?) {
    eventSink = sink
    if (!listening) {
      // The listener is registered before the scan, so a device attached during the scan still
      // raises a callback.
      inputManager.registerInputDeviceListener(this, mainHandler)
      listening = true
    }
    // Scan existing devices.
    scanDevices()
    Log.i(TAG, "Peripheral input listening started; eventSink=${sink != null}")
  }

  /**
   * Keeps keyboardIds and mouseIds, so the scan in a later onListen emits connection events only
   * for devices that are new since then, and drops those that vanished.
   */
  override fun onCancel(arguments: Any?) {
    eventSink = null
    if (listening) {
      inputManager.unregisterInputDeviceListener(this)
      listening = false
    }
    mousePositions.clear()
    buttonStates.clear()
    Log.i(TAG, "Peripheral input listening stopped")
  }

  // ── InputDeviceListener ──

  override fun onInputDeviceAdded(deviceId: Int) {
    // An unknown id is ignored; a device that is both keyboard and mouse emits two connection
    // events, one per type.
    val device = inputManager.getInputDevice(deviceId) ?: return
    if (isKeyboard(device)) {
      keyboardIds.add(deviceId)
      emitDeviceConnection(deviceId, "keyboard", true, device.name)
    }
    if (isMouse(device)) {
      mouseIds.add(deviceId)
      emitDeviceConnection(deviceId, "mouse", true, device.name)
    }
  }

  /**
   * Only adds: a device that no longer qualifies as keyboard or mouse stays tracked until it is
   * removed.
   */
  override fun onInputDeviceChanged(deviceId: Int) {
    val device = inputManager.getInputDevice(deviceId) ?: return
    if (isKeyboard(device) && deviceId !in keyboardIds) {
      keyboardIds.add(deviceId)
      emitDeviceConnection(deviceId, "keyboard", true, device.name)
    }
    if (isMouse(device) && deviceId !in mouseIds) {
      mouseIds.add(deviceId)
      emitDeviceConnection(deviceId, "mouse", true, device.name)
    }
  }

  /**
   * Disconnect events carry an empty device name; pointer state is cleared only for ids that were
   * tracked as mice.
   */
  override fun onInputDeviceRemoved(deviceId: Int) {
    if (keyboardIds.remove(deviceId)) {
      emitDeviceConnection(deviceId, "keyboard", false, "")
    }
    if (mouseIds.remove(deviceId)) {
      mousePositions.remove(deviceId)
      buttonStates.remove(deviceId)
      emitDeviceConnection(deviceId, "mouse", false, "")
    }
  }

  private fun emitDeviceConnection(
    deviceId: Int,
    deviceType: String,
    connected: Boolean,
    deviceName: String,
  ) {
    // With no subscriber the event is dropped, but the caller has already updated the membership
    // sets, so that connection is not announced again later.
    val sink = eventSink ?: return
    sink.success(hashMapOf(
      "kind" to "deviceConnection",
      "deviceId" to deviceId,
      "deviceType" to deviceType,
      "connected" to connected,
      "deviceName" to deviceName,
    ))
    Log.i(TAG, "Device ${if (connected) "connected" else "disconnected"}: $deviceType ($deviceName)")
  }

  // ── Device scan ──

  private fun scanDevices() {
    // Adds each qualifying device not yet tracked and announces it, then drops tracked ids the
    // system no longer lists.
    val deviceIds = inputManager.inputDeviceIds
    Log.i(TAG, "Scanning for peripheral devices, found ${deviceIds.size} input devices")
    for (id in deviceIds) {
      val device = inputManager.getInputDevice(id) ?: continue
      val isKb = isKeyboard(device)
      val isMs = isMouse(device)
      if (isKb && id !in keyboardIds) {
        keyboardIds.add(id)
        emitDeviceConnection(id, "keyboard", true, device.name)
      }
      if (isMs && id !in mouseIds) {
        mouseIds.add(id)
        emitDeviceConnection(id, "mouse", true, device.name)
      }
    }
    // Devices unplugged while no listener was registered are dropped as if removed now.
    (keyboardIds + mouseIds).filter { it !in deviceIds }.forEach { onInputDeviceRemoved(it) }
    Log.i(TAG, "Scan complete: ${keyboardIds.size} keyboards, ${mouseIds.size} mice")
  }

  /** Gamepad button key codes that must never be treated as keyboard input. */
  private fun isGamepadKey(keyCode: Int): Boolean =
    keyCode in KeyEvent.KEYCODE_BUTTON_A..KeyEvent.KEYCODE_BUTTON_MODE ||
      keyCode in KeyEvent.KEYCODE_BUTTON_1..KeyEvent.KEYCODE_BUTTON_16

  /**
   * Alphabetic keyboards never count. Otherwise a gamepad or joystick source is required, plus
   * either any of the A/B/X/Y buttons or motion ranges on both X and Y. For example, a joystick
   * with X/Y ranges and no face buttons still counts.
   */
  private fun isGamepad(device: InputDevice): Boolean {
    if (device.keyboardType == InputDevice.KEYBOARD_TYPE_ALPHABETIC) return false
    val sources = device.sources
    val hasJoystick =
      sources and InputDevice.SOURCE_GAMEPAD == InputDevice.SOURCE_GAMEPAD ||
        sources and InputDevice.SOURCE_JOYSTICK == InputDevice.SOURCE_JOYSTICK
    if (!hasJoystick) return false
    // Gamepad buttons or X/Y axes confirm a game controller.
    val hasGamepadKeys = device.hasKeys(
      KeyEvent.KEYCODE_BUTTON_A,
      KeyEvent.KEYCODE_BUTTON_B,
      KeyEvent.KEYCODE_BUTTON_X,
      KeyEvent.KEYCODE_BUTTON_Y,
    ).any { it }
    val hasAxes =
      device.getMotionRange(MotionEvent.AXIS_X) != null &&
        device.getMotionRange(MotionEvent.AXIS_Y) != null
    return hasGamepadKeys || hasAxes
  }

  /**
   * Requires every SOURCE_KEYBOARD bit and a non-virtual device, so the on-screen virtual keyboard
   * is excluded; non-alphabetic keyboard sources pass only when they are not gamepads.
   */
  private fun isKeyboard(device: InputDevice): Boolean {
    if (device.sources and InputDevice.SOURCE_KEYBOARD != InputDevice.SOURCE_KEYBOARD) {
      return false
    }
    if (device.isVirtual) return false
    // Only alphabetic keyboards, or keyboard sources that are not game controllers.
    return device.keyboardType == InputDevice.KEYBOARD_TYPE_ALPHABETIC || !isGamepad(device)
  }

  private fun isMouse(device: InputDevice): Boolean =
    isPointerSource(device.sources) ||
      device.sources and InputDevice.SOURCE_STYLUS ==
        InputDevice.SOURCE_STYLUS

  /**
   * Each source constant is compared as a full mask, because these constants share class bits with
   * other sources and a single-bit test would match unrelated devices.
   */
  private fun isPointerSource(source: Int): Boolean =
    source and InputDevice.SOURCE_MOUSE == InputDevice.SOURCE_MOUSE ||
      source and InputDevice.SOURCE_MOUSE_RELATIVE == InputDevice.SOURCE_MOUSE_RELATIVE ||
      source and InputDevice.SOURCE_TOUCHPAD ==
        InputDevice.SOURCE_TOUCHPAD

  /**
   * Accepts an event by source first, then by device type. Events outside the pointer class are
   * rejected before any action-based test.
   */
  private fun shouldHandleMouse(event: MotionEvent, device: InputDevice?): Boolean {
    val action = event.actionMasked
    if (isPointerSource(event.source) ||
      event.source and InputDevice.SOURCE_STYLUS == InputDevice.SOURCE_STYLUS
    ) {
      return true
    }
    if (device != null && isMouse(device)) return true

    // For example, a joystick-class event from an unrecognised device ends here.
    if (event.source and InputDevice.SOURCE_CLASS_MASK != InputDevice.SOURCE_CLASS_POINTER) {
      return false
    }

    val hasTrackedMouse =
      buttonStates.containsKey(event.deviceId) || mousePositions.containsKey(event.deviceId)

    // Hover, scroll, button actions and any pressed button are accepted outright. Plain
    // down/up/move pass only for a tracked device, so a button-less touchscreen finger is not
    // taken as a mouse until the device has shown mouse behaviour.
    return action == MotionEvent.ACTION_HOVER_MOVE ||
      action == MotionEvent.ACTION_HOVER_ENTER ||
      action == MotionEvent.ACTION_HOVER_EXIT ||
      action == MotionEvent.ACTION_SCROLL ||
      action == MotionEvent.ACTION_BUTTON_PRESS ||
      action == MotionEvent.ACTION_BUTTON_RELEASE ||
      event.buttonState != 0 ||
      event.actionButton != 0 ||
      (hasTrackedMouse &&
        (action == MotionEvent.ACTION_DOWN ||
          action == MotionEvent.ACTION_UP ||
          action == MotionEvent.ACTION_MOVE))
  }

  // ── Event handlers ──

  fun handleKeyEvent(event: KeyEvent): Boolean {
    // Returns false, leaving the key to the system, unless a subscriber exists and the key comes
    // from a non-gamepad keyboard.
    val sink = eventSink ?: return false
    val deviceId = event.deviceId
    val device = InputDevice.getDevice(deviceId)
    if (device == null || !isKeyboard(device) || isGamepad(device)) return false

    // Reject ALL gamepad/controller keys.
    if (isGamepadKey(event.keyCode)) return false

    // Registers keyboards first seen through input, for example ones that were missed by the scan.
    if (deviceId !in keyboardIds) {
      keyboardIds.add(deviceId)
      emitDeviceConnection(deviceId, "keyboard", true, device.name)
    }

    val modifiers = hashMapOf(
      "ctrl" to event.isCtrlPressed,
      "alt" to event.isAltPressed,
      "shift" to event.isShiftPressed,
      "meta" to event.isMetaPressed,
      "capsLock" to event.isCapsLockOn,
      "numLock" to event.isNumLockOn,
      "scrollLock" to event.isScrollLockOn,
    )
    // Anything other than ACTION_DOWN, including ACTION_UP and ACTION_MULTIPLE, is sent as
    // down=false.
    val down = event.action == KeyEvent.ACTION_DOWN
    val label = KeyMapper.label(event.keyCode)
    val code = KeyMapper.code(event.keyCode)
    // The event is emitted for every key from a qualifying keyboard, even when the return value
    // leaves the key unconsumed.
    sink.success(hashMapOf(
      "kind" to "keyboard",
      "deviceId" to deviceId,
      "timestamp" to event.eventTime,
      "down" to down,
      "key" to label,
      "code" to code,
      "keyCode" to event.keyCode,
      "scanCode" to event.scanCode,
      "metaState" to event.metaState,
      "source" to event.source,
      "modifiers" to modifiers,
      "unicodeChar" to event.unicodeChar,
      "repeatCount" to event.repeatCount,
      "displayLabel" to event.displayLabel.toString(),
    ))
    // Only consume keys that we actually know how to decode. Unknown codes
    // (0) pass through to the system so it doesn't silently swallow input.
    return code != 0 && label != "Unknown" && (captureEnabled || remoteRoutingEnabled)
  }

  /**
   * Handles motion events from an external mouse, touchpad or stylus.
   * Returns whether the event is consumed, which is the case only while
   * remote routing is enabled.
   */
  fun handleGenericMotion(event: MotionEvent): Boolean {
    val sink = eventSink ?: run {
      // Diagnostic: log when mouse events arrive but no EventChannel subscriber.
      val now = SystemClock.uptimeMillis()
      // Example: a warning at uptime 10000 ms, then events at 11500 (silent) and 12001 (logged
      // again).
      if (now - lastWarningTime > 2000) {
        lastWarningTime = now
        Log.w(TAG, "Mouse event received but EventChannel is not subscribed: action=${event.actionMasked}, source=${event.source}, device=${event.deviceId}")
      }
      return false
    }
    val deviceId = event.deviceId
    val device = InputDevice.getDevice(deviceId)

    if (!shouldHandleMouse(event, device)) return false

    // Don't treat gamepad analog sticks as mouse.
    if (device != null && isGamepad(device) && !isPointerSource(event.source)) {
      // A gamepad whose event source is itself a pointer source still passes.
      return false
    }

    // First input from an unknown pointer registers it as a mouse, using a generic name when the
    // device can't be looked up.
    if (deviceId !in mouseIds) {
      mouseIds.add(deviceId)
      emitDeviceConnection(deviceId, "mouse", true, device?.name ?: "external mouse")
    }

    // Emit mouseDown/mouseUp for every button whose state changed.
    val buttons = event.buttonState
    val prevButtons = buttonStates[deviceId] ?: 0
    // A difference means buttonState already shows a press or release that buttonStates has not
    // yet recorded.
    val buttonDelta = buttons != prevButtons
    if (buttonDelta) {
      // emitButtonChanges also records the new state, so later comparisons for this device use it.
      emitButtonChanges(sink, deviceId, event, prevButtons)
    }

    when (event.actionMasked) {
      MotionEvent.ACTION_MOVE -> {
        // ACTION_MOVE only comes with contact or a held button, so it is reported as a drag; hover
        // moves are not.
        emitHoverMove(sink, deviceId, event, true)
      }
      MotionEvent.ACTION_HOVER_MOVE -> {
        emitHoverMove(sink, deviceId, event, false)
      }
      MotionEvent.ACTION_SCROLL -> {
        // Scroll and button events only store the first position seen, which later hover moves use
        // as a delta origin.
        rememberMousePosition(deviceId, event)
        emitMouseWheel(sink, deviceId, event)
      }
      MotionEvent.ACTION_DOWN,
      MotionEvent.ACTION_UP,
      MotionEvent.ACTION_BUTTON_PRESS,
      MotionEvent.ACTION_BUTTON_RELEASE -> {
        rememberMousePosition(deviceId, event)
        // Skipped when buttonState already differed, because emitButtonChanges has emitted that
        // transition and a second event would duplicate it.
        if (!buttonDelta) {
          handleButtonAction(sink, deviceId, event)
        }
      }
      else -> rememberMousePosition(deviceId, event)
    }
    // Events are forwarded to Flutter whatever the result; they are consumed only while remote
    // routing is on.
    return remoteRoutingEnabled
  }

  /** Handles motion events of a captured mouse. */
  fun handleMotionEvent(event: MotionEvent): Boolean {
    // Unlike handleGenericMotion, nothing is filtered: every event from the captured pointer is
    // treated as mouse input.
    val sink = eventSink ?: return false
    val deviceId = event.deviceId
    val device = InputDevice.getDevice(deviceId)
    if (deviceId !in mouseIds) {
      mouseIds.add(deviceId)
      emitDeviceConnection(deviceId, "mouse", true, device?.name ?: "captured mouse")
    }

    // Emit mouseDown/mouseUp for every button whose state changed.
    val buttons = event.buttonState
    val prevButtons = buttonStates[deviceId] ?: 0
    val buttonDelta = buttons != prevButtons
    if (buttonDelta) {
      emitButtonChanges(sink, deviceId, event, prevButtons)
    }

    // Moves and scrolls are always consumed; any other action is consumed only when it changed the
    // button state.
    return when (event.actionMasked) {
      MotionEvent.ACTION_HOVER_MOVE,
      MotionEvent.ACTION_MOVE -> {
        emitMouseMove(sink, deviceId, event)
        true
      }
      MotionEvent.ACTION_SCROLL -> {
        emitMouseWheel(sink, deviceId, event)
        true
      }
      MotionEvent.ACTION_BUTTON_PRESS,
      MotionEvent.ACTION_BUTTON_RELEASE -> {
        // Button state already emitted above via emitButtonChanges.
        buttonDelta
      }
      else -> buttonDelta
    }
  }

  /**
   * For a relative source, AXIS_X/Y already hold deltas; otherwise AXIS_RELATIVE_X/Y are read.
   * Batched history samples are added so that no motion is lost.
   */
  private fun emitMouseMove(
    sink: EventChannel.EventSink,
    deviceId: Int,
    event: MotionEvent,
  ) {
    val source = event.source
    val hasRelativeSource =
      source and InputDevice.SOURCE_MOUSE_RELATIVE == InputDevice.SOURCE_MOUSE_RELATIVE
    var dx = if (hasRelativeSource) {
      event.getAxisValue(MotionEvent.AXIS_X)
    } else {
      event.getAxisValue(MotionEvent.AXIS_RELATIVE_X)
    }
    var dy = if (hasRelativeSource) {
      event.getAxisValue(MotionEvent.AXIS_Y)
    } else {
      event.getAxisValue(MotionEvent.AXIS_RELATIVE_Y)
    }

    for (i in 0 until event.historySize) {
      if (hasRelativeSource) {
        dx += event.getHistoricalAxisValue(MotionEvent.AXIS_X, i)
        dy += event.getHistoricalAxisValue(MotionEvent.AXIS_Y, i)
      } else {
        dx += event.getHistoricalAxisValue(MotionEvent.AXIS_RELATIVE_X, i)
        dy += event.getHistoricalAxisValue(MotionEvent.AXIS_RELATIVE_Y, i)
      }
    }

    // With no delta from the axes, x/y larger than 64 in magnitude are treated as absolute
    // positions and differenced against the stored one. Example: stored (490,300) and now
    // (500,300) give dx=10, dy=0; the first such sample only stores the position and emits
    // nothing.
    if (dx == 0f && dy == 0f) {
      val x = event.x
      val y = event.y
      if (abs(x) > 64f || abs(y) > 64f) {
        val prev = mousePositions[deviceId]
        mousePositions[deviceId] = MousePosition(x, y)
        if (prev == null) return
        dx = x - prev.x
        dy = y - prev.y
      } else {
        // Small x/y are taken as deltas themselves, summed with their history samples.
        dx = x
        dy = y
        for (i in 0 until event.historySize) {
          dx += event.getHistoricalX(i)
          dy += event.getHistoricalY(i)
        }
      }
    }

    // Nothing is emitted for a zero net movement.
    if (dx == 0f && dy == 0f) return

    // Captured moves always report isRelativeAxis=true, and any held button counts as dragging.
    val buttons = event.buttonState
    sink.success(hashMapOf(
      "kind" to "mouseMove",
      "deviceId" to deviceId,
      "timestamp" to event.eventTime,
      "dx" to dx.toDouble(),
      "dy" to dy.toDouble(),
      "isRelativeAxis" to true,
      "captured" to true,
      "buttons" to mutableListOf<String>().also { list ->
        if (buttons and MotionEvent.BUTTON_PRIMARY != 0) list.add("left")
        if (buttons and MotionEvent.BUTTON_SECONDARY != 0) list.add("right")
        if (buttons and MotionEvent.BUTTON_TERTIARY != 0) list.add("middle")
        if (buttons and MotionEvent.BUTTON_BACK != 0) list.add("back")
        if (buttons and MotionEvent.BUTTON_FORWARD != 0) list.add("forward")
      },
      "pressure" to event.pressure.toDouble(),
      "isDragging" to (buttons != 0),
    ))
  }

  /**
   * XOR of old and new state picks out the changed bits. One event is emitted per changed button,
   * in the fixed order left, right, middle, back, forward. Example: stored PRIMARY, now SECONDARY
   * gives mouseUp left, then mouseDown right.
   */
  private fun emitButtonChanges(
    sink: EventChannel.EventSink,
    deviceId: Int,
    event: MotionEvent,
    prevButtons: Int,
  ) {
    val buttons = event.buttonState
    val changed = buttons xor prevButtons
    val pressure = event.pressure.toDouble()
    val timestamp = event.eventTime
    // mapOf keeps insertion order, which fixes the emission order above.
    val buttonMap = mapOf(
      MotionEvent.BUTTON_PRIMARY to "left",
      MotionEvent.BUTTON_SECONDARY to "right",
      MotionEvent.BUTTON_TERTIARY to "middle",
      MotionEvent.BUTTON_BACK to "back",
      MotionEvent.BUTTON_FORWARD to "forward",
    )
    for ((mask, name) in buttonMap) {
      // Changed bits not in the map, such as stylus buttons, emit nothing but are still stored
      // below.
      if (changed and mask == 0) continue
      val down = buttons and mask != 0
      sink.success(hashMapOf(
        "kind" to if (down) "mouseDown" else "mouseUp",
        "deviceId" to deviceId,
        "timestamp" to timestamp,
        "button" to name,
        "pressure" to pressure,
        "x" to event.x.toDouble(),
        "y" to event.y.toDouble(),
        "viewWidth" to viewWidth,
        "viewHeight" to viewHeight,
      ))
    }
    // The full state is stored, unmapped bits included, so the next comparison does not report
    // them again.
    buttonStates[deviceId] = buttons
  }

  private fun emitMouseWheel(
    sink: EventChannel.EventSink,
    deviceId: Int,
    event: MotionEvent,
  ) {
    val scrollX = event.getAxisValue(MotionEvent.AXIS_HSCROLL)
    val scrollY = event.getAxisValue(MotionEvent.AXIS_VSCROLL)
    // The vertical sign is flipped: Android reports wheel-up as positive AXIS_VSCROLL, so one
    // notch up is sent as dy=-1.0. Horizontal scroll passes through unchanged.
    sink.success(hashMapOf(
      "kind" to "mouseWheel",
      "deviceId" to deviceId,
      "timestamp" to event.eventTime,
      "dx" to scrollX.toDouble(),
      "dy" to (-scrollY).toDouble(),
    ))
  }

  /**
   * Works from actionButton rather than buttonState, against the stored state, and emits only when
   * that state actually changes. Example: stored 0 and a PRIMARY press emit mouseDown left; a
   * repeated press is a no-op.
   */
  fun handleButtonAction(sink: EventChannel.EventSink, deviceId: Int, event: MotionEvent) {
    val action = event.actionMasked
    if (action != MotionEvent.ACTION_BUTTON_PRESS && action != MotionEvent.ACTION_BUTTON_RELEASE) {
      return
    }
    val actionButton = event.actionButton
    if (actionButton == 0) return
    // Buttons outside the five mapped ones are ignored and leave the stored state unchanged.
    val button = when (actionButton) {
      MotionEvent.BUTTON_PRIMARY -> "left"
      MotionEvent.BUTTON_SECONDARY -> "right"
      MotionEvent.BUTTON_TERTIARY -> "middle"
      MotionEvent.BUTTON_BACK -> "back"
      MotionEvent.BUTTON_FORWARD -> "forward"
      else -> return
    }

    val down = action == MotionEvent.ACTION_BUTTON_PRESS
    val prevButtons = buttonStates[deviceId] ?: 0
    val newButtons = if (down) prevButtons or actionButton else prevButtons and actionButton.inv()
    if (newButtons == prevButtons) return

    sink.success(hashMapOf(
      "kind" to if (down) "mouseDown" else "mouseUp",
      "deviceId" to deviceId,
      "timestamp" to event.eventTime,
      "button" to button,
      "pressure" to event.pressure.toDouble(),
      "x" to event.x.toDouble(),
      "y" to event.y.toDouble(),
      "viewWidth" to viewWidth,
      "viewHeight" to viewHeight,
    ))
    buttonStates[deviceId] = newButtons
  }

  /**
   * Each access searches the view tree again. It uses the first FlutterView's width, or the
   * window's decor view width while that width is still zero.
   */
  private val viewWidth: Double
    get() {
      val view = findFlutterView(activity.findViewById<View>(android.R.id.content))
      return (view?.width?.takeIf { it > 0 } ?: activity.window.decorView.width).toDouble()
    }

  private val viewHeight: Double
    get() {
      val view = findFlutterView(activity.findViewById<View>(android.R.id.content))
      return (view?.height?.takeIf { it > 0 } ?: activity.window.decorView.height).toDouble()
    }

  /**
   * Depth-first pre-order search that returns the first FlutterView found; a null start gives
   * null.
   */
  fun findFlutterView(view: View?): FlutterView? {
    if (view == null) return null
    if (view is FlutterView) return view
    if (view is ViewGroup) {
      for (index in 0 until view.childCount) {
        findFlutterView(view.getChildAt(index))?.let { return it }
      }
    }
    return null
  }

  // ── Public API ──

  fun isRelevantMotion(event: MotionEvent): Boolean {
    // Narrower than shouldHandleMouse: a stylus source alone does not qualify, and hover, scroll
    // and button-press actions from pointer-class events pass only with a pressed or acting
    // button, or as plain down/up/move from a tracked device.
    if (isPointerSource(event.source)) return true
    val device = InputDevice.getDevice(event.deviceId)
    if (device != null && isMouse(device)) return true
    if (event.source and InputDevice.SOURCE_CLASS_MASK == InputDevice.SOURCE_CLASS_POINTER) {
      val tracked = buttonStates.containsKey(event.deviceId) || mousePositions.containsKey(event.deviceId)
      return event.buttonState != 0 || event.actionButton != 0 ||
        (tracked && (event.actionMasked == MotionEvent.ACTION_DOWN ||
          event.actionMasked == MotionEvent.ACTION_UP ||
          event.actionMasked == MotionEvent.ACTION_MOVE))
    }
    return false
  }

  /**
   * Handles a motion event only if [isRelevantMotion] accepts it,
   * passing it on to [handleGenericMotion].
   */
  fun handleExternalMotion(event: MotionEvent): Boolean {
    if (!isRelevantMotion(event)) return false
    return handleGenericMotion(event)
  }

  /** Remembers the first known position of a device's pointer. */
  private fun rememberMousePosition(deviceId: Int, event: MotionEvent) {
    // putIfAbsent never replaces an entry; only emitHoverMove and emitMouseMove overwrite
    // positions.
    mousePositions.putIfAbsent(deviceId, MousePosition(event.x, event.y))
  }

  /**
   * Emits mouseMove with the absolute position and a delta taken from the
   * relative axes, or else from the previous position.
   */
  private fun emitHoverMove(
    sink: EventChannel.EventSink,
    deviceId: Int,
    event: MotionEvent,
    dragging: Boolean,
  ) {
    val x = event.x
    val y = event.y
    // The previous position is read before being overwritten, so the delta is measured against the
    // last sample.
    val prev = mousePositions[deviceId]
    mousePositions[deviceId] = MousePosition(x, y)

    var dx = event.getAxisValue(MotionEvent.AXIS_RELATIVE_X)
    var dy = event.getAxisValue(MotionEvent.AXIS_RELATIVE_Y)
    // Relative axes are assumed present only when they are non-zero, so a genuine zero relative
    // move falls back to the position difference.
    val hasRelativeAxis = dx != 0f || dy != 0f
    if (!hasRelativeAxis) {
      // The first sample for a device has no previous position and gives a zero delta.
      dx = if (prev != null) x - prev.x else 0f
      dy = if (prev != null) y - prev.y else 0f
    }

    if (dx != 0f || dy != 0f || remoteRoutingEnabled) {
      // With remote routing enabled, emit even when dx/dy is 0.
      val buttons = event.buttonState
      // Sends both the delta and the absolute position, with the Flutter view size, so the
      // receiver can scale x/y to the view.
      sink.success(hashMapOf(
        "kind" to "mouseMove",
        "deviceId" to deviceId,
        "timestamp" to event.eventTime,
        "dx" to dx.toDouble(),
        "dy" to dy.toDouble(),
        "x" to x.toDouble(),
        "y" to y.toDouble(),
        "viewWidth" to viewWidth,
        "viewHeight" to viewHeight,
        "isRelativeAxis" to hasRelativeAxis,
        "buttons" to mutableListOf<String>().also { list ->
          if (buttons and MotionEvent.BUTTON_PRIMARY != 0) list.add("left")
          if (buttons and MotionEvent.BUTTON_SECONDARY != 0) list.add("right")
          if (buttons and MotionEvent.BUTTON_TERTIARY != 0) list.add("middle")
          if (buttons and MotionEvent.BUTTON_BACK != 0) list.add("back")
          if (buttons and MotionEvent.BUTTON_FORWARD != 0) list.add("forward")
        },
        "pressure" to event.pressure.toDouble(),
        "isDragging" to dragging,
      ))
    }
  }

  /**
   * Synthesizes a mouseDown or mouseUp for [button] on [deviceId] at the
   * last known pointer position.
   *
   * @return false if no listener is attached or the button is unknown.
   */
  fun sendButtonEvent(button: String, pressed: Boolean, deviceId: Int = -1): Boolean {
    // The default deviceId -1 has its own state slot, separate from real devices. The event is
    // placed at the last remembered position of that id, or at (0,0) when none exists.
    val sink = eventSink ?: return false
    // Reverse-map button name -> MotionEvent.BUTTON_* mask.
    val buttonMask = when (button) {
      "left" -> MotionEvent.BUTTON_PRIMARY
      "right" -> MotionEvent.BUTTON_SECONDARY
      "middle" -> MotionEvent.BUTTON_TERTIARY
      "back" -> MotionEvent.BUTTON_BACK
      "forward" -> MotionEvent.BUTTON_FORWARD
      else -> return false
    }
    val prevButtons = buttonStates[deviceId] ?: 0
    val newButtons = if (pressed) prevButtons or buttonMask else prevButtons and buttonMask.inv()
    // Pressing an already pressed button returns true without emitting, so repeated calls do not
    // produce duplicate mouseDown events.
    if (newButtons == prevButtons) return true
    buttonStates[deviceId] = newButtons
    val pos = mousePositions[deviceId]
    // The timestamp comes from the uptime clock, the same time base as MotionEvent eventTime, and
    // pressure is fixed at 1.0.
    sink.success(hashMapOf(
      "kind" to if (pressed) "mouseDown" else "mouseUp",
      "deviceId" to deviceId,
      "timestamp" to SystemClock.uptimeMillis(),
      "button" to button,
      "pressure" to 1.0,
      "x" to (pos?.x?.toDouble() ?: 0.0),
      "y" to (pos?.y?.toDouble() ?: 0.0),
      "viewWidth" to viewWidth,
      "viewHeight" to viewHeight,
    ))
    return true
  }
}
