package com.umeng.socialize.bean;

/**
 * Stand-in for the share SDK's platform list (no registry serves it): the platforms the app offers.
 */
public enum SHARE_MEDIA {
    WEIXIN, SMS
}
