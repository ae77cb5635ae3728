/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, not served): an ad service, kept plain; the slot keeps the reward it names. */
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
  private final String rewardName;
  private final int rewardAmount;

  MediationAdSlot(String rewardName, int rewardAmount) {
    this.rewardName = rewardName;
    this.rewardAmount = rewardAmount;
  }

  public String getRewardName() {
    return rewardName;
  }

  public int getRewardAmount() {
    return rewardAmount;
  }

  public static class Builder {
    private String rewardName;
    private int rewardAmount;

    public Builder setMuted(boolean muted) {
      return this;
    }

    public Builder setExtraObject(String key, Object value) {
      return this;
    }

    public Builder setRewardName(String rewardName) {
      this.rewardName = rewardName;
      return this;
    }

    public Builder setRewardAmount(int rewardAmount) {
      this.rewardAmount = rewardAmount;
      return this;
    }

    public MediationAdSlot build() {
      return new MediationAdSlot(rewardName, rewardAmount);
    }
  }
}
