/* Stand-in for the GDT ad SDK (com.qq.e, not served): an ad service, kept plain; the stand-in runs in one process. */
package com.qq.e.ads.cfg;

public final class MultiProcessFlag {
  public static void setMultiProcess(boolean multiProcess) {
  }
}
