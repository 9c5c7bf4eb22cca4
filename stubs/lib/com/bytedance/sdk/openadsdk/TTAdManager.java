// Stand-in for the Pangle / CSJ ad SDK (com.bytedance.sdk.openadsdk, not served; ads are not rebuilt), its public names:
// the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
