/*
 * Loads and shows one rewarded video ad through the ad SDK and reports each step to EventBridge as
 * a map event. loadAd saves the activity, builds the slot from the params map and passes a
 * RewardLoadListener. On success that listener saves the ad in the static rewardVideoAd and
 * attaches a RewardAdListener, and showAd then plays that saved ad in the saved activity. The
 * static fields are shared by all three classes, so showAd finds an ad only after "onReady" and
 * before a close or a failed load clears it. The Bundle helpers serve the reward callback, and
 * postEvent dispatches each event on the main thread.
 */
package app.rewardad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

import ads.unionad.EventBridge;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.TuplesKt;
import kotlin.Pair;

import kotlin.jvm.internal.SourceDebugExtension;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.text.StringsKt;

@SourceDebugExtension("SMAP\nPangleRewardVideoAd.kt\nKotlin\n*S Kotlin\n*F\n+ 1 PangleRewardVideoAd.kt\ncom/gstory/flutter_unionad/rewardvideoad/PangleRewardVideoAd\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,282:1\n1#2:283\n*E\n")
public final class PangleRewardVideoAd {
   @NotNull
   public static final String TAG = "PangleRewardVideoAd";
   /**
    * Assigned only by loadAd once the code id passes, so showAd plays in the activity of the most
    * recent valid load request; nothing in these classes clears it.
    */
   @Nullable
   public static Activity currentActivity;
   /**
    * Assigned only by RewardLoadListener.onRewardVideoAdLoad and set to null on a load error, on a
    * throwing load request and on ad close; showAd treats null as "not ready".
    */
   @Nullable
   public static TTRewardVideoAd rewardVideoAd;
   @NotNull
   public static final PangleRewardVideoAd INSTANCE = new PangleRewardVideoAd();
   /**
    * Bound to the main looper so events raised on SDK or worker threads reach EventBridge on the
    * main thread.
    */
   @NotNull
   public static final Handler mainHandler = new Handler(Looper.getMainLooper());

