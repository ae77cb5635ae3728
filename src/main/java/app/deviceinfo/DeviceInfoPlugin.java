/*
 * Answers Flutter method-channel calls with a map of device and app details. register creates the
 * channel and installs this object as its handler. onMethodCall either returns the map from
 * collectDeviceInfo or stores the privacy consent flag. collectDeviceInfo reads Build fields and
 * the helper getters, turns each null into an empty string and trims most values, so every map
 * value is a non-null String. The volatile consent flag gates getDeviceId, so the ID stays empty
 * until setPrivacyConsentGranted arrives with true.
 */
package app.deviceinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.text.StringsKt;

@SourceDebugExtension({"SMAP\nDeviceInfoPlugin.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DeviceInfoPlugin.kt\ncom/example/deviceapp/android/DeviceInfoPlugin\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,138:1\n1#2:139\n*E\n"})
public final class DeviceInfoPlugin implements MethodChannel.MethodCallHandler {
   @NotNull
   public static final Companion Companion = new Companion(null);
   @NotNull
   public static final String CHANNEL_NAME = "com.realdesk.device_info";
   @NotNull
   public final Context context;
   @Nullable
   public MethodChannel channel;
   // Starts false. onMethodCall writes it and getDeviceId reads it, and volatile makes a write
   // visible to whichever thread collects the info next.
   public volatile boolean privacyConsentGranted;

   public DeviceInfoPlugin(@NotNull Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
   }

   // Builds a fresh map of seventeen keys on each call, rereading the package info, Android ID and
   // display metrics every time.
   public final Map<String, Object> collectDeviceInfo() {
      String manufacturerRaw = Build.MANUFACTURER;
      if (manufacturerRaw == null) {
         manufacturerRaw = "";
      }

      String manufacturer = StringsKt.trim(manufacturerRaw).toString();
      String modelRaw = Build.MODEL;
      if (modelRaw == null) {
         modelRaw = "";
      }

      String model = StringsKt.trim(modelRaw).toString();
      // Combine manufacturer and model unless the model already names the manufacturer.
      CharSequence deviceModel;
      if (manufacturer.length() != 0) {
         if (model.length() == 0) {
            deviceModel = manufacturer;
         } else if (!StringsKt.startsWith(model, manufacturer, true)) {
            deviceModel = manufacturer + " " + model;
         } else {
            deviceModel = model;
         }
      } else {
         deviceModel = model;
      }

      // Reached when both manufacturer and model are empty after trimming.
      if (deviceModel.length() == 0) {
         deviceModel = "Android";
      }

      PackageInfo packageInfo = this.getPackageInfo();
      String buildNumber;
      String versionName;
      // With no package info, appVersion and appBuildNumber both become empty strings.
      if (packageInfo != null) {
         versionName = packageInfo.versionName;
         if (versionName != null) {
            versionName = StringsKt.trim(versionName).toString();
         } else {
            versionName = null;
         }
      } else {
         versionName = null;
      }

      String appVersion;
      if (versionName == null) {
         appVersion = "";
      } else {
         appVersion = versionName;
      }

      if (packageInfo == null) {
         buildNumber = "";
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
         buildNumber = String.valueOf(packageInfo.getLongVersionCode());
      } else {
         buildNumber = String.valueOf(packageInfo.versionCode);
      }

      String osVersion = Build.VERSION.RELEASE;
      if (osVersion == null) {
         osVersion = "";
      }

      String brand = Build.BRAND;
      if (brand == null) {
         brand = "";
      }

      String hardware = Build.HARDWARE;
      if (hardware == null) {
         hardware = "";
      }

      String board = Build.BOARD;
      if (board == null) {
         board = "";
      }

      String device = Build.DEVICE;
      if (device == null) {
         device = "";
      }

      String product = Build.PRODUCT;
      if (product == null) {
         product = "";
      }

      String fingerprint = Build.FINGERPRINT;
      if (fingerprint == null) {
         fingerprint = "";
      }

      // Kotlin's vararg mapOf keeps insertion order, so callers see the keys in this order. The
      // helper getters run here, once per collection.
      Pair[] pairs = new Pair[]{TuplesKt.to("deviceModel", deviceModel), TuplesKt.to("osType", "Android"), TuplesKt.to("osVersion", StringsKt.trim(osVersion).toString()), TuplesKt.to("appVersion", appVersion), TuplesKt.to("appBuildNumber", buildNumber), TuplesKt.to("deviceId", this.getDeviceId()), TuplesKt.to("screenResolution", this.getScreenResolution()), TuplesKt.to("manufacturer", manufacturer), TuplesKt.to("brand", StringsKt.trim(brand).toString()), TuplesKt.to("model", model), TuplesKt.to("hardware", StringsKt.trim(hardware).toString()), TuplesKt.to("board", StringsKt.trim(board).toString()), TuplesKt.to("device", StringsKt.trim(device).toString()), TuplesKt.to("product", StringsKt.trim(product).toString()), TuplesKt.to("fingerprint", StringsKt.trim(fingerprint).toString()), TuplesKt.to("socManufacturer", this.getSocManufacturer()), TuplesKt.to("socModel", this.getSocModel())};
      return MapsKt.mapOf(pairs);
   }

