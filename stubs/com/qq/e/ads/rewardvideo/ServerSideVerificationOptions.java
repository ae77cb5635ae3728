/* Stand-in for the GDT ad SDK (com.qq.e, not served): an ad service, kept plain; the stand-in verifies no reward with a server. */
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {
  public static class Builder {
    public Builder setUserId(String userId) {
      return this;
    }

    public Builder setCustomData(String customData) {
      return this;
    }

    public ServerSideVerificationOptions build() {
      return new ServerSideVerificationOptions();
    }
  }
}
