/* Stand-in for the GDT ad SDK (com.qq.e, not served): an ad service, kept plain. */
package com.qq.e.comm.managers.status;

public final class SDKStatus {
  public static String getSDKVersion() {
    return "stand-in";
  }
}
