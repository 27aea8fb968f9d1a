// Stand-in for the Pangolin ad SDK (an ad service that can't be had here): a template ad whose render
// gives a plain orange "AD" view of the slot's express size (dp), shown in a dialog when asked.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTNativeExpressAd {
    private final Context mContext;
    private final AdSlot mSlot;
    private View mView;
    private ExpressAdInteractionListener mListener;
    private ExpressVideoAdListener mVideoListener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        mContext = context;
        mSlot = slot;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoAdStartPlay();
        void onVideoAdPaused();
        void onVideoAdContinuePlay();
        void onProgressUpdate(long current, long duration);
        void onVideoLoad();
        void onVideoError(int errorCode, int extraCode);
        void onVideoAdComplete();
        void onClickRetry();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        mVideoListener = listener;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    /**
     * Empty in this stub, unlike the real SDK, which uses the interval to rotate banner ads.
     */
    public void setSlideIntervalTime(int intervalMs) {
    }

    /**
     * Always succeeds with a placeholder view, so onRenderFail is never called, unlike the real
     * SDK, where rendering the template can fail.
     */
    public void render() {
        TTAdNative.post(new Runnable() {
            @Override
            public void run() {
                float density = mContext.getResources().getDisplayMetrics().density;
                TextView view = new TextView(mContext);
                view.setText("AD");
                view.setTextColor(Color.WHITE);
                view.setBackgroundColor(0xFFE65100);
                view.setLayoutParams(new ViewGroup.LayoutParams((int) (mSlot.expressWidth * density),
                        mSlot.expressHeight > 0 ? (int) (mSlot.expressHeight * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
                mView = view;
                if (mListener != null) {
                    mListener.onRenderSuccess(view, mSlot.expressWidth, mSlot.expressHeight);
                }
                if (mVideoListener != null) {
                    mVideoListener.onVideoLoad();
                }
            }
        }, 0);
    }

    public void showInteractionExpressAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(mView, mView.getLayoutParams());
        dialog.show();
        if (mListener != null) {
            mListener.onAdShow(mView, 0);
        }
    }
}
