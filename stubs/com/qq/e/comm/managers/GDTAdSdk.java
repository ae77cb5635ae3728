/* Stand-in for the GDT ad SDK (com.qq.e, not served): an ad service, kept plain: the start succeeds once initWithoutStart was given an app id. */
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
  private static String appId;

  public static void initWithoutStart(Context context, String appId) {
    GDTAdSdk.appId = appId;
  }

  public static void start(OnStartListener listener) {
    if (appId != null && !appId.isEmpty()) {
      listener.onStartSuccess();
    } else {
      listener.onStartFailed(new IllegalStateException("initWithoutStart was given no app id"));
    }
  }

  public interface OnStartListener {
    void onStartSuccess();

    void onStartFailed(Exception exception);
  }
}
