/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, not served): an ad service, kept plain. A load answers on the main thread as a network would,
 * loaded then cached.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
  public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
    new Handler(Looper.getMainLooper()).post(() -> {
      TTRewardVideoAd ad = new TTRewardVideoAd(adSlot.mediationAdSlot);
      listener.onRewardVideoAdLoad(ad);
      listener.onRewardVideoCached(ad);
    });
  }

  public interface RewardVideoAdListener {
    void onError(int code, String message);

    void onRewardVideoAdLoad(TTRewardVideoAd ad);

    void onRewardVideoCached();

    void onRewardVideoCached(TTRewardVideoAd ad);
  }
}
