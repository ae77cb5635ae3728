/*
 * Starts the GDT ad SDK once and gives that single result to every caller who asked while the
 * start was in progress. init queues each callback under a shared lock, and only the first queued
 * caller configures and starts the SDK. StartListener later reports through dispatchResult into
 * completeInit, which records the outcome, empties the queue and posts the callbacks to the main
 * thread. A failed start leaves initialized false, so a later init call tries again.
 */
package ads.unionad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.TuplesKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import kotlin.text.StringsKt;

@SourceDebugExtension("SMAP\nGdtAdSdkManager.kt\nKotlin\n*S Kotlin\n*F\n"
  + "+ 1 GdtAdSdkManager.kt\n"
  + "com/gstory/flutter_unionad/GdtAdSdkManager\n"
  + "+ 2 fake.kt\n"
  + "kotlin/jvm/internal/FakeKt\n"
  + "+ 3 _Collections.kt\n"
  + "kotlin/collections/CollectionsKt___CollectionsKt\n"
  + "*L\n"
  + "1#1,91:1\n"
  + "1#2:92\n"
  + "1855#3,2:93\n"
  + "*S KotlinDebug\n"
  + "*F\n"
  + "+ 1 GdtAdSdkManager.kt\n"
  + "com/gstory/flutter_unionad/GdtAdSdkManager\n"
  + "*L\n"
  + "87#1:93,2\n"
  + "*E\n")
public final class GdtSdkManager {
  @NotNull
  public static final String TAG = "GdtAdSdkManager";
  @NotNull
  public static final GdtSdkManager INSTANCE = new GdtSdkManager();
  @NotNull
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());
  @NotNull
  public static final Object lock = new Object();
  /**
   * Callbacks waiting on the current start; they are read and changed only while holding lock, and
   * completeInit empties the list.
   */
  @NotNull
  public static final List<Function1<? super Boolean, Unit>> pendingCallbacks = new ArrayList<>();
  /**
   * Written only by completeInit; volatile so init can check it without taking the lock.
   */
  public static volatile boolean initialized;
  public static volatile boolean initializing;

  public static final void dispatchResult(GdtSdkManager manager, boolean success) {
    manager.completeInit(success);
  }

  public final void init(@NotNull Context context, @NotNull String appId, boolean multiProcess, @NotNull Function1<? super Boolean, Unit> callback) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(appId, "appId");
    Intrinsics.checkNotNullParameter(callback, "callback");
    // A blank app id fails at once on the caller's thread, without queuing or touching the SDK.
    if (StringsKt.isBlank(appId)) {
      callback.invoke(false);
      return;
    }

    // Once the SDK has started, the callback gets true synchronously on the calling thread, while
    // queued callbacks run later on the main thread.
    if (initialized) {
      callback.invoke(true);
      return;
    }

    synchronized (lock) {
      pendingCallbacks.add(callback);
      // Another caller's start is already running, and its completeInit will deliver the result to
      // this queued callback.
      if (initializing) {
        return;
      }
      initializing = true;
    }

    // Runs outside the lock. If any step throws, the queue is completed with false so waiting
    // callers are not left hanging.
    try {
      MultiProcessFlag.setMultiProcess(multiProcess);
      applyPrivacyFlags();
      GDTAdSdk.initWithoutStart(context.getApplicationContext(), appId);
      GDTAdSdk.start(new StartListener());
    } catch (Exception e) {
      Log.e(TAG, "Union Ads SDK initialization failed", e);
      completeInit(false);
    }
  }

  /**
   * Errors are caught and only logged, so failing to set these flags never stops initialization.
   */
  public final void applyPrivacyFlags() {
    try {
      GlobalSetting.setEnableCollectAppInstallStatus(false);
      // Opts out of the SDK's background install listening
      GlobalSetting.setConvOptimizeInfo(MapsKt.mapOf(TuplesKt.to("hieib", false)));
      Log.i(TAG, "Disabled GDT installed-app list and background install listen");
    } catch (Throwable e) {
      Log.w(TAG, "Failed to apply GDT install-list privacy flags: " + e.getMessage());
    }
  }

  @NotNull
  public final String getSdkVersion() {
    String version = SDKStatus.getSDKVersion();
    Intrinsics.checkNotNullExpressionValue(version, "getSDKVersion(...)");

    return version;
  }

  public final void completeInit(boolean success) {
    List<Function1<? super Boolean, Unit>> callbacks;
    synchronized (lock) {
      initialized = success;
      initializing = false;
      // Copying and clearing under the lock means a callback queued after this point waits for the
      // next start rather than this result.
      callbacks = CollectionsKt.toList(pendingCallbacks);
      pendingCallbacks.clear();
    }

    // The callbacks run on the main looper after the lock is released, so any init call they make
    // sees the updated state.
    mainHandler.post(() -> invokeCallbacks(callbacks, success));
  }

  public static final void invokeCallbacks(List<? extends Function1<? super Boolean, Unit>> callbacks, boolean success) {
    for (Function1<? super Boolean, Unit> callback : callbacks) {
      callback.invoke(success);
    }
  }
}
