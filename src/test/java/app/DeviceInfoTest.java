/*
 * Reads getDeviceInfo after setting the build fields and the secure Android id through
 * Robolectric. It checks that the device id is reported only while privacy consent is granted.
 */
package app;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;
import app.deviceinfo.DeviceInfoPlugin;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
  private final Host host = new Host();

  private Map<?, ?> deviceInfo() {
    return (Map<?, ?>) host.dart.call(DeviceInfoPlugin.CHANNEL_NAME, "getDeviceInfo", null).result;
  }

  @Test
  public void reportsTheDeviceAndItsIdOnlyWhileConsentIsGranted() {
    ShadowBuild.setManufacturer("Google");
    ShadowBuild.setModel("Pixel 8");
    Settings.Secure.putString(host.activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
    // Manufacturer and model are joined by a space.
    assertEquals("Google Pixel 8", deviceInfo().get("deviceModel"));
    assertEquals("Android", deviceInfo().get("osType"));
    assertEquals("", deviceInfo().get("deviceId"));

    host.dart.call(DeviceInfoPlugin.CHANNEL_NAME, "setPrivacyConsentGranted", Map.of("granted", true));
    // The Android id is reported with the "android:" prefix.
    assertEquals("android:a1b2", deviceInfo().get("deviceId"));
    // A call without "granted" withdraws consent, and the id reads empty again.
    host.dart.call(DeviceInfoPlugin.CHANNEL_NAME, "setPrivacyConsentGranted", Map.of());
    assertEquals("", deviceInfo().get("deviceId"));
  }

  @Test
  public void aModelThatAlreadyNamesItsMakerKeepsItsOwnName() {
    ShadowBuild.setManufacturer("samsung");
    ShadowBuild.setModel("Samsung SM-G991B");
    // The model already starts with the manufacturer's name, which differs only in case, so the
    // name is not prepended twice.
    assertEquals("Samsung SM-G991B", deviceInfo().get("deviceModel"));
  }
}
