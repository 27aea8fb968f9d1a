// Stand-in for the Rinzz pay SDK (a billing service that can't be had here). It shows the pay dialog,
// but no payment service is reachable: pay answers fail() and cancel answers cancel(), never success().
package com.rinzz.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.rinzz.sdk.pay.Good;
import com.rinzz.sdk.pay.PayListenner;

import java.util.Locale;

public class RinzzPay {
    public static void PayWithDialog(Activity activity, Good good, final PayListenner listener) {
        new AlertDialog.Builder(activity)
                .setTitle(good.name)
                .setMessage(String.format(Locale.ROOT, "¥%.2f", good.price / 100.0))
                .setCancelable(false)
                .setPositiveButton("支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.fail();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.cancel();
                    }
                })
                .show();
    }
}
