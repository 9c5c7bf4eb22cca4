// Stand-in for the Pangle / CSJ ad SDK (com.bytedance.sdk.openadsdk, not served; ads are not rebuilt), its public names:
// constants.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int VERTICAL = 1;
}
