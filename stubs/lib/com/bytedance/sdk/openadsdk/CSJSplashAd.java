// Stand-in for the Pangle / CSJ ad SDK (com.bytedance.sdk.openadsdk, not served; ads are not rebuilt), its public names:
// a loaded splash ad.
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public interface CSJSplashAd {

    void setSplashAdListener(SplashAdListener listener);

    /** Puts the splash view into the container; it closes by itself after its count-down, or on 跳过. */
    void showSplashView(ViewGroup container);

    MediationBaseManager getMediationManager();

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        /** closeType: 1 skipped, 2 count-down over. */
        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