   /**
    * Returns true once the load request is issued, not when the ad is ready; readiness arrives
    * later as an "onReady" event. Returns false after sending "onFail" when androidCodeId is
    * missing or not a String, when StringsKt.isBlank rejects it, or when the request throws.
    */
   public final boolean loadAd(@NotNull Activity activity, @NotNull Map<String, ? extends Object> params) {
      Object codeIdValue = params.get("androidCodeId");
      // A non-String value, such as a number, counts as missing and takes the else branch.
      String codeId = codeIdValue instanceof String ? (String)codeIdValue : null;
      if (codeId != null && !StringsKt.isBlank(codeId)) {
         // Assigned before the request so the later showAd call uses the activity that started
         // this load.
         currentActivity = activity;
         Object rewardNameValue = params.get("rewardName");
         String rewardName = rewardNameValue instanceof String ? (String)rewardNameValue : null;
         if (rewardName == null) {
            rewardName = "";
         }

         Object rewardAmountValue = params.get("rewardAmount");
         Integer rewardAmountBoxed = rewardAmountValue instanceof Integer ? (Integer)rewardAmountValue : null;
         // Only an Integer is accepted, so a Long or Double amount becomes 0 and is then left off
         // the mediation slot.
         int rewardAmount = rewardAmountBoxed != null ? rewardAmountBoxed : 0;
         Object userIdValue = params.get("userID");
         String userId = userIdValue instanceof String ? (String)userIdValue : null;
         if (userId == null) {
            userId = "";
         }

         Object orientationValue = params.get("orientation");
         Integer orientationBoxed = orientationValue instanceof Integer ? (Integer)orientationValue : null;
         // Defaults to 1 when the key is absent or not an Integer.
         int orientation = orientationBoxed != null ? orientationBoxed : 1;
         Object mediaExtraValue = params.get("mediaExtra");
         String mediaExtra = mediaExtraValue instanceof String ? (String)mediaExtraValue : null;
         if (mediaExtra == null) {
            mediaExtra = "";
         }

         Object mutedValue = params.get("mutedIfCan");
         Boolean mutedBoxed = mutedValue instanceof Boolean ? (Boolean)mutedValue : null;
         // Muting is on unless the caller passes an explicit Boolean false.
         boolean mutedIfCan = mutedBoxed != null ? mutedBoxed : true;
         MediationAdSlot.Builder mediationBuilder = new MediationAdSlot.Builder().setMuted(mutedIfCan).setExtraObject("show_adn_load_error_detail", Boolean.TRUE);
         // Must run on the builder before build() at the AdSlot step, or the extra keys would be
         // missing from the slot.
         this.setAdnExtra(mediationBuilder, mediaExtra);
         // An empty name and an amount of 0 or less are not set on the slot; RewardLoadListener
         // still receives both as fallbacks for reward events.
         if (rewardName.length() > 0) {
            mediationBuilder.setRewardName(rewardName);
         }

         if (rewardAmount > 0) {
            mediationBuilder.setRewardAmount(rewardAmount);
         }

         // mediaExtra goes on the main slot even when empty, while setAdnExtra skips an empty
         // value.
         AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setUserID(userId).setOrientation(orientation).setMediaExtra(mediaExtra)
               .setMediationAdSlot(mediationBuilder.build()).build();

         try {
            TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, new RewardLoadListener(rewardName, rewardAmount));
            return true;
         } catch (Exception e) {
            Log.e(TAG, "Failed to load reward ad", e);
            String message = e.getMessage();
            if (message == null) {
               message = e.getClass().getSimpleName();
            }

            this.sendFail(message);
            // Clears any ad left from an earlier successful load, so showAd reports "onUnReady"
            // rather than showing a stale ad.
            rewardVideoAd = null;
            return false;
         }
      } else {
         // A fixed message is sent, and no listener is created, so no later event follows for this
         // call.
         this.sendFail("广告位 ID 为空");
         return false;
      }
   }

   /**
    * Copies mediaExtra into the mediation builder under every non-empty String constant found on
    * MediationConstant for the listed names. If none resolve, it uses the key "pangle" instead.
    * For example, if only two names resolve, the value is set under those two keys and "pangle" is
    * skipped. An empty mediaExtra sets nothing.
    */
   public final void setAdnExtra(MediationAdSlot.Builder builder, String mediaExtra) {
      if (mediaExtra.length() == 0) {
         return;
      }

      Class<MediationConstant> constantsClass = null;
      // If the class cannot be loaded, the error is swallowed and constantsClass stays null, so
      // only the "pangle" key is set.
      try {
         constantsClass = MediationConstant.class;
      } catch (Throwable ignored) {
      }

      // Names of SDK constants that may hold an extra key; resolved by reflection since not every SDK version has them all
      List<String> keyNames = CollectionsKt.listOf(new String[]{"KEY_GROMORE_EXTRA", "ADN_PANGLE", "ADN_GDT", "ADN_BAIDU", "ADN_KS", "ADN_KLEVIN", "ADN_ADMOB", "ADN_SIGMOB", "ADN_UNITY"});
      boolean exposed = false;
      if (constantsClass != null) {
         for (String keyName : keyNames) {
            String key;
            try {
               // A static field read; a missing field or a failed access is caught per name, so
               // one absent constant does not stop the loop.
               Object value = constantsClass.getField(keyName).get(null);
               key = value instanceof String ? (String)value : null;
            } catch (Throwable ignored) {
               key = null;
            }

            if (key != null && key.length() != 0) {
               builder.setExtraObject(key, mediaExtra);
               exposed = true;
            }
         }
      }

      if (!exposed) {
         builder.setExtraObject("pangle", mediaExtra);
      }
   }

   public final void setInteractionListener(TTRewardVideoAd ad, String rewardName, int defaultAmount) {
      ad.setRewardAdInteractionListener(new RewardAdListener(ad, rewardName, defaultAmount));
   }

   /**
    * Tries getString first and trims it. For a non-String value, it falls back to toString of the
    * raw value, so a Long 12345 gives "12345". A missing key, a blank value or the text "null" all
    * give "", which callers use as "not found".
    */
   public final String getNonBlankString(Bundle bundle, String key) {
      String stringValue = bundle.getString(key);
      if (stringValue != null) {
         String trimmed = StringsKt.trim(stringValue).toString();
         if (trimmed.length() > 0) {
            return trimmed;
         }
      }

      Object rawValue = bundle.get(key);
      String value = null;
      if (rawValue != null) {
         String text = rawValue.toString();
         if (text != null) {
            value = StringsKt.trim(text).toString();
         }
      }

      if (value == null) {
         value = "";
      }

      return value.length() > 0 && !"null".equals(value) ? value : "";
   }

   /**
    * Reads KEY_TRANS_ID by reflection and returns null when the field is absent, inaccessible or
    * not a String.
    */
   public final String getTransIdKey() {
      try {
         Object value = MediationConstant.class.getField("KEY_TRANS_ID").get(null);
         if (value instanceof String) {
            return (String)value;
         }
      } catch (Throwable ignored) {
      }

      return null;
   }

   /**
    * Any Number is widened to double, and anything else, including null, gives 0.0.
    */
   public final double toDouble(Object value) {
      Number number = value instanceof Number ? (Number)value : null;
      return number != null ? number.doubleValue() : 0.0D;
   }

   /**
    * intValue truncates, so 2.9 gives 2; a non-Number, including null or the String "5", gives
    * defaultValue.
    */
   public final int toInt(Object value, int defaultValue) {
      Number number = value instanceof Number ? (Number)value : null;
      return number != null ? number.intValue() : defaultValue;
   }

   /**
    * Tries the fixed key names in list order, then the SDK's trans-id key, then any key containing
    * "trans" in any case. The first non-blank value wins, and the result is "" when nothing
    * matches.
    */
   public final String findTransId(Bundle extras) {
      List<String> keys = CollectionsKt.mutableListOf(new String[]{"transId", "trans_id", "reward_extra_key_trans_id", "gromore_trans_id"});
      String transIdKey = this.getTransIdKey();
      if (transIdKey != null) {
         keys.add(transIdKey);
      }

      // distinct drops the SDK key when it equals one of the fixed names, so that key is not
      // checked twice.
      for (String key : CollectionsKt.distinct(keys)) {
         String value = this.getNonBlankString(extras, key);
         if (value.length() > 0) {
            return value;
         }
      }

      // Fall back to any key that looks like a transaction id
      Set<String> keySet = extras.keySet();
      for (String key : keySet == null ? SetsKt.<String>emptySet() : keySet) {
         if (StringsKt.contains(key, "trans", true)) {
            String value = this.getNonBlankString(extras, key);
            if (value.length() > 0) {
               return value;
            }
         }
      }

      return "";
   }

   /**
    * Starts the event with adType, onAdMethod and provider, then adds the extras. The map is built
    * on the calling thread before any dispatch.
    */
   public final void postEvent(String onMethod, Pair<String, ? extends Object>... extras) {
      Map event = MapsKt.mutableMapOf(TuplesKt.to("adType", "rewardAd"), TuplesKt.to("onAdMethod", onMethod), TuplesKt.to("provider", "pangolin"));
      MapsKt.putAll(event, extras);
      Runnable task = () -> EventBridge.INSTANCE.dispatch(event);
      // On the main thread, dispatch happens before postEvent returns; from any other thread, it
      // is queued and runs later.
      if (Looper.myLooper() == Looper.getMainLooper()) {
         task.run();
         return;
      }

      mainHandler.post(task);
   }

   public final void sendFail(String error) {
      this.postEvent("onFail", TuplesKt.to("error", error));
   }

   /**
    * Returns true once the show call is issued. Without both a saved activity and a loaded ad, it
    * posts "onUnReady" instead of "onFail" and returns false.
    */
   public final boolean showAd() {
      Activity activity = currentActivity;
      TTRewardVideoAd ad = rewardVideoAd;
      if (activity != null && ad != null) {
         try {
            // The ad is not cleared here; it stays in rewardVideoAd until
            // RewardAdListener.onAdClose clears it.
            ad.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "realdesk_reward");
            return true;
         } catch (Exception e) {
            Log.e(TAG, "Failed to show reward ad", e);
            String message = e.getMessage();
            if (message == null) {
               message = e.getClass().getSimpleName();
            }

            this.sendFail(message);
            return false;
         }
      } else {
         this.postEvent("onUnReady", TuplesKt.to("error", "广告预加载未完成或已过期"));
         return false;
      }
   }

   /**
    * Builds a "{key=value, key=value}" text for logging, not quoted JSON; a limit of -1 means no
    * truncation, so {"a": 1, "b": "x"} gives "{a=1, b=x}" and an empty Bundle gives "{}".
    */
   public final String bundleToJson(Bundle bundle) {
      Set<String> keySet = bundle.keySet();
      Set<String> keys = keySet == null ? SetsKt.<String>emptySet() : keySet;
      if (keys.isEmpty()) {
         return "{}";
      }

      return CollectionsKt.joinToString(keys, ", ", "{", "}", -1, "...", key -> key + "=" + bundle.get(key));
   }
}
