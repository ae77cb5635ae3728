/*
 * Sends keyboard and mouse input built by Host through MainActivity, then checks what is sent on
 * "realdesk/peripheral_input" and the device summary from "realdesk/peripheral_control". Devices
 * are reported through host.devices before any input, so the plugin can classify them. last()
 * reads the newest event, and sent() projects every event onto one key.
 */
package app;

import static app.Host.key;
import static app.Host.motion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PeripheralInputTest {
  static final InputDevice KEYBOARD = Host.device(2, InputDevice.SOURCE_KEYBOARD, InputDevice.KEYBOARD_TYPE_ALPHABETIC);
  /**
   * The mouse reports no keyboard type, while the keyboard is alphabetic.
   */
  static final InputDevice MOUSE = Host.device(3, InputDevice.SOURCE_MOUSE, InputDevice.KEYBOARD_TYPE_NONE);

  private final Host host = new Host();
  private final List<Object> events = host.dart.listen("realdesk/peripheral_input", null);

  private Map<?, ?> last() {
    return (Map<?, ?>) events.get(events.size() - 1);
  }

  private List<Object> sent(String key) {
    return events.stream().map(event -> ((Map<?, ?>) event).get(key)).collect(Collectors.toList());
  }

  @Test
  public void keysGoOutAsKeyboardEventsWithTheirNameAndScanCode() {
    host.devices(KEYBOARD);
    host.activity.dispatchKeyEvent(key(KEYBOARD, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
    assertEquals("keyboard", last().get("kind"));
    assertEquals("KeyA", last().get("key"));
    // The scan code is KeyMapper's code for KEYCODE_A.
    assertEquals(0x1E, last().get("code"));
    assertEquals(true, last().get("down"));

    host.activity.dispatchKeyEvent(key(KEYBOARD, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_CTRL_RIGHT));
    assertEquals("ControlRight", last().get("key"));
    assertEquals(0xE01D, last().get("code"));
    assertEquals(false, last().get("down"));
  }

  @Test
  public void keysKeyMapperDoesNotKnowGoOutAsUnknownWithCodeZero() {
    host.devices(KEYBOARD);
    host.activity.dispatchKeyEvent(key(KEYBOARD, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
    assertEquals("Unknown", last().get("key"));
    assertEquals(0, last().get("code"));
  }

  @Test
  public void aMouseGivesMoveWheelDownAndUp() {
    host.devices(MOUSE);
    // Clearing leaves only the events from the input below.
    events.clear();
    host.activity.dispatchGenericMotionEvent(motion(MOUSE, MotionEvent.ACTION_HOVER_MOVE, 0,
        MotionEvent.AXIS_X, 100, MotionEvent.AXIS_Y, 50, MotionEvent.AXIS_RELATIVE_X, 3, MotionEvent.AXIS_RELATIVE_Y, -2));
    // dx and dy come from the relative axes, not from the absolute X and Y, and arrive as Doubles.
    assertEquals(3.0, last().get("dx"));
    assertEquals(-2.0, last().get("dy"));
    host.activity.dispatchGenericMotionEvent(motion(MOUSE, MotionEvent.ACTION_SCROLL, 0, MotionEvent.AXIS_VSCROLL, 1));
    // A vertical scroll of +1 goes out as dy -1.
    assertEquals(-1.0, last().get("dy"));
    host.activity.dispatchTouchEvent(motion(MOUSE, MotionEvent.ACTION_DOWN, MotionEvent.BUTTON_PRIMARY));
    host.activity.dispatchTouchEvent(motion(MOUSE, MotionEvent.ACTION_UP, 0));
    assertEquals(List.of("mouseMove", "mouseWheel", "mouseDown", "mouseUp"), sent("kind"));
    // The up event names "left", the button released, though its button state is 0.
    assertEquals("left", last().get("button"));
  }

  @Test
  public void buttonChangesGoOutOnceEachInButtonOrder() {
    host.devices(MOUSE);
    events.clear();
    host.activity.dispatchTouchEvent(motion(MOUSE, MotionEvent.ACTION_DOWN, MotionEvent.BUTTON_PRIMARY));
    MotionEvent press = motion(MOUSE, MotionEvent.ACTION_BUTTON_PRESS, MotionEvent.BUTTON_PRIMARY);
    press.setActionButton(MotionEvent.BUTTON_PRIMARY);
    // A press of the already-held primary button adds no second mouseDown.
    host.activity.dispatchGenericMotionEvent(press);
    assertEquals(List.of("mouseDown"), sent("kind"));

    host.activity.dispatchTouchEvent(motion(MOUSE, MotionEvent.ACTION_MOVE, MotionEvent.BUTTON_SECONDARY));
    // A move holding only the secondary button releases primary first, then presses secondary.
    assertEquals(List.of("mouseDown", "mouseUp", "mouseDown"), sent("kind").subList(0, 3));
    assertEquals(List.of("left", "left", "right"), sent("button").subList(0, 3));
  }

  @Test
  public void theSummaryCountsPhysicalKeyboardsAndMice() {
    host.devices(KEYBOARD, MOUSE);
    Map<String, Object> summary = Map.of("keyboards", 1, "mice", 1, "keyboardDeviceIds", List.of(2), "mouseDeviceIds", List.of(3));
    assertEquals(summary, host.dart.call("realdesk/peripheral_control", "getConnectedDevices", null).result);
    // The virtual keyboard, id -1, is counted in neither summary.
    assertEquals(summary, host.dart.call("realdesk/peripheral_control", "scanDevices", null).result);

    // Unplugged while nobody listens: the next scan drops them
    host.dart.cancel("realdesk/peripheral_input", null);
    host.devices();
    // The removal shows up in the summary without any further input.
    assertEquals(Map.of("keyboards", 0, "mice", 0, "keyboardDeviceIds", List.of(), "mouseDeviceIds", List.of()),
        host.dart.call("realdesk/peripheral_control", "getConnectedDevices", null).result);
  }

  @Test
  public void theOlderPluginConsumesTheReleaseOfAHeldRightButton() {
    host.devices(MOUSE);
    // This is the separate plugin class in app.gamepad, attached by calling onListen with the
    // test's list as the sink.
    app.gamepad.PeripheralInputPlugin older = new app.gamepad.PeripheralInputPlugin(host.activity);
    older.onListen(null, events::add);
    assertTrue(older.handleMotionEvent(motion(MOUSE, MotionEvent.ACTION_HOVER_MOVE, MotionEvent.BUTTON_SECONDARY)));
    // With the secondary button released (buttons 0), the event is still consumed.
    assertTrue(older.handleMotionEvent(motion(MOUSE, MotionEvent.ACTION_HOVER_MOVE, 0)));
  }

  @Test
  public void onlyGamepadInputIsConsumed() {
    host.devices(GamepadTest.PAD, KEYBOARD, MOUSE);
    assertTrue(host.activity.dispatchKeyEvent(key(GamepadTest.PAD, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A)));
    assertTrue(host.activity.dispatchGenericMotionEvent(motion(GamepadTest.PAD, MotionEvent.ACTION_MOVE, 0)));
    // A keyboard key is sent to Dart but not consumed, so it continues to the default dispatch.
    assertFalse(host.activity.dispatchKeyEvent(key(KEYBOARD, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    // Pressed over the content, where no view takes it either
    assertFalse(host.activity.dispatchTouchEvent(motion(MOUSE, MotionEvent.ACTION_DOWN, MotionEvent.BUTTON_PRIMARY,
        MotionEvent.AXIS_X, 100, MotionEvent.AXIS_Y, 200)));
    // The keyboard key and the mouse press were sent even though neither was consumed.
    assertEquals(List.of("keyboard", "mouseDown"), sent("kind").subList(sent("kind").size() - 2, sent("kind").size()));
  }
}
