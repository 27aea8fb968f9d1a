// Stand-in for the Pangolin ad SDK (an ad service that can't be had here). A load answers later on the
// main looper: an empty code id gets onError, any other id gets its ad. Each reward video, draw feed and
// splash request is logged with its orientation (1 portrait, 2 landscape).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    static final int NO_CODE_ID = 40004;
    static final String NO_CODE_ID_MSG = "code id is empty";

    private final Context mContext;

    TTAdNative(Context context) {
        mContext = context;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);
        void onTimeout();
        void onSplashAdLoad(TTSplashAd ad);
    }

    private static void logRequest(String kind, AdSlot slot) {
        Log.i("TTAdNative", kind + " " + slot.codeId + " orientation " + slot.orientation);
    }

    static void post(Runnable runnable, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMs);
    }

    /**
     * Fetches nothing over the network, unlike the real SDK, which asks its ad servers; here any
     * non-empty code id loads at once.
     */
    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        logRequest("reward video", slot);
        post(new Runnable() {
            @Override
            public void run() {
                if (slot.codeId.isEmpty()) {
                    listener.onError(NO_CODE_ID, NO_CODE_ID_MSG);
                    return;
                }
                TTRewardVideoAd ad = new TTRewardVideoAd(slot);
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            }
        }, 0);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        logRequest("draw feed", slot);
        loadExpressAds(slot, listener);
    }

    private void loadExpressAds(final AdSlot slot, final NativeExpressAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (slot.codeId.isEmpty()) {
                    listener.onError(NO_CODE_ID, NO_CODE_ID_MSG);
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<TTNativeExpressAd>();
                for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                    ads.add(new TTNativeExpressAd(mContext, slot));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        }, 0);
    }

    /**
     * onTimeout is never called here, unlike the real SDK, which calls it when the splash load
     * runs past its time limit.
     */
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener) {
        logRequest("splash", slot);
        post(new Runnable() {
            @Override
            public void run() {
                if (slot.codeId.isEmpty()) {
                    listener.onError(NO_CODE_ID, NO_CODE_ID_MSG);
                    return;
                }
                listener.onSplashAdLoad(new TTSplashAd(mContext));
            }
        }, 0);
    }
}
