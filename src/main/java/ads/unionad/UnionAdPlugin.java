package ads.unionad;

import android.app.Activity;

import app.rewardad.GdtRewardVideoAd;
import app.rewardad.PangleRewardVideoAd;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Routes Flutter's ad calls to the GDT SDK start and to the reward ad of the named provider,
 * "gdt" or "pangolin" as the events name them. The ads' events reach Flutter through EventBridge.
 */
public final class UnionAdPlugin implements MethodChannel.MethodCallHandler {
  @NotNull
  public static final String METHOD_CHANNEL = "realdesk/union_ad";
  @NotNull
  public static final String EVENT_CHANNEL = "realdesk/union_ad_event";
  @NotNull
  public final Activity activity;

  public UnionAdPlugin(@NotNull Activity activity) {
    this.activity = activity;
  }

  public final void register(@NotNull BinaryMessenger messenger) {
    new MethodChannel(messenger, METHOD_CHANNEL).setMethodCallHandler(this);
    new EventChannel(messenger, EVENT_CHANNEL).setStreamHandler(EventBridge.INSTANCE);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onMethodCall(@NotNull MethodCall call, @NotNull MethodChannel.Result result) {
    boolean gdt = "gdt".equals(call.argument("provider"));
    switch (call.method) {
      case "init":
        // Answers with the start result once the GDT SDK has started or failed to.
        GdtSdkManager.INSTANCE.init(this.activity, call.argument("appId"), Boolean.TRUE.equals(call.argument("multiProcess")), success -> {
          result.success(success);
          return Unit.INSTANCE;
        });
        break;
      case "loadRewardAd":
        Map<String, Object> params = (Map<String, Object>) call.arguments;
        result.success(gdt ? GdtRewardVideoAd.instance.loadAd(this.activity, params) : PangleRewardVideoAd.INSTANCE.loadAd(this.activity, params));
        break;
      case "showRewardAd":
        result.success(gdt ? GdtRewardVideoAd.instance.showAd() : PangleRewardVideoAd.INSTANCE.showAd());
        break;
      default:
        result.notImplemented();
    }
  }
}
