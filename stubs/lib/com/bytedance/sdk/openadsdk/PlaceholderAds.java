// Stand-in for the Pangle / CSJ ad SDK (com.bytedance.sdk.openadsdk, not served; ads are not rebuilt): the
// placeholder ads behind TTAdSdk.getAdManager(). Every ad is a label "广告" on a solid colour:
// - banner: a bar as high as the slot's express height (dp; 50 dp if none) with a "×" (dislike); reports
//   onAdShow when attached to a window, onAdClicked on a tap, onRenderSuccess on render();
// - reward / full-screen video: a full-screen cover over the activity with a 关闭 button; showing reports
//   onAdShow and onVideoComplete (the reward video also onRewardVerify(true, ..) and onRewardArrived(true, ..)),
//   关闭 removes it and reports onAdClose;
// - splash: a full-size view in the container with a 跳过 button; reports onSplashAdShow, then
//   onSplashAdClose after SPLASH_MILLIS (closeType 2) or on 跳过 (closeType 1).
// All callbacks are posted on the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.ArrayList;
import java.util.List;

final class PlaceholderAds {

    static final TTAdManager MANAGER = AdNative::new;

    /** How long the splash placeholder stays before it closes by itself. */
    static final long SPLASH_MILLIS = 3000;

    private static final int CLOSE_TYPE_SKIP = 1;
    private static final int CLOSE_TYPE_COUNT_DOWN_OVER = 2;

    private PlaceholderAds() {
    }

    private static final class AdNative implements TTAdNative {
        private final Context context;

        AdNative(Context context) {
            this.context = context;
        }

        @Override
        public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            TTAdSdk.post(() -> {
                if (TTAdSdk.failLoads) {
                    listener.onError(TTAdSdk.ERROR_CODE, TTAdSdk.ERROR_MSG);
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                ads.add(new ExpressAd(context, adSlot));
                listener.onNativeExpressAdLoad(ads);
            });
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            TTAdSdk.post(() -> {
                if (TTAdSdk.failLoads) {
                    listener.onError(TTAdSdk.ERROR_CODE, TTAdSdk.ERROR_MSG);
                    return;
                }
                RewardAd ad = new RewardAd(adSlot);
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            });
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
            TTAdSdk.post(() -> {
                if (TTAdSdk.failLoads) {
                    listener.onError(TTAdSdk.ERROR_CODE, TTAdSdk.ERROR_MSG);
                    return;
                }
                FullScreenAd ad = new FullScreenAd(adSlot);
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            });
        }

