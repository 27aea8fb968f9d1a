// Stand-in for the TapTap anti-addiction SDK (a real-name sign-in service that can't be had here):
// init reports success, every pay check passes and every submitted payment is taken (and logged).
package com.tapsdk.antiaddictionui;

import android.app.Activity;
import android.util.Log;

import com.tapsdk.antiaddiction.entities.response.CheckPayResult;
import com.tapsdk.antiaddiction.entities.response.SubmitPayResult;

public class AntiAddictionUIKit {
    public static void init(Activity activity, Callback<Boolean> callback) {
        callback.onSuccess(true);
    }

    public static void checkPayLimit(Activity activity, long amount, Callback<CheckPayResult> callback) {
        CheckPayResult result = new CheckPayResult();
        result.status = true;
        callback.onSuccess(result);
    }

    public static void submitPayResult(long amount, com.tapsdk.antiaddiction.Callback<SubmitPayResult> callback) {
        Log.i("AntiAddictionUIKit", "submitPayResult " + amount);
        callback.onSuccess(new SubmitPayResult());
    }
}
