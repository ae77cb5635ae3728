/*
 * Feeds gamepad input built by Host through MainActivity's dispatch and checks the state and
 * connection events on the gamepad event channel, and vibration through the control channel. Each
 * test first reports PAD as connected, so the plugin knows the device before its input arrives.
 * PAD is also reused by PeripheralInputTest.
 */
package app;

import static app.Host.key;
import static app.Host.motion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.VibratorManager;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import app.gamepad.GamepadPlugin;
import io.flutter.embedding.engine.dart.DartExecutor;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class GamepadTest {
  /** A pad as Android reports one: with the keyboard source, a non-alphabetic keyboard and X/Y sticks. */
  static final InputDevice PAD = new InputDevice.Builder().setId(7).setName("device 7")
      .setSources(InputDevice.SOURCE_KEYBOARD | InputDevice.SOURCE_DPAD | InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK)
      .setKeyboardType(InputDevice.KEYBOARD_TYPE_NON_ALPHABETIC)
      .addMotionRange(MotionEvent.AXIS_X, InputDevice.SOURCE_JOYSTICK, -1f, 1f, 0f, 0f, 0f)
      .addMotionRange(MotionEvent.AXIS_Y, InputDevice.SOURCE_JOYSTICK, -1f, 1f, 0f, 0f, 0f).build();

  private final Host host = new Host();
  /**
   * Collects every event sent; last() reads the newest.
   */
  private final List<Object> events = host.dart.listen(GamepadPlugin.CHANNEL_NAME, null);

  private Map<?, ?> last() {
    return (Map<?, ?>) events.get(events.size() - 1);
  }

  @Test
  public void buttonsAndAxesArriveAtTheirIndices() {
    host.devices(PAD);
    host.activity.dispatchKeyEvent(key(PAD, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_Y));
    host.activity.dispatchGenericMotionEvent(motion(PAD, MotionEvent.ACTION_MOVE, 0,
        MotionEvent.AXIS_Z, 0.5f, MotionEvent.AXIS_RTRIGGER, 1f));
    assertEquals("state", last().get("kind"));
    // BUTTON_Y lands at button index 3, AXIS_Z at axis index 3 and AXIS_RTRIGGER at axis index 7.
    assertEquals(true, ((List<?>) last().get("buttons")).get(3));
    assertEquals(0.5f, ((List<?>) last().get("axes")).get(3));
    assertEquals(1f, ((List<?>) last().get("axes")).get(7));

    host.activity.dispatchKeyEvent(key(PAD, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_Y));
    // The release sends a fresh state with that button false.
    assertEquals(false, ((List<?>) last().get("buttons")).get(3));
  }

  @Test
  public void anAddedOrRemovedGamepadGivesConnectionEvents() {
    host.devices(PAD);
    assertEquals(Map.of("kind", "connection", "deviceId", 7, "connected", true), last());
    host.devices();
    // Reporting no devices leaves only the virtual keyboard, so PAD disconnects.
    assertEquals(Map.of("kind", "connection", "deviceId", 7, "connected", false), last());
  }

  @Test
  public void setVibrationPlaysOnTheVibratorAndNeedsEveryArgument() {
    host.devices(PAD);
    ShadowVibrator vibrator = shadowOf(host.activity.getSystemService(VibratorManager.class).getDefaultVibrator());
    DartExecutor.Reply reply = host.dart.call(GamepadPlugin.GAMEPAD_CONTROL_CHANNEL, "setVibration",
        Map.of("deviceId", 7, "largeMotor", 0.5, "smallMotor", 0.2));
    assertTrue(reply.answered);
    assertNull(reply.errorCode);
    assertTrue(vibrator.isVibrating());
    // The pattern played lasts 100 ms.
    assertEquals(100, vibrator.getMilliseconds());

    host.dart.call(GamepadPlugin.GAMEPAD_CONTROL_CHANNEL, "setVibration",
        Map.of("deviceId", 7, "largeMotor", 0.0, "smallMotor", 0.01));
    // A large motor at 0 with a small motor at 0.01 cancels the vibration rather than playing it.
    assertTrue(vibrator.isCancelled());

    reply = host.dart.call(GamepadPlugin.GAMEPAD_CONTROL_CHANNEL, "setVibration", Map.of("deviceId", 7, "largeMotor", 0.5));
    // Without smallMotor, the call fails with INVALID_ARGUMENTS.
    assertEquals("INVALID_ARGUMENTS", reply.errorCode);
  }
}
