/*
 * The game's activity records itself in a static reference and lays a full-screen RelativeLayout
 * over the game view for the splash and banner ads. It then starts the ad SDK, the anti-addiction
 * kit, ads, purchases and sharing, in that order. Its static helpers keep a running payment total
 * in fen and a reset day in private SharedPreferences, reached through that static reference.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.eldalin.config.TTAdManagerHolder;
import com.framework.common.AdsMgr;
import com.framework.common.Purchase;
import com.framework.common.Share;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.tapsdk.antiaddictionui.Callback;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    private static final String PREFS = "AppActivity";
    private static final String KEY_PAY_ALL_MONEY = "userPayAllMoney";
    private static final String KEY_RESET_DAY = "reSetDay";

    private static AppActivity _ref;
    public static boolean _mIsAntiAddictionInitSuccessful = false;

    public static AppActivity ref() {
        return _ref;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be set before anything else: prefs() and the static helpers dereference _ref,
        // so calling them before onCreate throws NullPointerException.
        _ref = this;

        RelativeLayout bannerRoot = new RelativeLayout(this);
        // addContentView stacks this layout after the existing content, so it sits on top of the
        // game view.
        addContentView(bannerRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TTAdManagerHolder.init(this);
        AntiAddictionUIKit.init(this, new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                // The flag stays false until one of these callbacks runs.
                _mIsAntiAddictionInitSuccessful = success;
            }

            @Override
            public void onError(Throwable throwable) {
                _mIsAntiAddictionInitSuccessful = false;
            }
        });

        AdsMgr.showSplash();
        AdsMgr.init(this, bannerRoot);
        Purchase.init();
        Share.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Purchase.resume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for the share request code counts as a share, whatever resultCode is.
        if (requestCode == Share.SHARE_REQUEST_CODE) {
            Share.shareSuccessCallback();
        }
    }

    private static SharedPreferences prefs() {
        return _ref.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** This month's payments, in fen. */
    public static long getUserPayAllMoney() {
        return prefs().getLong(KEY_PAY_ALL_MONEY, 0);
    }

    public static void setUserPayAllMoney(boolean reset, int fen) {
        // For example, with a stored total of 1000, (false, 600) stores 1600 and (true, 600)
        // stores 600.
        long total = reset ? fen : getUserPayAllMoney() + fen;
        prefs().edit().putLong(KEY_PAY_ALL_MONEY, total).apply();
    }

    /** The day of the month the total was last reset on, or -1. */
    public static int getReSetDay() {
        return prefs().getInt(KEY_RESET_DAY, -1);
    }

    public static void setReSetDay(int day) {
        prefs().edit().putInt(KEY_RESET_DAY, day).apply();
    }
}
