/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, not served): an ad service, kept plain. */
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationAdEcpmInfo {
  String getEcpm();

  String getLevelTag();
}
