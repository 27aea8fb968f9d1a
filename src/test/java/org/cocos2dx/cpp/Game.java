package org.cocos2dx.cpp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.cocos2dx.lib.NativeSide;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Starts the game as Android would and waits for what it posted; shared by the tests and AppLaunch. */
public final class Game {
    private Game() {
    }

    /** AppActivity through create, start and resume, with the main looper and the GL thread idle. */
    public static AppActivity start() {
        return idle(launch().get());
    }

    public static ActivityController<AppActivity> launch() {
        NativeSide.calls.clear();
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    /** Runs the main looper until idle, then waits until the GL thread has run all it was given. */
    public static AppActivity idle(AppActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        final CountDownLatch done = new CountDownLatch(1);
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        try {
            assertTrue(done.await(5, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return activity;
    }

    /** The layout that AppActivity puts over the game view for the splash and the banner. */
    public static RelativeLayout bannerRoot(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
    }

    /** Puts another app with a launcher activity on the device. */
    public static void install(Activity activity, String packageName) {
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }
}
