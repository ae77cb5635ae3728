package app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: launches MainActivity under Robolectric, the Flutter stand-in in Dart's place, and prints its channels. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
  @Test
  public void start() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    for (String channel : activity.getFlutterEngine().getDartExecutor().channels()) {
      System.out.println("channel " + channel);
    }
  }
}
