// Stand-in for the Pangle / CSJ ad SDK (com.bytedance.sdk.openadsdk, not served; ads are not rebuilt), its public names:
// init, start and the ad manager. Every load delivers a plain placeholder ad ("广告" on a solid colour) through
// the listener, posted on the main looper; with the test switch failLoads every load reports an error instead.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {

    /** Test-only switch: while true, every load reports error ERROR_CODE / ERROR_MSG instead of an ad. */
    public static volatile boolean failLoads = false;

    /** Test-only switch: while true, start reports a failure, as the SDK does with no network or a bad config. */
    public static volatile boolean failStart = false;

    static final int ERROR_CODE = 20001;
    static final String ERROR_MSG = "没有广告填充";

    private static TTAdConfig sConfig;
    private static Context sContext;

    private TTAdSdk() {
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config) {
        sContext = context.getApplicationContext();
        sConfig = config;
    }

    /** Reports success (posted on the main looper) once init was called, a failure otherwise or under failStart. */
    public static void start(Callback callback) {
        final boolean initialized = sConfig != null && sContext != null && !failStart;
        post(() -> {
            if (initialized) {
                callback.success();
            } else {
                callback.fail(4000, "TTAdSdk did not start");
            }
        });
    }

    public static TTAdManager getAdManager() {
        return PlaceholderAds.MANAGER;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
