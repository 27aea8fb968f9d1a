/*
 * Runs in-app purchases for the native game and reports each outcome back to it. makePayment
 * parses a JSON product. Adults, or any user when the anti-addiction kit is not initialized, pay
 * at once through the pay dialog. Minors first go through a monthly spending check and then the
 * kit's own pay check. Outcomes go through purchaseCallback, which shows a toast, records
 * successful spending and submits it to the kit on the UI thread, then posts the result to native
 * code on the GL thread. resume tells native code when the game comes back, skipping the first
 * call after init.
 */
package com.framework.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.rinzz.sdk.RinzzPay;
import com.rinzz.sdk.bean.WXConstants;
import com.rinzz.sdk.pay.Good;
import com.rinzz.sdk.pay.PayListenner;
import com.tapsdk.antiaddiction.AntiAddictionKit;
import com.tapsdk.antiaddiction.entities.response.CheckPayResult;
import com.tapsdk.antiaddiction.entities.response.SubmitPayResult;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.tapsdk.antiaddictionui.Callback;

import java.util.Calendar;
import java.util.Date;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    /**
     * init clears this, so the first resume after init is swallowed.
     */
    static boolean isStart;
    /**
     * Price of the purchase in progress. It is set only on the limit-checked path in makePayment,
     * and purchaseCallback reads it when recording spending.
     */
    private static long _justMoney=0;
    public static native void nativePurchaseCallback(boolean sucess, String message);
    public static native void nativePurchaseBackGame();
    public static void init() {
        isStart = false;

        AppActivity.ref().runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });

    }

    public static void purchaseCallback(final boolean isSuccessful, final String msg) {
        AppActivity.ref().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!msg.isEmpty()) {
                    Toast.makeText(AppActivity.ref(), msg, Toast.LENGTH_SHORT).show();
                }
                // On success the stored price is passed with false; the month reset passes true
                // and 0 instead.
                if(isSuccessful)
                    AppActivity.setUserPayAllMoney(false,(int)_justMoney);

                // The kit hears of spending only on success, using the same _justMoney value that
                // was just recorded.
                if(isSuccessful)AntiAddictionUIKit.submitPayResult(_justMoney,new com.tapsdk.antiaddiction.Callback<SubmitPayResult>() {
                    @Override
                    public void onSuccess(SubmitPayResult submitPayResult) {
                        Log.i("防沉迷：","submitPayResult:onSuccess");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.i("防沉迷：","submitPayResult:onError");
                    }
                });
            }
        });

        // Posted separately from the UI work, so the toast and the native callback run on
        // different threads with no fixed order between them.
        AppActivity.ref().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativePurchaseCallback(isSuccessful, msg);
            }
        });
    }

    public static void exitGame() {
        AppActivity.ref().runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public static void moreGame() {
        AppActivity.ref().runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public static void makePayment(final String productid) {
        AppActivity.ref().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try{
                // The argument is a JSON object, not a plain id. It needs "name" and "price", with
                // price an integer string. Bad JSON, a missing key or a non-integer price reaches
                // the handler below.
                JSONObject jsonObject=new JSONObject(productid);
                String goodName= jsonObject.getString("name")+ "_同一个世界2";
                final int price= Integer.parseInt(jsonObject.getString("price"));

                // Payment credentials are copied into the pay SDK's static fields on each call,
                // before any pay dialog opens.
                WXConstants.APP_ID = GlobalDefine.WECHAT_APP_ID;
                WXConstants.MCH_ID = GlobalDefine.WECHAT_CP_ID;
                WXConstants.API_KEY = GlobalDefine.WECHAT_API_KEY;
                    /*
     * 防沉迷
     * */
                    int u_level=AntiAddictionKit.currentUserAgeLimit();

                // Adults (u_level 18), or any user when the kit did not initialize, pay with no
                // limit checks and leave _justMoney unchanged.
                if (!AppActivity._mIsAntiAddictionInitSuccessful||u_level==18){
                    //防沉迷未初始化或成年用户，直接支付
                    RinzzPay.PayWithDialog(AppActivity.ref(), new Good(goodName, price), new PayListenner() {
                        @Override
                        public void success() {
                            purchaseCallback(true, "支付成功");
                        }



                        @Override
                        public void fail() {
                            purchaseCallback(false, "支付失败");
                        }

                        @Override
                        public void cancel() {
                            purchaseCallback(false, "支付取消");
                        }
                    });
                    return ;
                }


                /*防沉迷*/
                _justMoney = price;
                long allMoney = AppActivity.getUserPayAllMoney();
                Log.i("防沉迷：","allMoney"+allMoney);
                //本月累计付费金额（元）
                long dailyMoney = (allMoney+_justMoney)/100;
                String msg="";
                // Only the monthly totals are compared here; any other u_level value leaves msg
                // empty.
                if (u_level == 8 && dailyMoney > 200) {
                    //8-16
                    msg = "根据国家相关规定,8-16周岁以下：单笔付费不超过50元，每月累计不超过200元；";
                }else if (u_level == 16 && dailyMoney > 400) {
                    //16-18
                    msg = "根据国家相关规定,16-18周岁以下：单笔付费不超过100元，每月累计不超过400元。";
                }

                Date date1 = new Date();
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(date1);
                int dayNow = calendar1.get(Calendar.DAY_OF_MONTH);
                // Month reset: on the 1st, the first purchase (reset day still -1) zeroes the
                // stored total and clears any limit message. Every other day sets the marker back
                // to -1, so next month's 1st resets again.
                if(dayNow==1) {
                    if (AppActivity.getReSetDay() == -1) {
                        //执行MonthReset
                        AppActivity.setReSetDay(dayNow);
                        AppActivity.setUserPayAllMoney(true,0);
                        msg = "";
                    }
                } else {
                    AppActivity.setReSetDay(-1);
                }


                final String dp_msg=msg;
                // A non-empty message blocks the payment: a dialog that only its button can
                // dismiss explains why, and the game receives a failure.
                if (dp_msg!="") {
                    //不能支付，提示弹窗
                    Log.d("防沉迷：", "------提示弹窗------");
                    AlertDialog.Builder builder = new AlertDialog.Builder(AppActivity.ref());
                    final AlertDialog.Builder builder1 = builder.setTitle("不能支付").setMessage(dp_msg)
                            .setPositiveButton("返回游戏", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.setCancelable(false);//点击外部 不会让弹窗消失
                    AlertDialog dialog1 = builder1.create();
                    dialog1.show();

                    purchaseCallback(false,"未成年支付失败");
                    return ;//直接返回
                }

// The kit's own limit check runs last. If the status passes, the pay dialog opens; if not, the
// kit's title becomes the failure message.
AntiAddictionUIKit.checkPayLimit(AppActivity.ref(), _justMoney,new Callback<CheckPayResult>() {
    @Override
    public void onSuccess(CheckPayResult checkPayResult) {
        boolean isPaySucceed = checkPayResult.status;
        if (!isPaySucceed) {
            String title = checkPayResult.title;
            String description = checkPayResult.description;
            Log.i("防沉迷"+title,description) ;
            purchaseCallback(false, title);
        } else {
            RinzzPay.PayWithDialog(AppActivity.ref(), new Good(goodName, price), new PayListenner() {
                @Override
                public void success() {
                    purchaseCallback(true, "支付成功");
                }

                @Override
                public void fail() {
                    purchaseCallback(false, "支付失败");
                }

                @Override
                public void cancel() {
                    purchaseCallback(false, "支付取消");
                }
            });

        }

    }

    @Override
    public void onError(Throwable throwable) {

    }
});


                    }catch (JSONException | NumberFormatException e) {
                        purchaseCallback(false, "购买失败");
                        e.printStackTrace();
                    }

            }
        });
    }

    /**
     * The first call after init only sets the flag; each later call notifies native code on the GL
     * thread.
     */
    public static void resume() {
        if (!isStart) {
            isStart = true;
            return;
        }
        AppActivity.ref().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("---------------Purchase:onResume");
                nativePurchaseBackGame();
            }
        });
    }
}
