/*
 * Starts the game under Robolectric and checks what that start leaves behind: the returned
 * activity is the shared one, the banner root holds one view, a reward video is ready, and
 * anti-addiction init succeeded.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.framework.common.AdsMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsSplashPreloadsVideoAndStartsAntiAddiction() {
        // Cleared first, so the last assertion passes only if this start sets the flag again.
        AppActivity._mIsAntiAddictionInitSuccessful = false;
        AppActivity activity = Game.start();

        assertSame(activity, AppActivity.ref());
        assertEquals(1, Game.bannerRoot(activity).getChildCount());
        assertTrue(AdsMgr.isVideoReady());
        assertTrue(AppActivity._mIsAntiAddictionInitSuccessful);
    }
}
