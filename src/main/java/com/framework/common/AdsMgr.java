/*
 * Connects the native game to an ad SDK. init stores the activity, then on the UI thread it
 * initializes the SDK and preloads ads with a completion callback. When a rewarded video finishes,
 * that callback goes through videoClose, which hands the reward flag to native code on the GL
 * thread. showSplash only sets a flag that init's runnable reads, so it takes effect only if
 * called before that runnable runs. The other methods post to the UI thread through the activity
 * that init stored.
 */
package com.framework.common;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.eldalin.OpenAdsMgr;

import org.cocos2dx.cpp.AppActivity;

public class AdsMgr {
    public static final String AD_BAIDU = "baidu";
    public static final String AD_360 = "360";
    public static final String AD_GDT = "gdt";
    public static final String AD_GAD = "gad";

    /**
     * Set only by init; showInterstitial and showVideo use it directly, so they need init to have
     * run first.
     */
    private static Activity _activity;

    public static boolean _mIsShowSplash = false;

    public static native void nativeVideoCompleted(boolean sucess);

    /*
     * 初始化广告并预加载
     * */
    public static void init(Activity activity, final RelativeLayout bannerRoot) {
        _activity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OpenAdsMgr.init(_activity);

                //穿山甲
                OpenAdsMgr.preloadAllAds("PANGOLIN_APP_ID",
                        "", "", "PANGOLIN_AD_SLOT_ID", true, bannerRoot, new OpenAdsMgr.OnCompletedCallBack() {
                            @Override
                            public void onCompleted(int type, boolean isReward) {
                                videoClose(isReward);
                            }

                            @Override
                            public void onADClick(int type) {//点击广告的回调
                            }
                        });


                // The flag is read when the runnable runs, not when init is called, so a
                // showSplash call made in between still loads the splash.
                if (_mIsShowSplash) {
                    OpenAdsMgr.loadSplashAd();
                }
            }
        });

    }

    public static void showBanner(final boolean enableRereshTime, final String channel) {
        if (_activity != null) {
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    public static void hideBanner(final String channel) {
        if (_activity != null) {
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    public static void showInterstitial(final String channel) {

        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public static boolean interstitialReady(String channel) {
        return false;
    }

    public static void showSplash() {
        _mIsShowSplash = true;
    }

    public static boolean isVideoReady() {
        return OpenAdsMgr.isReady();
    }

    public static void showVideo() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OpenAdsMgr.showVideo();
            }
        });
    }

    /**
     * The result goes to the game's GL thread, not the thread the SDK callback came in on; the
     * reward flag passes through unchanged.
     */
    static void videoClose(final boolean reWard) {

        AppActivity.ref().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeVideoCompleted(reWard);
            }
        });


    }


}
