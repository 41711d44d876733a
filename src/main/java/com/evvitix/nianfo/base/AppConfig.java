/*
 * Build-wide constants: a debug switch and the WeChat app credentials passed to the sharing SDK.
 */
package com.evvitix.nianfo.base;

public class AppConfig {
    public static final boolean DEBUG = true;


    //wechat
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

}
