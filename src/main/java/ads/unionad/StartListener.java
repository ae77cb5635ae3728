/*
 * Receives the GDT SDK's start outcome and forwards it through dispatchResult to the GdtSdkManager
 * singleton, which then notifies every queued caller. On success it also logs the SDK version.
 */
package ads.unionad;

import android.util.Log;

import com.qq.e.comm.managers.GDTAdSdk;

import kotlin.jvm.internal.Intrinsics;

public final class StartListener implements GDTAdSdk.OnStartListener {
  @Override
  public void onStartSuccess() {
    GdtSdkManager manager = GdtSdkManager.INSTANCE;
    Log.i(GdtSdkManager.TAG, "Union Ads SDK started, version=" + manager.getSdkVersion());
    GdtSdkManager.dispatchResult(manager, true);
  }

  @Override
  public void onStartFailed(Exception exception) {
    Intrinsics.checkNotNullParameter(exception, "exception");
    Log.e(GdtSdkManager.TAG, "Union Ads SDK start failed", exception);
    // Reporting false clears initialized, so a later init call can start the SDK again.
    GdtSdkManager.dispatchResult(GdtSdkManager.INSTANCE, false);
  }
}
