// Stand-in for the Rinzz pay SDK (a billing service that can't be had here): the WeChat Pay account it uses.
package com.rinzz.sdk.bean;

public class WXConstants {
    public static String APP_ID;
    public static String MCH_ID;
    public static String API_KEY;
}
