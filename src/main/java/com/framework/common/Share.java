/*
 * Bridges the game's native layer to Android sharing, the clipboard and app launching through
 * static methods. init must run first, to create and register the WeChat API object used by both
 * WeChat share methods. When WeChat is missing or unsupported, those methods fall back to
 * systemShare. systemShare copies the image from the native writable directory to external storage
 * on a background thread and opens the system chooser. copyMgr puts text on the clipboard on the
 * UI thread; followWecaht and addQQGroup copy an id there before launching the matching app, and
 * shareSuccessCallback passes a success notice back to native code on the GL thread.
 */
package com.framework.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.rinzz.thesameworld2.wxapi.Util;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.cocos2dx.cpp.AppActivity;

public class Share {
    /**
     * Request code given to startActivityForResult for the chooser, so the activity's result
     * handler can match the share.
     */
    public static final int SHARE_REQUEST_CODE = 99;

    /**
     * Package names checked by isHadInstall and passed to getLaunchIntentForPackage.
     */
    private static final String mWxPackageName = "com.tencent.mm";
    private static final String mQQPackageName = "com.tencent.mobileqq";
    /**
     * Null until init runs; the WeChat share methods use it without a check.
     */
    private static IWXAPI mWxapi;

    public static void init() {
        mWxapi = WXAPIFactory.createWXAPI(AppActivity.ref(), null);
        mWxapi.registerApp(GlobalDefine.WECHAT_APP_ID);
    }