        /**
         * The timeout argument is ignored here: the placeholder always answers on a later
         * main-looper turn. The SDK instead reports a load failure when the timeout passes without
         * an ad.
         */
        @Override
        public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
            TTAdSdk.post(() -> {
                if (TTAdSdk.failLoads) {
                    listener.onSplashLoadFail(new CSJAdError(TTAdSdk.ERROR_CODE, TTAdSdk.ERROR_MSG));
                    return;
                }
                SplashAd ad = new SplashAd(context, adSlot);
                listener.onSplashLoadSuccess(ad);
                listener.onSplashRenderSuccess(ad);
            });
        }
    }

    /** Ready until shown or destroyed. */
    private static final class Manager implements MediationBaseManager {
        private final AdSlot slot;
        boolean ready = true;

        Manager(AdSlot slot) {
            this.slot = slot;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public MediationAdEcpmInfo getShowEcpm() {
            // A fixed eCPM of "0" with the slot's code id, whatever was shown; the SDK reports the
            // price of the ad that actually showed.
            return new MediationAdEcpmInfo("0", "placeholder", slot.getCodeId());
        }

        @Override
        public void destroy() {
            ready = false;
        }
    }

    private static TextView label(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        return view;
    }

    private static TextView button(Context context, String text) {
        TextView view = new TextView(context);
        float dp = context.getResources().getDisplayMetrics().density;
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(14);
        view.setBackgroundColor(0x66000000);
        view.setPadding((int) (12 * dp), (int) (6 * dp), (int) (12 * dp), (int) (6 * dp));
        return view;
    }

    /** A full-size "广告" view with a button in its top right corner. */
    private static FrameLayout cover(Context context, int color, TextView button) {
        FrameLayout cover = new FrameLayout(context);
        cover.setClickable(true);
        cover.addView(label(context, "广告", color), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int margin = (int) (16 * context.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        lp.setMargins(margin, margin * 2, margin, margin);
        cover.addView(button, lp);
        return cover;
    }

    private static final class ExpressAd implements TTNativeExpressAd {
        private final Manager manager;
        private final FrameLayout view;
        private ExpressAdInteractionListener listener;
        private TTAdDislike.DislikeInteractionCallback dislikeCallback;
        private boolean shown;

        ExpressAd(Context context, AdSlot slot) {
            manager = new Manager(slot);
            float dp = context.getResources().getDisplayMetrics().density;
            float heightDp = slot.getExpressViewAcceptedHeight() > 0 ? slot.getExpressViewAcceptedHeight() : 50;
            view = new FrameLayout(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (heightDp * dp)));
            view.addView(label(context, "广告", 0xFFFF9800), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView dislike = button(context, "×");
            view.addView(dislike, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(view, 0);
            });
            // No dislike dialog is shown here. A tap on × reports onShow and then onSelected with
            // a fixed choice at once, and the activity given to setDislikeCallback is never used.
            // The SDK opens its dialog over that activity and reports the user's own pick.
            dislike.setOnClickListener(v -> {
                if (dislikeCallback != null) {
                    dislikeCallback.onShow();
                    dislikeCallback.onSelected(0, "不感兴趣", false);
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (shown) return;
                    shown = true;
                    manager.ready = false;
                    TTAdSdk.post(() -> {
                        if (listener != null) listener.onAdShow(view, 0);
                    });
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public void render() {
            TTAdSdk.post(() -> {
                // Reports the view's current pixel size, which is 0 by 0 until the bar has been
                // laid out; the SDK reports the size of the ad it rendered.
                if (listener != null) listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
            });
        }

        @Override
        public void destroy() {
            manager.destroy();
            listener = null;
            dislikeCallback = null;
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
            this.dislikeCallback = callback;
        }

        @Override
        public MediationBaseManager getMediationManager() {
            return manager;
        }
    }

    /** Shows a cover over the activity; onClose runs when 关闭 is tapped. */
    private static void showCover(Activity activity, int color, Runnable onClose) {
        TextView close = button(activity, "关闭");
        FrameLayout cover = cover(activity, color, close);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(cover, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        close.setOnClickListener(v -> {
            decorView.removeView(cover);
            onClose.run();
        });
    }

    private static final class RewardAd implements TTRewardVideoAd {
        private final Manager manager;
        private RewardAdInteractionListener listener;

        RewardAd(AdSlot slot) {
            manager = new Manager(slot);
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            manager.ready = false;
            showCover(activity, 0xFF4CAF50, () -> {
                if (listener != null) listener.onAdClose();
            });
            // Show, completion and both reward events arrive together on one looper turn, with no
            // video behind them; the SDK spreads them over playback and grants the reward only
            // once the video has been watched.
            TTAdSdk.post(() -> {
                if (listener == null) return;
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onRewardVerify(true, 1, "奖励", 0, "");
                listener.onRewardArrived(true, 0, new Bundle());
            });
        }

        @Override
        public MediationBaseManager getMediationManager() {
            return manager;
        }
    }

    private static final class FullScreenAd implements TTFullScreenVideoAd {
        private final Manager manager;
        private FullScreenVideoAdInteractionListener listener;

        FullScreenAd(AdSlot slot) {
            manager = new Manager(slot);
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            manager.ready = false;
            showCover(activity, 0xFF9C27B0, () -> {
                if (listener != null) listener.onAdClose();
            });
            TTAdSdk.post(() -> {
                if (listener == null) return;
                listener.onAdShow();
                listener.onVideoComplete();
            });
        }

        @Override
        public MediationBaseManager getMediationManager() {
            return manager;
        }
    }

    private static final class SplashAd implements CSJSplashAd {
        private final Manager manager;
        private final FrameLayout view;
        private SplashAdListener listener;
        private boolean closed;

        SplashAd(Context context, AdSlot slot) {
            manager = new Manager(slot);
            TextView skip = button(context, "跳过");
            view = cover(context, 0xFF03A9F4, skip);
            skip.setOnClickListener(v -> close(CLOSE_TYPE_SKIP));
            view.setOnClickListener(v -> {
                if (listener != null) listener.onSplashAdClick(this);
            });
        }

        @Override
        public void setSplashAdListener(SplashAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void showSplashView(ViewGroup container) {
            manager.ready = false;
            container.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TTAdSdk.post(() -> {
                if (listener != null) listener.onSplashAdShow(this);
            });
            TTAdSdk.postDelayed(() -> close(CLOSE_TYPE_COUNT_DOWN_OVER), SPLASH_MILLIS);
        }

        private void close(int closeType) {
            if (closed) return;
            closed = true;
            if (listener != null) listener.onSplashAdClose(this, closeType);
        }

        @Override
        public MediationBaseManager getMediationManager() {
            return manager;
        }
    }
}