   // Any failure, such as the package not being found, returns null, and collectDeviceInfo treats
   // that as unknown version and build.
   public final PackageInfo getPackageInfo() {
      try {
         PackageManager packageManager = this.context.getPackageManager();
         String packageName = this.context.getPackageName();
         PackageInfo packageInfo;
         // From API 33 the PackageInfoFlags overload is used. A flag value of 0 requests no
         // optional fields in either branch.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0L));
         } else {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
         }

         return packageInfo;
      } catch (Exception e) {
         return null;
      }
   }

   public final String getDeviceId() {
      // The Android ID is only reported after privacy consent was granted.
      if (!this.privacyConsentGranted) {
         return "";
      } else {
         String androidId;
         String trimmed;
         try {
            // A failed read or a null value both end as an empty string, not an exception.
            androidId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId != null) {
               trimmed = StringsKt.trim(androidId).toString();
            } else {
               trimmed = null;
            }

            androidId = trimmed;
            if (trimmed == null) {
               androidId = "";
            }
         } catch (Exception e) {
            androidId = "";
         }

         String deviceId = "";
         // The prefix is added only to a non-empty ID, so "abc123" becomes "android:abc123" and a
         // missing ID stays "".
         if (androidId.length() > 0) {
            deviceId = "android:" + androidId;
         }

         return deviceId;
      }
   }

   public final String getScreenResolution() {
      String resolution = "";

      try {
         DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
         Intrinsics.checkNotNullExpressionValue(displayMetrics, "getDisplayMetrics(...)");
         int width = displayMetrics.widthPixels;
         int height = displayMetrics.heightPixels;
         // Both sides must be positive. For example, 1080 by 2400 gives "1080x2400", while a zero
         // dimension leaves the string empty.
         if (width > 0 && height > 0) {
            resolution = width + "x" + height;
         }
      } catch (Exception e) {
      }

      return resolution;
   }

   public final String getSocManufacturer() {
      String socManufacturer;
      // SOC_MANUFACTURER exists only from API 31, so older releases report an empty string.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
         String value = Build.SOC_MANUFACTURER;
         socManufacturer = value;
         if (value == null) {
            socManufacturer = "";
         }

         socManufacturer = StringsKt.trim(socManufacturer).toString();
      } else {
         socManufacturer = "";
      }

      return socManufacturer;
   }

   public final String getSocModel() {
      String socModel;
      // Follows the same API 31 gate and null-to-empty rule as getSocManufacturer.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
         String value = Build.SOC_MODEL;
         socModel = value;
         if (value == null) {
            socModel = "";
         }

         socModel = StringsKt.trim(socModel).toString();
      } else {
         socModel = "";
      }

      return socModel;
   }

   // Must run before Dart code calls the channel. Calling it again replaces the stored channel
   // with a new one on the same name.
   public final void register(@NotNull BinaryMessenger messenger) {
      Intrinsics.checkNotNullParameter(messenger, "messenger");
      MethodChannel methodChannel = new MethodChannel(messenger, CHANNEL_NAME);
      this.channel = methodChannel;
      methodChannel.setMethodCallHandler(this);
   }

   @Override
   public void onMethodCall(@NotNull MethodCall call, @NotNull MethodChannel.Result result) {
      Intrinsics.checkNotNullParameter(call, "call");
      Intrinsics.checkNotNullParameter(result, "result");
      String method = call.method;
      if (Intrinsics.areEqual(method, "getDeviceInfo")) {
         result.success(this.collectDeviceInfo());
      } else if (Intrinsics.areEqual(method, "setPrivacyConsentGranted")) {
         // A missing or null "granted" argument counts as false, so it clears any earlier consent.
         Boolean granted = call.argument("granted");
         boolean consent;
         if (granted != null) {
            consent = granted.booleanValue();
         } else {
            consent = false;
         }

         this.privacyConsentGranted = consent;
         // Replies with null to confirm the flag was stored.
         result.success(null);
      } else {
         // Any other method name gets the standard not-implemented reply.
         result.notImplemented();
      }

   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
