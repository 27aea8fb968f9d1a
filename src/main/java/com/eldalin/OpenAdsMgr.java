/*
 * Wraps an ad SDK in static methods that load and show rewarded video, banner, interstitial,
 * splash and draw-feed ads for one Activity. init must run first: it stores the Activity and
 * creates the TTAdNative loader. preloadAllAds then stores the slot ids, the orientation, the
 * banner container and the completion callback, and later loads read these from static fields.
 * Every load is asynchronous: SDK listener callbacks store the loaded ad objects and set or clear
 * the shared _isReady flag. Show methods only act on what those callbacks have stored, and results
 * reach the caller through the three callback interfaces rather than return values.
 */
package com.eldalin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.eldalin.config.TTAdManagerHolder;
import com.eldalin.config.UIUtils;

import java.util.List;

public class OpenAdsMgr {
    private static String TAG = "======OpenAdsMgr";
    private static final int AD_TIME_OUT = 3000;
    private static Activity _activity = null;
    private static TTAdNative mTTAdNative;
    private static RelativeLayout mBannerContainer;
    private static TTRewardVideoAd mttRewardVideoAd;
    /**
     * Set true by the reward-verify or reward-arrived callbacks and cleared at each showVideo. It
     * is reported as the success flag when the rewarded video closes.
     */
    private static boolean _complete = false;
    /**
     * Ad type codes passed to OnCompletedCallBack; the shown code only ever sends TYPE_VIDEO.
     */
    public static int TYPE_VIDEO = 1;//激励类型广告
    public static int TYPE_BANNER = 2;//Banner类型广告
    public static int TYPE_INTERACTION = 3;//插屏广告
    public static int TYPE_SPLASH = 4;   // 开屏
    private static View mBannerView;
    private static TTNativeExpressAd mttBannerAd;
    private static TTNativeExpressAd mttInteractionAd;
    /**
     * Shared by the rewarded-video path and the draw-feed path, so callbacks of either load set or
     * clear it, and isReady and nativeExpressIsReady read the same flag.
     */
    private static boolean _isReady = false;
    private static TTNativeExpressAd mNativeVideoAd;

    /**
     * Set by preloadAllAds and read by every later load request; _videoCodeId is also used for the
     * draw-feed request.
     */
    private static String _videoCodeId;
    private static String _bannerCodeId;
    private static String _interactionCodeId;
    private static String _splashCodeId;
    private static boolean _vertical;

    /**
     * Stay null until set; only the interaction and splash callbacks are null-checked before use.
     */
    private static OnCompletedCallBack _onCompletedCallBack = null;

    private static OnInteractionCallBack _onInteractionCallBack = null;

    private static OnSplashCallBack _onSplashCallBack = null;


