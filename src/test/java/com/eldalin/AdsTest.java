/*
 * Robolectric tests of the ad layer: reward video, splash, banner, interstitial and draw-feed
 * video, driven through AdsMgr and OpenAdsMgr. Each test starts AppActivity with Game.start and
 * preloads ad slots through a helper. It then idles the main looper and the GL thread, so that
 * posted work finishes before the assertions run. The results are read from the activity's banner
 * root, the shadow dialogs, NativeSide.calls and the log lines under the OpenAdsMgr and TTAdNative
 * tags.
 */
package com.eldalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.framework.common.AdsMgr;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Game;
import org.cocos2dx.lib.NativeSide;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Ignores completions and clicks, so tests that check only views or logs need no listener.
     */
    private static final OpenAdsMgr.OnCompletedCallBack NO_CALLBACK = new OpenAdsMgr.OnCompletedCallBack() {
        @Override
        public void onCompleted(int adType, boolean success) {
        }

        @Override
        public void onADClick(int adType) {
        }
    };

    private static void preload(AppActivity activity, String videoId, String bannerId, String interactionId) {
        // Passes an empty fourth id and true for the flag, and attaches the ads to the activity's
        // banner root.
        OpenAdsMgr.preloadAllAds(videoId, bannerId, interactionId, "", true, Game.bannerRoot(activity), NO_CALLBACK);
    }

    /**
     * Counts the messages under the OpenAdsMgr tag that match exactly; the tests use it to count
     * failed load attempts.
     */
    private static int logged(String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("======OpenAdsMgr")) {
            count += item.msg.equals(message) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void rewardVideoPaysTheGameOnTheGlThreadAndLoadsTheNext() {
        AppActivity activity = Game.start();
        assertTrue(AdsMgr.isVideoReady());

        AdsMgr.showVideo();
        // Idling lets the completion and the next load run before readiness is checked again.
        Game.idle(activity);
        assertTrue(AdsMgr.isVideoReady());
        AdsMgr.showVideo();
        Game.idle(activity);

        // Each show must deliver exactly one completion, and both must arrive on the GL thread.
        assertEquals(Arrays.asList("nativeVideoCompleted(true) on GL", "nativeVideoCompleted(true) on GL"), NativeSide.calls);
    }

    @Test
    public void adsAreRequestedInTheOrientationTheGameAsks() {
        AppActivity activity = Game.start();
        // Passing false here gives orientation 2 for this video; the two requests made during
        // start used orientation 1.
        OpenAdsMgr.preloadAllAds("VIDEO", "", "", "", false, Game.bannerRoot(activity), NO_CALLBACK);
        List<String> requests = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TTAdNative")) {
            requests.add(item.msg);
        }
        assertEquals(Arrays.asList("reward video PANGOLIN_APP_ID orientation 1", "splash PANGOLIN_AD_SLOT_ID orientation 1",
                "reward video VIDEO orientation 2"), requests);
    }

    @Test
    public void emptyVideoIdFailsAndIsReadyLoadsAgain() {
        AppActivity activity = Game.start();
        preload(activity, "", "", "");
        Game.idle(activity);
        // With an empty video id, the preload logs one load failure.
        assertEquals(1, logged("视频广告加载失败40004"));

        // Asking isReady while no video is loaded starts another load, so idling logs the same
        // failure a second time.
        assertFalse(OpenAdsMgr.isReady());
        Game.idle(activity);
        assertEquals(2, logged("视频广告加载失败40004"));
    }

    @Test
    public void splashLeavesOnSkipOrTimeOver() {
        RelativeLayout root = Game.bannerRoot(Game.start());
        // Clicking the splash view skips it, which removes it from the root.
        root.getChildAt(0).performClick();
        assertEquals(0, root.getChildCount());

        root = Game.bannerRoot(Game.start());
        assertEquals(1, root.getChildCount());
        // Without a click, advancing the looper five seconds lets the splash timer run out, and
        // the splash is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, root.getChildCount());
    }

    @Test
    public void bannerShowsAtTheBottomCentreOnlyWithAnId() {
        AppActivity activity = Game.start();
        RelativeLayout root = Game.bannerRoot(activity);
        View splash = root.getChildAt(0);
        preload(activity, "VIDEO", "", "");
        Game.idle(activity);
        // With an empty banner id, showBanner adds nothing, so the splash is still the only child.
        OpenAdsMgr.showBanner();
        assertEquals(Collections.singletonList(splash), children(root));

        preload(activity, "VIDEO", "BANNER", "");
        Game.idle(activity);
        OpenAdsMgr.showBanner();
        // The banner takes the splash's place: there is still one child, but it is a different
        // view.
        assertEquals(1, root.getChildCount());
        View banner = root.getChildAt(0);
        assertNotSame(splash, banner);
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        // A rule slot holds RelativeLayout.TRUE when that rule is set, so the banner sits at the
        // bottom, centred horizontally.
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);

        OpenAdsMgr.hideBanner();
        assertEquals(0, root.getChildCount());
    }

    private static List<View> children(ViewGroup group) {
        List<View> views = new ArrayList<View>();
        for (int i = 0; i < group.getChildCount(); i++) {
            views.add(group.getChildAt(i));
        }
        return views;
    }

    @Test
    public void interstitialIsShownAndReportedOnlyWithAnId() {
        AppActivity activity = Game.start();
        final List<Boolean> shown = new ArrayList<Boolean>();
        OpenAdsMgr.setInteractionCallBack(new OpenAdsMgr.OnInteractionCallBack() {
            @Override
            public void onIsShow(boolean show) {
                shown.add(show);
            }
        });
        preload(activity, "VIDEO", "", "INTERACTION");
        // When an interaction id is given, the show is reported once as true and a dialog is
        // showing.
        OpenAdsMgr.showInteraction();
        Game.idle(activity);
        assertEquals(Collections.singletonList(true), shown);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        preload(activity, "VIDEO", "", "");
        // After a preload with an empty interaction id, showInteraction neither reports anything
        // nor opens a second dialog.
        OpenAdsMgr.showInteraction();
        Game.idle(activity);
        assertEquals(Collections.singletonList(true), shown);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void drawFeedVideoLoadsThenShowsAtScreenSize() {
        AppActivity activity = Game.start();
        preload(activity, "", "", "");
        Game.idle(activity);
        // The first preload fails on the empty id; the second is not ready until idling lets its
        // load finish.
        preload(activity, "VIDEO", "", "");

        assertFalse(OpenAdsMgr.nativeExpressIsReady());
        Game.idle(activity);
        assertTrue(OpenAdsMgr.nativeExpressIsReady());
        OpenAdsMgr.showNativeVideoAd();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View ad = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The ad view is sized to the full display in pixels, both width and height.
        assertEquals(metrics.widthPixels, ad.getLayoutParams().width);
        assertEquals(metrics.heightPixels, ad.getLayoutParams().height);
    }
}
