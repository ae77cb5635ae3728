/* Stand-in for the GDT ad SDK (com.qq.e, not served): an ad service, kept plain; the stand-in collects nothing, so these settings change nothing. */
package com.qq.e.comm.managers.setting;

import java.util.Map;

public final class GlobalSetting {
  public static void setEnableCollectAppInstallStatus(boolean enable) {
  }

  public static void setConvOptimizeInfo(Map<String, Boolean> info) {
  }
}
