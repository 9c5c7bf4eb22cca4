// Stand-in for the Pangle / CSJ ad SDK (com.bytedance.sdk.openadsdk, not served; ads are not rebuilt), its public names:
// the mediation manager of a loaded ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {
    /** The ad can be shown (not shown yet, not destroyed). */
    boolean isReady();

    /** The price of the shown ad. */
    MediationAdEcpmInfo getShowEcpm();

    void destroy();
}
