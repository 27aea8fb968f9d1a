/*
 * Tests Purchase.makePayment from the JSON request through to the dialog, the toast and the native
 * callback, for adults, for malformed requests and for minors over a monthly cap. A Robolectric
 * shadow makes RinzzPay succeed at once in the one test where the payment has to go through. The
 * minor's age comes from a system property that is cleared after each test. The monthly total and
 * the reset day are seeded through AppActivity's static helpers after Game.start.
 */
package com.framework.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.rinzz.sdk.RinzzPay;
import com.rinzz.sdk.pay.Good;
import com.rinzz.sdk.pay.PayListenner;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Game;
import org.cocos2dx.lib.NativeSide;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private static final String AGE_LIMIT = "antiaddiction.ageLimit";

    /** The billing service set to paid, for the tests alone. */
    @Implements(RinzzPay.class)
    public static class PaidRinzzPay {
        @Implementation
        protected static void PayWithDialog(Activity activity, Good good, PayListenner listener) {
            // Succeeds straight away instead of showing the billing dialog, so the purchase
            // completes without user input.
            listener.success();
        }
    }

    @After
    public void adult() {
        // Clearing the property after each test means the tests that don't set it run with no age
        // limit.
        System.clearProperty(AGE_LIMIT);
    }

    private static String good(int fen) {
        // The price is in fen, as a string; 600 shows as ¥6.00.
        return "{\"name\": \"gem\", \"price\": \"" + fen + "\"}";
    }

    /**
     * Clicks a button on the newest alert, then idles so that the toast and the GL callback are
     * delivered.
     */
    private static AlertDialog answer(AppActivity activity, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        Game.idle(activity);
        return dialog;
    }

    @Test
    public void adultPaysThroughTheDialogAndHearsCancelOrFailure() {
        AppActivity activity = Game.start();
        Purchase.makePayment(good(600));
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("gem_同一个世界2", dialog.getTitle().toString());
        assertEquals("¥6.00", dialog.getMessage().toString());

        // The negative button cancels; the positive button, without the paid shadow, makes the
        // payment fail.
        answer(activity, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        Purchase.makePayment(good(600));
        answer(activity, AlertDialog.BUTTON_POSITIVE);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("nativePurchaseCallback(false, 支付取消) on GL",
                "nativePurchaseCallback(false, 支付失败) on GL"), NativeSide.calls);
    }

    @Test
    public void badRequestsFail() {
        AppActivity activity = Game.start();
        Purchase.makePayment("not json");
        // A request missing its price, or with a price that isn't a whole number, fails the same
        // way as text that isn't JSON.
        Purchase.makePayment("{\"name\": \"gem\"}");
        Purchase.makePayment("{\"name\": \"gem\", \"price\": \"6.5\"}");
        Game.idle(activity);
        assertEquals(Collections.nCopies(3, "nativePurchaseCallback(false, 购买失败) on GL"), NativeSide.calls);
    }

    @Test
    public void minorsAreStoppedPastTheirMonthlyLimit() {
        AppActivity activity = Game.start();
        AppActivity.setReSetDay(1);
        // Each band pairs an age-limit value with a monthly cap in fen; 20000 and 40000 fen match
        // the 200 and 400 in the refusal messages.
        int[][] bands = {{8, 20000}, {16, 40000}};
        for (int[] band : bands) {
            System.setProperty(AGE_LIMIT, String.valueOf(band[0]));
            // Setting the total 100 fen below the cap means a 100 fen purchase exactly reaches it
            // and is offered, for example 19900 + 100 = 20000.
            AppActivity.setUserPayAllMoney(true, band[1] - 100);
            Purchase.makePayment(good(100));
            assertEquals("gem_同一个世界2", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

            // 200 fen overshoots the cap (19900 + 200 = 20100), so a refusal dialog appears
            // instead.
            Purchase.makePayment(good(200));
            ShadowAlertDialog refused = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            assertEquals("不能支付", refused.getTitle().toString());
            assertTrue(refused.getMessage().toString().contains(band[0] == 8 ? "每月累计不超过200元" : "每月累计不超过400元"));
        }
        Game.idle(activity);
        assertEquals(Collections.nCopies(2, "nativePurchaseCallback(false, 未成年支付失败) on GL"), NativeSide.calls);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The stored reset day ends as 1 only when today is the 1st of the month, and as -1
        // otherwise.
        assertEquals(today == 1 ? 1 : -1, AppActivity.getReSetDay());
    }

    @Test
    @Config(shadows = PaidRinzzPay.class)
    public void paidPurchaseIsAddedToTheMonthlyTotal() {
        System.setProperty(AGE_LIMIT, "16");
        AppActivity activity = Game.start();
        AppActivity.setReSetDay(1);
        // The test seeds 1000 fen; after paying 600, the total must read 1600.
        AppActivity.setUserPayAllMoney(true, 1000);
        Purchase.makePayment(good(600));
        Game.idle(activity);

        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("nativePurchaseCallback(true, 支付成功) on GL"), NativeSide.calls);
        // The paid amount, in fen, is reported to the anti-addiction kit.
        assertEquals("submitPayResult 600", ShadowLog.getLogsForTag("AntiAddictionUIKit").get(0).msg);
        Game.start();
        // The total is read after a fresh start, so it must have been stored in preferences.
        assertEquals(1600, AppActivity.getUserPayAllMoney());
    }

    @Test
    public void emptyMessageSkipsTheToastButReachesTheGame() {
        AppActivity activity = Game.start();
        // An empty message shows no toast but still reaches the native side.
        Purchase.purchaseCallback(false, "");
        Game.idle(activity);
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(Collections.singletonList("nativePurchaseCallback(false, ) on GL"), NativeSide.calls);
    }

    @Test
    public void everyResumeAfterTheFirstTellsTheGame() {
        ActivityController<AppActivity> controller = Game.launch();
        Game.idle(controller.get());
        // The first resume, during launch, sends nothing.
        assertEquals(Collections.emptyList(), NativeSide.calls);

        // A pause followed by a resume sends nativePurchaseBackGame once, on the GL thread.
        controller.pause().resume();
        Game.idle(controller.get());
        assertEquals(Collections.singletonList("nativePurchaseBackGame() on GL"), NativeSide.calls);
    }
}
