/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, not served): an ad service, kept plain; the slot keeps only its mediation slot, which holds the reward. */
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class AdSlot {
  final MediationAdSlot mediationAdSlot;

  AdSlot(MediationAdSlot mediationAdSlot) {
    this.mediationAdSlot = mediationAdSlot;
  }

  public static class Builder {
    private MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder().build();

    public Builder setCodeId(String codeId) {
      return this;
    }

    public Builder setUserID(String userId) {
      return this;
    }

    public Builder setOrientation(int orientation) {
      return this;
    }

    public Builder setMediaExtra(String mediaExtra) {
      return this;
    }

    public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) {
      this.mediationAdSlot = mediationAdSlot;
      return this;
    }

    public AdSlot build() {
      return new AdSlot(mediationAdSlot);
    }
  }
}
