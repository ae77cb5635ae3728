package app;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.input.InputManager;
import android.hardware.input.InputManagerGlobal;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import io.flutter.embedding.engine.dart.DartExecutor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** MainActivity started under Robolectric; its Dart side is the Flutter stand-in's, its input made as Android makes it. */
final class Host {
  /** Android lists its virtual keyboard first, whatever else is connected. */
  static final InputDevice VIRTUAL_KEYBOARD = device(-1, InputDevice.SOURCE_KEYBOARD, InputDevice.KEYBOARD_TYPE_ALPHABETIC);

  final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  final DartExecutor dart = activity.getFlutterEngine().getDartExecutor();

  static InputDevice device(int id, int sources, int keyboardType) {
    return new InputDevice.Builder().setId(id).setName("device " + id).setSources(sources).setKeyboardType(keyboardType).build();
  }

  /** Reports the connected devices as the system server does: the new id list, then the devices behind the ids. */
  void devices(InputDevice... connected) {
    List<InputDevice> all = new ArrayList<>(List.of(VIRTUAL_KEYBOARD));
    all.addAll(Arrays.asList(connected));
    int[] idsAndGenerations = new int[all.size() * 2];
    for (int i = 0; i < all.size(); i++) {
      idsAndGenerations[2 * i] = all.get(i).getId();
    }
    ReflectionHelpers.callInstanceMethod(InputManagerGlobal.getInstance(), "onInputDevicesChanged",
        ClassParameter.from(int[].class, idsAndGenerations));
    for (InputDevice device : all) {
      shadowOf(activity.getSystemService(InputManager.class)).addInputDevice(device);
    }
    idle();
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  static KeyEvent key(InputDevice device, int action, int keyCode) {
    return new KeyEvent(0, 0, action, keyCode, 0, 0, device.getId(), 0, 0, device.getSources());
  }

  /** One pointer, its axes given as axis, value pairs. */
  static MotionEvent motion(InputDevice device, int action, int buttons, float... axesAndValues) {
    MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
    for (int i = 0; i < axesAndValues.length; i += 2) {
      coords.setAxisValue((int) axesAndValues[i], axesAndValues[i + 1]);
    }
    return MotionEvent.obtain(0, 0, action, 1, new MotionEvent.PointerProperties[] {new MotionEvent.PointerProperties()},
        new MotionEvent.PointerCoords[] {coords}, 0, buttons, 1, 1, device.getId(), 0, device.getSources(), 0);
  }
}
