package com.umeng.socialize;

/**
 * Stand-in for the share SDK's platform keys (no registry serves it): keeps the WeChat app id.
 */
public class PlatformConfig {

    public static String weixinAppId;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
    }
}
