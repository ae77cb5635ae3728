/*
 * Exercises the clipboard method channel and the onClipboardChanged calls the plugin sends back on
 * it. call() returns only a reply's result, so the error case calls host.dart directly to read the
 * error code.
 */
package app;

import static org.junit.Assert.assertEquals;

import app.gamepad.ClipboardPlugin;
import io.flutter.plugin.common.MethodCall;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClipboardTest {
  private final Host host = new Host();

  private Object call(String method, Object arguments) {
    return host.dart.call(ClipboardPlugin.CHANNEL_NAME, method, arguments).result;
  }

  @Test
  public void setGetHasAndClear() {
    assertEquals(true, call("setClipboardContent", Map.of("data", Map.of("type", "text", "text", "hello"))));
    // The first set in a fresh activity gets sequence 1, added to the stored data.
    assertEquals(Map.of("type", "text", "text", "hello", "sequence", 1), call("getClipboardContent", null));
    assertEquals(true, call("hasClipboardContent", null));

    assertEquals(true, call("clearClipboard", null));
    assertEquals(false, call("hasClipboardContent", null));
    // Once cleared, content reads back as type "empty".
    assertEquals(Map.of("type", "empty"), call("getClipboardContent", null));
  }

  @Test
  public void aChangeIsSentToDartWithItsSequence() {
    call("setClipboardContent", Map.of("data", Map.of("type", "text", "text", "one")));
    call("setClipboardContent", Map.of("data", Map.of("type", "text", "text", "two")));
    List<MethodCall> invoked = host.dart.invoked(ClipboardPlugin.CHANNEL_NAME);
    MethodCall change = invoked.get(invoked.size() - 1);
    assertEquals("onClipboardChanged", change.method);
    // The second set carries sequence 2 both at the top level and inside the data.
    assertEquals(Map.of("sequence", 2, "data", Map.of("type", "text", "text", "two", "sequence", 2)), change.arguments);
  }

  @Test
  public void nullDataIsRefused() {
    // Map.of() holds no "data" key, which the plugin refuses with INVALID_DATA.
    assertEquals("INVALID_DATA", host.dart.call(ClipboardPlugin.CHANNEL_NAME, "setClipboardContent", Map.of()).errorCode);
  }
}
