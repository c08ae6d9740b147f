/*
 * Holds the WeChat app id that MyFlutterPlugin passes to WXAPIFactory.
 */
package com.example.rongcheng_flutter;

public final class Constants {
    //appid
    public static final String WXAPPID = "YOUR_WX_APP_ID";
}
