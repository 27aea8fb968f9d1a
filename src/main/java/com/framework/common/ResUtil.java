/*
 * Reads the app's name through the current activity's resources and returns the launcher icon's
 * resource id.
 */
package com.framework.common;

import com.rinzz.sdk.R;

import org.cocos2dx.cpp.AppActivity;

public class ResUtil {
    public static String appName() {
        return AppActivity.ref().getResources().getString(R.string.app_name);
    }

    public static int icon() {
        return com.rinzz.thesameworld2.R.mipmap.ic_launcher;
    }
}
