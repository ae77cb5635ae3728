/*
 * Turns each interaction callback of one loaded rewarded ad into an event through
 * PangleRewardVideoAd.postEvent, using the name and amount from the load request as fallbacks.
 * onRewardArrived derives validity, amount, trans id and error from the extra Bundle with the
 * manager's helpers. onRewardVerify passes the SDK's values through. onAdClose clears the shared
 * ad, so showAd reports "onUnReady" until a new load succeeds. Video completion and video errors
 * post no event.
 */
package app.rewardad;

import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import unionad.EcpmFormatter;

import kotlin.TuplesKt;

public final class RewardAdListener implements TTRewardVideoAd.RewardAdInteractionListener {
   /**
    * Kept so onAdShow can read the eCPM of this ad from its mediation manager.
    */
   public final TTRewardVideoAd ad;
   public final String rewardName;
   public final int defaultAmount;

   public RewardAdListener(TTRewardVideoAd ad, String rewardName, int defaultAmount) {
      this.ad = ad;
      this.rewardName = rewardName;
      this.defaultAmount = defaultAmount;
   }

   @Override
   public void onAdClose() {
      PangleRewardVideoAd.INSTANCE.postEvent("onClose");
      // The close event is posted before the shared ad is cleared.
      PangleRewardVideoAd.rewardVideoAd = null;
   }

   @Override
   public void onAdShow() {
      PangleRewardVideoAd adManager = PangleRewardVideoAd.INSTANCE;
      adManager.postEvent("onShow");
      MediationBaseManager mediationManager = this.ad.getMediationManager();
      adManager.postEvent("onEcpm", TuplesKt.to("info", EcpmFormatter.INSTANCE.format(mediationManager != null ? mediationManager.getShowEcpm() : null)));
   }

   @Override
   public void onAdVideoBarClick() {
      PangleRewardVideoAd.INSTANCE.postEvent("onClick");
   }

   @Override
   public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
      PangleRewardVideoAd adManager = PangleRewardVideoAd.INSTANCE;
      String extraInfoJson = adManager.bundleToJson(extraInfo);
      String transId = adManager.findTransId(extraInfo);
      // Prefers the SDK-prefixed error code key and falls back to "errorCode"; a missing or
      // non-numeric value becomes 0 through toInt.
      Object errorCodeValue = extraInfo.get("reward_extra_key_error_code");
      if (errorCodeValue == null) {
         errorCodeValue = extraInfo.get("errorCode");
      }

      int extraErrorCode = adManager.toInt(errorCodeValue, 0);
      boolean isGroMoreServerSideVerify;
      // Accepts a Boolean true or any value whose toString is exactly "true", so the String "true"
      // counts but "TRUE" does not.
      if (Boolean.TRUE.equals(extraInfo.get("isGroMoreServerSideVerify"))) {
         isGroMoreServerSideVerify = true;
      } else {
         Object verifyValue = extraInfo.get("isGroMoreServerSideVerify");
         isGroMoreServerSideVerify = "true".equals(verifyValue != null ? verifyValue.toString() : null);
      }

      // GroMore may report a reward without the valid flag; treat error code 20000 or a server-side verify with a trans id as rewarded
      boolean effectiveReward = isRewardValid || extraErrorCode == 20000 || isGroMoreServerSideVerify && transId.length() > 0;
      Log.i(PangleRewardVideoAd.TAG, "onRewardArrived valid=" + isRewardValid + " mappedVerify=" + effectiveReward + " type=" + rewardType + " errorCode=" + extraErrorCode + " groMoreSsv=" + isGroMoreServerSideVerify + " transId=" + transId + " extra=" + extraInfoJson);
      Object rewardNameValue = extraInfo.get("reward_extra_key_reward_name");
      Object errorMsgValue = extraInfo.get("reward_extra_key_error_msg");
      String errorMsg = errorMsgValue != null ? errorMsgValue.toString() : null;
      if (errorMsg == null) {
         Object fallbackMsg = extraInfo.get("errorMsg");
         errorMsg = fallbackMsg != null ? fallbackMsg.toString() : "";
      }

      // rewardName is the raw Bundle object when present, so it may not be a String; a missing
      // propose value becomes 0.0.
      adManager.postEvent("onRewardArrived",
            TuplesKt.to("rewardVerify", effectiveReward),
            TuplesKt.to("rewardType", rewardType),
            TuplesKt.to("rewardAmount", adManager.toInt(extraInfo.get("reward_extra_key_reward_amount"), this.defaultAmount)),
            TuplesKt.to("rewardName", rewardNameValue == null ? this.rewardName : rewardNameValue),
            TuplesKt.to("propose", adManager.toDouble(extraInfo.get("reward_extra_key_reward_propose"))),
            TuplesKt.to("errorCode", extraErrorCode),
            TuplesKt.to("error", errorMsg),
            TuplesKt.to("transId", transId));
   }

   @Override
   public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String error) {
      // Null name and null error are replaced with the load-time name and "", so the event never
      // carries null for them.
      PangleRewardVideoAd.INSTANCE.postEvent("onVerify", TuplesKt.to("rewardVerify", rewardVerify), TuplesKt.to("rewardAmount", rewardAmount),
            TuplesKt.to("rewardName", rewardName != null ? rewardName : this.rewardName), TuplesKt.to("errorCode", errorCode),
            TuplesKt.to("error", error != null ? error : ""));
   }

   @Override
   public void onSkippedVideo() {
      PangleRewardVideoAd.INSTANCE.postEvent("onSkip");
   }

   @Override
   public void onVideoComplete() {
   }

   @Override
   public void onVideoError() {
   }
}
