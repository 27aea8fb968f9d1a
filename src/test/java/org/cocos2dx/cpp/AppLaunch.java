/*
 * A smoke run that starts AppActivity through Game.start and prints what it finds instead of
 * asserting. It prints the app name, each view in the banner root with its background colour, and
 * whether a reward video is ready.
 */
package org.cocos2dx.cpp;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.framework.common.AdsMgr;
import com.framework.common.ResUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app under Robolectric and prints what it shows: mvn -B test -Dtest=AppLaunch */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {
    @Test
    public void launch() {
        AppActivity activity = Game.start();
        System.out.println("app name: " + ResUtil.appName());
        RelativeLayout bannerRoot = Game.bannerRoot(activity);
        System.out.println("banner root holds " + bannerRoot.getChildCount() + " view(s)");
        for (int i = 0; i < bannerRoot.getChildCount(); i++) {
            View view = bannerRoot.getChildAt(i);
            // The cast expects every child to have a ColorDrawable background; any other kind of
            // background throws ClassCastException.
            int colour = ((ColorDrawable) view.getBackground()).getColor();
            // Masking with 0xFFFFFF drops the alpha byte, so the colour prints as six hex digits.
            System.out.printf("  %s, colour #%06X (the splash ad)%n", view.getClass().getName(), colour & 0xFFFFFF);
        }
        System.out.println("reward video ready: " + AdsMgr.isVideoReady());
    }
}