    /**
     * Must run before any load method, since those use mTTAdNative and some also use _activity.
     * The loader is built from the application context, while _activity is kept for display
     * metrics and for showing ads.
     */
    public static void init(Activity activity) {
        _activity = activity;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity.getApplicationContext());
    }

    /**
     * onCompleted reports, when the rewarded video closes, whether a reward was granted; onADClick
     * fires on a click on the video's bar.
     */
    public interface OnCompletedCallBack {
        void onCompleted(int adType, boolean success);
        void onADClick(int adType);
    }

    /**
     * onIsShow(true) follows a successful render and show of the interstitial, and false follows a
     * render failure; a load error does not call it.
     */
    public interface OnInteractionCallBack {
        void onIsShow(boolean show);
    }

    /**
     * onIsShow(false) is sent on a load error or a timeout; a successful load does not call it.
     */
    public interface OnSplashCallBack {
        void onIsShow(boolean show);
    }


    /**
     * 保存各广告位id，并预加载 banner 和视频
     */
    public static void preloadAllAds(String videoID, String bannerID, String interactionId, String splashId, boolean vertical, RelativeLayout bannerContainer, OnCompletedCallBack onCompletedListener){
        _videoCodeId = videoID;
        _bannerCodeId = bannerID;
        _interactionCodeId = interactionId;
        _splashCodeId = splashId;
        _vertical = vertical;
        _onCompletedCallBack = onCompletedListener;
        mBannerContainer = bannerContainer;

        // An empty banner id skips the banner request, while the video is always requested; both
        // loads are asynchronous, so nothing is ready when this returns.
        if(!bannerID.equals("")){
            preloadBanner();
        }
        preloadVideo();
    }

    public static void setInteractionCallBack(OnInteractionCallBack interactionCallBack)
    {
        _onInteractionCallBack = interactionCallBack;
    }
    public static void setSplashCallBack(OnSplashCallBack splashCallBack)
    {
        _onSplashCallBack = splashCallBack;
    }

    /**
     * 预加载视频
     */
    public static void preloadVideo() {
        // Screen size in pixels from the default display becomes the accepted image size of the
        // slot.
        Display display = _activity.getWindowManager().getDefaultDisplay();

        int width = display.getWidth();
        int height = display.getHeight();

        // The orientation is 1 when _vertical is true and 2 otherwise; loadSplashAd and the
        // draw-feed load use the same mapping.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(_videoCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id,必传参数
                .setOrientation(_vertical ? 1 : 2)//设置横竖屏 方向
                .setAdLoadType(TTAdLoadType.PRELOAD)//推荐使用，用于标注此次的广告请求用途为预加载（当做缓存）还是实时加载，方便后续为一次请求设置视频下载使用的网络条件
                .build();

        // onRewardVideoAdLoad stores the ad and attaches its listener, but _isReady only becomes
        // true later in onRewardVideoCached, so a loaded but uncached video still reports not
        // ready.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG,"视频广告加载失败"+code);
                _isReady = false;
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                // Replaces any earlier ad reference; the listener attached here drives reward
                // tracking and the reload for this ad.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.i(TAG,"视频广告显示成功");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // Called without a null check, so preloadAllAds must have set the callback
                        // before the ad is shown.
                        _onCompletedCallBack.onADClick(TYPE_VIDEO);
                    }

                    @Override
                    public void onAdClose() {
                        // Reports the reward state gathered during playback, then clears readiness
                        // and starts the next preload, so each close queues one new load.
                        _onCompletedCallBack.onCompleted(OpenAdsMgr.TYPE_VIDEO, _complete);
                        _isReady = false;
                        preloadVideo();

                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                        // A playback error only clears the flag and starts no reload; the next
                        // isReady call starts it.
                        _isReady = false;
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        //视频广告完成后，该函数回调，rewardVerify，奖励是否有效
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Log.e("穿山甲", "Callback --> " + logString);

                        // Either this callback or onRewardArrived can grant the reward. A false
                        // value leaves _complete as showVideo reset it, so the close reports false
                        // unless one of them succeeds.
                        if(rewardVerify == true) {
                        //看完视频广告 完成后回调
                            _complete = true;

                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int type, Bundle extraInfo) {
                        if(isRewardValid == true) {
                            //看完视频广告 完成后回调
                            _complete = true;
                        }
                    }
                });

            }

            @Override
            public void onRewardVideoCached() {
                // Only this cached callback marks the video as playable; the overload that takes
                // the ad does nothing.
                _isReady = true;
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {

            }
        });


    }

    /**
     * 视频是否已缓存，未缓存时重新加载
     */
    public static boolean isReady() {
        // When not ready, a new load starts and the current value, still false, is returned, so
        // the caller must poll again later. Each false call starts another request.
        if (!_isReady) {
            preloadVideo();
        }

        return _isReady;
    }

    /**
     * 播放视频
     */
    public static void showVideo(){
        // Reset before playback so a reward from the previous video is not reported again. A
        // stored ad is required here, because the reference is used without a check and cleared
        // right after showing; the close handler loads the next one.
        _complete = false;
        //展示广告
        mttRewardVideoAd.showRewardVideoAd(_activity);
        mttRewardVideoAd = null;
    }

    /**
     * Requests one express banner, 350 dp wide with height 0, for the banner slot. The ad is only
     * rendered here; showBanner later attaches the rendered view.
     */
    public static void preloadBanner()
    {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(_bannerCodeId)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条  必传参数
                .setExpressViewAcceptedSize(350,0) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640,320 )//这个参数设置即可，不影响模板广告的size  必传参数
                .build();


        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "Banner广告code: " + code + "  message: " + message);
                // On a load error, any banner already in the container is removed.
                if (mBannerContainer != null) {
                    //移除旧的广告 view
                    mBannerContainer.removeAllViews();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }

                // Only the first ad is used. render() starts rendering, and the view becomes
                // available in onRenderSuccess.
                mttBannerAd = ads.get(0);
                mttBannerAd.render();
                mttBannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.i(TAG,"Banner广告成功");

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.i(TAG, "Banner广告onRenderFail code: " + code + "  message: " + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.i(TAG,"Banner广告渲染成功");
                        // showBanner attaches this stored view and does nothing until it is set.
                        mBannerView = view;
                    }
                });

            }
        });
    }

    /**
     * 显示Banner广告
     */
    public static void showBanner() {
        // Both the ad and its rendered view are needed; if either is missing, the call returns
        // without showing anything.
        if (mttBannerAd == null || mBannerView == null) {
            return;
        }
        //设置轮询时间
        mttBannerAd.setSlideIntervalTime(30 * 1000);

        if (mBannerContainer != null) {
            //移除旧的广告 view
            mBannerContainer.removeAllViews();
            mBannerContainer.addView(mBannerView);

            // Rules go on the params the RelativeLayout assigned during addView, which pin the
            // banner to the bottom, centred horizontally.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBannerView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); // 设置底部居中
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
    }

    /**
     * 隐藏Banner
     */
    public static void hideBanner(){
        // Only the container's views are removed; the loaded banner and its view stay stored, so
        // showBanner can attach them again.
        if (mBannerContainer != null) {
            //移除旧的广告 view
            mBannerContainer.removeAllViews();
        }
    }


    /**
     * 全屏视屏广告,插屏
     */
    public static void showInteraction() {

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(_interactionCodeId)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(300,300) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();
        //请求广告
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            // A load error is only logged, and the interaction callback is not told.
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "插屏广告code: " + code + "  message: " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // The ad is shown from onRenderSuccess, so each showInteraction call loads,
                // renders and displays a fresh ad instead of using a cached one.
                mttInteractionAd = ads.get(0);
                mttInteractionAd.render();
                mttInteractionAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                }

                @Override
                public void onAdShow(View view, int type) {
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Log.i(TAG, "插屏显示失败" + "code:" + code + "==" + msg);
                    // The callback is optional and is null-checked on every use.
                    if(_onInteractionCallBack != null)
                    {
                        _onInteractionCallBack.onIsShow(false);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    Log.i(TAG, "插屏广告渲染成功");
                    mttInteractionAd.showInteractionExpressAd(_activity);
                    if(_onInteractionCallBack != null)
                    {
                        _onInteractionCallBack.onIsShow(true); //广告已成功显示
                    }
                }
            });


            }
        });
    }


    /**
     * 开屏
     */
    public static void loadSplashAd(){


        // The splash view goes into the banner container, so no splash is requested until
        // preloadAllAds has supplied one.
        if(mBannerContainer == null)
            return;

        // Asks for a 1080 by 1920 image, with the same orientation mapping as the video slot.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(_splashCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(_vertical ? 1 : 2)
                .setAdLoadType(TTAdLoadType.PRELOAD)//推荐使用，用于标注此次的广告请求用途为预加载（当做缓存）还是实时加载，方便后续为一次请求设置视频下载使用的网络条件
                .build();
        //请求广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, code + "==" + message);
                if(_onSplashCallBack != null)
                {
                    _onSplashCallBack.onIsShow(false);
                }
                // Error and timeout both report false and clear the container.
                mBannerContainer.removeAllViews();  //删除开屏
            }

            @Override
            public void onTimeout() {
                if(_onSplashCallBack != null)
                {
                    _onSplashCallBack.onIsShow(false);
                }
                mBannerContainer.removeAllViews();  //删除开屏
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A missing splash view still clears the container, so no stale view stays; the
                // interaction listener is attached either way.
                View view = ad.getSplashView();
                if (view != null) {
                    mBannerContainer.removeAllViews();
                    //把开屏广告view加到容器中
                    mBannerContainer.addView(view);
                } else {
                    mBannerContainer.removeAllViews();
                }
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked开屏广告点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip开屏广告跳过");
                        // Skipping and the end of the countdown both remove the splash from the
                        // container; neither sends a splash callback.
                        mBannerContainer.removeAllViews();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver开屏广告倒计时结束");
                        mBannerContainer.removeAllViews();
                    }
                });
            }
        });
    }

    /**
     * 加载信息流广告
     */
    private static void loadExpressDrawNativeAd() {

        // Both sizes come from UIUtils and are passed on as the accepted express view size.
        float expressViewWidth = UIUtils.getScreenWidthDp(_activity);
        float expressViewHeight = UIUtils.getHeight(_activity);

        // Uses the video slot id and asks for two ads at once.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(_videoCodeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setOrientation(_vertical ? 1 : 2)//设置横竖屏 方向
                .setImageAcceptedSize(640,320)
                .setAdCount(2) //广告个数，范围1-3
                .build();

        mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, message);
                _isReady = false;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                // Each returned ad is stored in turn, so after the loop mNativeVideoAd holds the
                // last one. Every ad gets both listeners and is rendered.
                for (TTNativeExpressAd ad : ads) {
                    mNativeVideoAd = ad;

                    ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                        @Override
                        public void onVideoAdStartPlay() {
                        }

                        @Override
                        public void onVideoAdPaused() {
                        }

                        @Override
                        public void onVideoAdContinuePlay() {
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                        }

                        @Override
                        public void onVideoLoad() {
                            // A video load on any of the draw ads sets the shared flag.
                            _isReady = true;  //视频加载完成
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            _isReady = false;
                        }

                        @Override
                        public void onVideoAdComplete() {
                        }

                        @Override
                        public void onClickRetry() {
                            Log.d("drawss", "onClickRetry!");
                        }
                    });
                    //设置广告是否能干扰视频播放，默认不能干扰
                    ad.setCanInterruptVideoPlay(true);
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                        }
                    });
                    //调用render方法后，广告才真正渲染
                    ad.render();
                }
            }
        });
    }

    /**
     * Unlike isReady, this returns false whenever the flag is clear and starts a draw-feed load.
     * True only means some callback set the shared flag, and the rewarded-video path can also set
     * it.
     */
    public static boolean nativeExpressIsReady() {
        if(!_isReady) {   //广告还没加载 重新加载一次
            loadExpressDrawNativeAd();
            return false;
        }
        return true;
    }

    public static void showNativeVideoAd()
    {
        // Does nothing until a draw-feed load has stored an ad.
        if(mNativeVideoAd != null)
            mNativeVideoAd.showInteractionExpressAd(_activity);
    }
}
