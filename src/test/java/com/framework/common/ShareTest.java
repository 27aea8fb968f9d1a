/*
 * Tests Share's system-share, WeChat, clipboard and follow/join entry points. Each sharing test
 * writes a PNG into the files dir as the game's screenshot and calls Share. It then inspects the
 * next started activity, the clipboard or NativeSide.calls. WeChat and QQ count as installed only
 * after Game.install registers a launcher activity for their packages.
 */
package com.framework.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Game;
import org.cocos2dx.lib.NativeSide;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static final String WECHAT = "com.tencent.mm";

    /** The screenshot that the game writes in its writable path: a 200x120 PNG. */
    private static byte[] screenshot(Activity activity, byte[] content) throws IOException {
        // When content is null, a blank 200x120 ARGB PNG is generated; any other bytes, even
        // invalid ones, are written unchanged.
        if (content == null) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            content = png.toByteArray();
        }
        try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "shot.png"))) {
            out.write(content);
        }
        return content;
    }

    private static ShadowActivity.IntentForResult awaitChooser(Activity activity) throws InterruptedException {
        // Polls instead of checking once, allowing about five seconds (500 × 10 ms) for the
        // chooser to appear.
        for (int i = 0; i < 500; i++) {
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started != null) {
                return started;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no chooser started");
    }

    private static Bitmap decode(byte[] png) {
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    private static String clipboard(Activity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first item in the primary clip; an empty clipboard makes this
        // throw.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void systemShareSendsTheCopiedImageAndReportsTheResult() throws Exception {
        AppActivity activity = Game.start();
        byte[] image = screenshot(activity, null);
        Share.systemShare("Title", "Play", "x.io", "shot.png");

        ShadowActivity.IntentForResult started = awaitChooser(activity);
        assertEquals(Share.SHARE_REQUEST_CODE, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        assertEquals("Title", started.intent.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertEquals("Title", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // Message and link are joined with no separator: "Play" and "x.io" give "Playx.io".
        assertEquals("Playx.io", share.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is copied to external storage under the same name and shared by file URI, with
        // identical bytes.
        File copy = new File(Environment.getExternalStorageDirectory(), "shot.png");
        assertEquals(Uri.fromFile(copy), uri);
        assertArrayEquals(image, Files.readAllBytes(copy.toPath()));

        // Returning a result for the chooser's request code leads to the share-success call on the
        // GL thread.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        Game.idle(activity);
        assertEquals(Collections.singletonList("nativeShareSuccessNotification() on GL"), NativeSide.calls);
    }

    @Test
    public void weChatGetsTheWebpageAndTheImage() throws Exception {
        AppActivity activity = Game.start();
        Game.install(activity, WECHAT);
        byte[] image = screenshot(activity, null);

        Share.shareToWXWithWebpage("Title", "Play", "x.io", "shot.png");
        Intent webpage = shadowOf(activity).getNextStartedActivity();
        assertEquals(WECHAT, webpage.getPackage());
        assertTrue(webpage.getStringExtra("transaction").startsWith("webpage"));
        assertEquals(1, webpage.getIntExtra("scene", 0));
        assertEquals("Play", webpage.getStringExtra("title"));
        assertEquals("Play", webpage.getStringExtra("description"));
        assertEquals("x.io", webpage.getStringExtra("url"));
        // The 200x120 screenshot becomes a 100x100 thumbnail for the webpage share.
        assertEquals(100, decode(webpage.getByteArrayExtra("thumb")).getWidth());
        assertEquals(100, decode(webpage.getByteArrayExtra("thumb")).getHeight());

        Share.wechatImage("Title", "Play", "x.io", "shot.png");
        Intent picture = shadowOf(activity).getNextStartedActivity();
        assertTrue(picture.getStringExtra("transaction").startsWith("img"));
        // The image share keeps the full 200 px width and also carries a thumbnail 100 px high.
        assertEquals(200, decode(picture.getByteArrayExtra("image")).getWidth());
        assertEquals(100, decode(picture.getByteArrayExtra("thumb")).getHeight());

        // With invalid image data disallowed, the three-byte file can't be decoded, yet the intent
        // still goes to WeChat, with no image and no thumb.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        screenshot(activity, new byte[] {1, 2, 3});
        Share.wechatImage("Title", "Play", "x.io", "shot.png");
        Intent broken = shadowOf(activity).getNextStartedActivity();
        assertEquals(WECHAT, broken.getPackage());
        assertNull(broken.getByteArrayExtra("thumb"));
        assertNull(broken.getByteArrayExtra("image"));
    }

    @Test
    public void withoutWeChatBothSharesFallBackToTheSystem() throws Exception {
        AppActivity activity = Game.start();
        screenshot(activity, null);
        Share.shareToWXWithWebpage("Title", "Play", "x.io", "shot.png");
        // Without WeChat installed, both calls open the system chooser instead.
        assertEquals(Share.SHARE_REQUEST_CODE, awaitChooser(activity).requestCode);
        Share.wechatImage("Title", "Play", "x.io", "shot.png");
        assertEquals(Share.SHARE_REQUEST_CODE, awaitChooser(activity).requestCode);
    }

    @Test
    public void copyMgrFillsTheClipboard() {
        AppActivity activity = Game.start();
        // The text is copied exactly as given, spaces included.
        Share.copyMgr(" code ");
        assertEquals(" code ", clipboard(activity));
    }

    @Test
    public void followAndJoinCopyThenLaunchOnlyWhenInstalled() {
        AppActivity activity = Game.start();
        // Without the apps, follow still copies the account but returns false, and join returns
        // false and starts nothing.
        assertFalse(Share.followWecaht("account"));
        assertEquals("account", clipboard(activity));
        assertFalse(Share.addQQGroup("12345"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        Game.install(activity, WECHAT);
        Game.install(activity, "com.tencent.mobileqq");
        // With both apps installed, each call returns true and launches its app; join also copies
        // the group number.
        assertTrue(Share.followWecaht("account"));
        assertEquals(WECHAT, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(Share.addQQGroup("12345"));
        assertEquals("12345", clipboard(activity));
        Intent qq = shadowOf(activity).getNextStartedActivity();
        assertNotNull(qq);
        assertEquals("com.tencent.mobileqq", qq.getComponent().getPackageName());
    }
}
