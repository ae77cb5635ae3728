/* Stand-in for the GDT ad SDK (com.qq.e, not served): an ad service, kept plain. A load answers on the main thread as a network
 * would, loaded then cached; a show plays show, the reward with a fresh transaction id, and close. An ad shows once.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.LiteAbstractAD;

import java.util.Collections;
import java.util.UUID;

public class RewardVideoAD extends LiteAbstractAD {
  private static final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final RewardVideoADListener listener;
  private boolean loaded;
  private boolean shown;

  public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
    this.listener = listener;
  }

  public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
  }

  public void loadAD() {
    mainHandler.post(() -> {
      loaded = true;
      listener.onADLoad();
      listener.onVideoCached();
    });
  }

  public boolean isValid() {
    return loaded && !shown;
  }

  public void showAD(Activity activity) {
    shown = true;
    mainHandler.post(() -> {
      listener.onADShow();
      listener.onReward(Collections.singletonMap("transId", UUID.randomUUID().toString()));
      listener.onADClose();
    });
  }
}