    /**
     * Copies a file from the native writable directory to the external storage root under the same
     * name. On any exception the trace is printed and null is returned.
     */
    static File copyFileFromInternalToExternal(String filename) {
        // The file name is appended to the native writable path with no separator added, so that
        // path is expected to end with one.
        String filePath = nativeGetWritablePath() + filename;
        File source = new File(filePath);
        File copyFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + filename);
        // try-with-resources closes both streams, even when the copy fails; an existing
        // destination file is overwritten.
        try (InputStream inputStream = new FileInputStream(source);
             OutputStream outStream = new FileOutputStream(copyFile)) {
            int byteread = 0;
            byte[] buffer = new byte[1024];
            // read returns -1 at the end of the stream, which ends the loop; data moves in chunks
            // of up to 1024 bytes, so a 2500-byte file is written as 1024, 1024 and 452.
            while ((byteread = inputStream.read(buffer)) > 0) {
                outStream.write(buffer, 0, byteread);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return copyFile;
    }

    /**
     * Implemented in native code.
     */
    public static native String nativeGetWritablePath();

    public static void systemShare(final String sharetitle, final String sharemsg, final String shareurl, final String imagename) {
        // The file copy runs off the calling thread, and the chooser is started from that
        // background thread with FLAG_ACTIVITY_NEW_TASK.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = copyFileFromInternalToExternal(imagename);
                Uri uri = file == null ? null : Uri.fromFile(file);

                Intent intent = new Intent(Intent.ACTION_SEND);
                // When the copy fails, the intent goes out as text only, with no MIME type set.
                if (uri != null) {
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                }
                intent.putExtra(Intent.EXTRA_SUBJECT, sharetitle);
                // Message and url are joined directly, with no space between them.
                intent.putExtra(Intent.EXTRA_TEXT, sharemsg + shareurl);
                // The same joined text is also put under a custom extra key.
                intent.putExtra("Kdescription", sharemsg + shareurl);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppActivity.ref().startActivityForResult(Intent.createChooser(intent, sharetitle), SHARE_REQUEST_CODE);
            }
    }).start();
    }

    static public void shareToWXWithWebpage(String sharetitle, String sharemsg, String shareurl, String imagename) {
        // Both checks must pass for the WeChat path; otherwise the same arguments go to
        // systemShare.
        if (mWxapi.isWXAppInstalled() && mWxapi.isWXAppSupportAPI()) {
            String imagepath = nativeGetWritablePath() + imagename;
            WXWebpageObject webpage = new WXWebpageObject();

            WXMediaMessage msg = new WXMediaMessage(webpage);
            // A missing or undecodable image leaves thumbData unset, and the webpage is still
            // shared without a thumbnail.
            Bitmap thumb = BitmapFactory.decodeFile(imagepath);
            if (thumb != null) {
                Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 100, 100, true);
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
            }
            webpage.webpageUrl = shareurl;
            // Title and description both take sharemsg; sharetitle is only used by the fallback.
            msg.title = sharemsg;
            msg.description = sharemsg;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // Sends to the timeline scene.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            Share.mWxapi.sendReq(req);
        } else {
            // 微信不行就切换到系统分享
            systemShare(sharetitle, sharemsg, shareurl, imagename);
        }
    }

    static public void wechatImage(String sharetitle, String sharemsg, String shareurl, String imagename) {
        //分享图片，微信不可用时走系统分享
        if (mWxapi.isWXAppInstalled() && mWxapi.isWXAppSupportAPI()) {
            WXMediaMessage msg = new WXMediaMessage();
            String imgPath = nativeGetWritablePath() + imagename;
            // If decoding fails, the message is sent with no media object set.
            Bitmap bmp = BitmapFactory.decodeFile(imgPath);
            if(bmp != null) {
                WXImageObject imgObj = new WXImageObject(bmp);
                msg.mediaObject = imgObj;

                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
                bmp.recycle();

                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = Share.buildTransaction("img");//自己定义的
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;//发送到朋友圈
            Share.mWxapi.sendReq(req);
        } else {
            // 微信不行就切换到系统分享
            systemShare(sharetitle, sharemsg, shareurl, imagename);
        }
    }

    private static String buildTransaction(final String type) {//生成请求的唯一标识
        // Prefixes the current time in milliseconds with the type: "img" at 12345 ms gives
        // "img12345", and a null type gives just "12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static native void nativeShareSuccessNotification();

    public static void shareSuccessCallback() {
        // The native notification is posted to the GL thread rather than called on the caller's
        // thread.
        AppActivity.ref().runOnGLThread(new Runnable() {
        @Override
        public void run() {
            nativeShareSuccessNotification();
        }
    });
    }

    public static void copyMgr(final String mgr) {
        AppActivity activity = AppActivity.ref();
        // Clipboard access runs on the UI thread; any exception is printed and swallowed, so
        // callers get no failure signal.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // From API 11 on, a plain-text ClipData labelled "data" is set; below that,
                    // trimmed text goes through setText.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        //API 11以后使用的API
                        ClipboardManager c = (ClipboardManager) AppActivity.ref().getSystemService(Context.CLIPBOARD_SERVICE);
                        c.setPrimaryClip(ClipData.newPlainText("data", mgr));
                    } else {
                        //旧版SDK使用的API
                        ClipboardManager c = (ClipboardManager) AppActivity.ref().getSystemService(Context.CLIPBOARD_SERVICE);
                        c.setText(mgr.trim());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The id is copied to the clipboard first, whatever the outcome, and then WeChat is launched.
     * Returns false when WeChat is not installed or the launch throws, and true otherwise.
     */
    public static boolean followWecaht(String subscruption) {
        copyMgr(subscruption);
        boolean installed = isHadInstall(AppActivity.ref(), mWxPackageName);
        if (installed) {
            try{
                Intent intent = AppActivity.ref().getPackageManager().getLaunchIntentForPackage(mWxPackageName);
                AppActivity.ref().startActivity(intent);
            } catch(Exception e) {
                return false;

            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Same flow as followWecaht, for the QQ app: copy the group id, then launch the app, returning
     * false when it is missing or the launch throws.
     */
    public static boolean addQQGroup(final String qqGroupID) {
        copyMgr(qqGroupID);
        boolean installed = isHadInstall(AppActivity.ref(), mQQPackageName);
        if (installed) {
            try{
                Intent intent = AppActivity.ref().getPackageManager().getLaunchIntentForPackage(mQQPackageName);
                AppActivity.ref().startActivity(intent);
            } catch(Exception e) {
                return false;

            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Each call builds a fresh list of every installed package and scans it, comparing names
     * case-insensitively; it returns true at the first match.
     */
    private static boolean isHadInstall(Context cxt, String pkName) {
        final PackageManager pm = cxt.getPackageManager();

        ArrayList<PackageInfo> packageInfos;
        packageInfos = new ArrayList<PackageInfo>();
        if (packageInfos.size() == 0) {
            packageInfos.clear();
            packageInfos.addAll(pm.getInstalledPackages(0));
        }
        for(int i = 0; i < packageInfos.size(); i++) {
            PackageInfo packageInfo = packageInfos.get(i);
            if (packageInfo.packageName.equalsIgnoreCase(pkName))
                return true;
        }

        return false;
    }
}
