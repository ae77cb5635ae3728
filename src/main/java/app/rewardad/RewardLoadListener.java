/*
 * Handles the result of one load request started by loadAd. On success it saves the ad in the
 * shared static field and attaches a RewardAdListener before posting "onReady", so a showAd call
 * made after that event finds a ready ad. On error it posts "onFail" and clears the field. Only
 * the cache callback that takes the ad posts "onCache".
 */
package app.rewardad;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public final class RewardLoadListener implements TTAdNative.RewardVideoAdListener {
   public final String rewardName;
   public final int rewardAmount;

   public RewardLoadListener(String rewardName, int rewardAmount) {
      this.rewardName = rewardName;
      this.rewardAmount = rewardAmount;
   }

   @Override
   public void onError(int code, String message) {
      // For example, code 20001 with message "no fill" is sent as "20001 no fill".
      PangleRewardVideoAd.INSTANCE.sendFail(code + " " + message);
      PangleRewardVideoAd.rewardVideoAd = null;
   }

   @Override
   public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
      PangleRewardVideoAd adManager = PangleRewardVideoAd.INSTANCE;
      // The ad is saved and the listener attached before "onReady", so a showAd triggered by that
      // event finds both in place.
      PangleRewardVideoAd.rewardVideoAd = ad;
      adManager.setInteractionListener(ad, this.rewardName, this.rewardAmount);
      adManager.postEvent("onReady");
   }

   @Override
   public void onRewardVideoCached() {
   }

   @Override
   public void onRewardVideoCached(TTRewardVideoAd ad) {
      PangleRewardVideoAd.INSTANCE.postEvent("onCache");
   }
}
