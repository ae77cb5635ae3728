/* Stand-in for the GDT ad SDK (com.qq.e, not served): an ad service, kept plain; the stand-in holds no auction, so no price is known (-1). */
package com.qq.e.ads;

public abstract class LiteAbstractAD {
  public int getECPM() {
    return -1;
  }

  public String getECPMLevel() {
    return null;
  }
}
