// Stand-in for the game's native (C++) side, which is not here: Robolectric shadows that give the
// native methods of AdsMgr, Purchase and Share a body. Each callback is recorded with the thread it came
// on and printed; they are registered with shadows= in robolectric.properties.
package org.cocos2dx.lib;

import com.framework.common.AdsMgr;
import com.framework.common.Purchase;
import com.framework.common.Share;

import org.cocos2dx.cpp.AppActivity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NativeSide {
    /** What the native side got, each as "call(args) on thread". */
    public static final List<String> calls = new CopyOnWriteArrayList<String>();

    static void record(String call) {
        String line = call + " on " + Thread.currentThread().getName();
        calls.add(line);
        System.out.println("native side: " + line);
    }

    @Implements(AdsMgr.class)
    public static class Ads {
        @Implementation
        protected static void nativeVideoCompleted(boolean success) {
            record("nativeVideoCompleted(" + success + ")");
        }
    }

    @Implements(Purchase.class)
    public static class Pay {
        @Implementation
        protected static void nativePurchaseCallback(boolean success, String message) {
            record("nativePurchaseCallback(" + success + ", " + message + ")");
        }

        @Implementation
        protected static void nativePurchaseBackGame() {
            record("nativePurchaseBackGame()");
        }
    }

    @Implements(Share.class)
    public static class Sharing {
        /** The engine's writable path: the app's files dir. */
        @Implementation
        protected static String nativeGetWritablePath() {
            return AppActivity.ref().getFilesDir().getAbsolutePath() + "/";
        }

        @Implementation
        protected static void nativeShareSuccessNotification() {
            record("nativeShareSuccessNotification()");
        }
    }
}
