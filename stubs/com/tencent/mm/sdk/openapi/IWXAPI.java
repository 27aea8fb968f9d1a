// Stand-in for the WeChat SDK (WeChat is another program, not here): WeChat counts as installed when the
// package manager has com.tencent.mm, and a request is handed to it as an Intent for that package.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

public class IWXAPI {
    public static final String WX_PACKAGE = "com.tencent.mm";

    private final Context mContext;

    IWXAPI(Context context) {
        mContext = context;
    }

    /**
     * Registers nothing and always returns true, unlike the real SDK, which registers the app id
     * with WeChat.
     */
    public boolean registerApp(String appId) {
        return true;
    }

    public boolean isWXAppInstalled() {
        try {
            mContext.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Only checks that WeChat is installed, unlike the real SDK, which also checks that the
     * installed version supports the API.
     */
    public boolean isWXAppSupportAPI() {
        return isWXAppInstalled();
    }

    public boolean sendReq(SendMessageToWX.Req req) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WX_PACKAGE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("transaction", req.transaction)
                .putExtra("scene", req.scene)
                .putExtra("title", req.message.title)
                .putExtra("description", req.message.description)
                .putExtra("thumb", req.message.thumbData);
        if (req.message.mediaObject instanceof WXWebpageObject) {
            intent.putExtra("url", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        } else if (req.message.mediaObject instanceof WXImageObject) {
            intent.putExtra("image", ((WXImageObject) req.message.mediaObject).imageData);
        }
        mContext.startActivity(intent);
        return true;
    }
}
