/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, not served): an ad service, kept plain; the stand-in defines none of the mediation keys. */
package com.bytedance.sdk.openadsdk.mediation;

public final class MediationConstant {
}
