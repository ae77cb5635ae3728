/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, not served): an ad service, kept plain. */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
  public enum RitScenes {
    CUSTOMIZE_SCENES
  }
}
