/*
 * Holds three WeChat string constants for other code to read as configuration.
 */
package com.framework.common;

public class GlobalDefine {
    public static final String WECHAT_APP_ID = "WECHAT_APP_ID";
    public static final String WECHAT_CP_ID = "WECHAT_CP_ID";
    public static final String WECHAT_API_KEY = "WECHAT_API_KEY";
}
