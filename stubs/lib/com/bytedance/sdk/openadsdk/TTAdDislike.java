// Stand-in for the Pangle / CSJ ad SDK (com.bytedance.sdk.openadsdk, not served; ads are not rebuilt), its public names:
// the "not interested" choice on an ad.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
