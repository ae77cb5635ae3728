/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, not served): an ad service, kept plain. A show plays show, the reward named at load time
 * with a fresh transaction id, and close, on the main thread. The stand-in has no mediation manager.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.UUID;

public class TTRewardVideoAd {
  private final MediationAdSlot slot;
  private RewardAdInteractionListener listener;

  TTRewardVideoAd(MediationAdSlot slot) {
    this.slot = slot;
  }

  public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
    this.listener = listener;
  }

  public MediationBaseManager getMediationManager() {
    return null;
  }

  public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scene) {
    new Handler(Looper.getMainLooper()).post(() -> {
      listener.onAdShow();
      Bundle reward = new Bundle();
      reward.putString("reward_extra_key_reward_name", slot.getRewardName());
      reward.putInt("reward_extra_key_reward_amount", slot.getRewardAmount());
      reward.putString("reward_extra_key_trans_id", UUID.randomUUID().toString());
      listener.onRewardArrived(true, 0, reward);
      listener.onAdClose();
    });
  }

  public interface RewardAdInteractionListener {
    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onVideoError();

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String error);

    void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

    void onSkippedVideo();
  }
}
