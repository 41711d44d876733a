package com.umeng.socialize.media;

/**
 * Stand-in for the share SDK's WeChat mini-program content (no registry serves it).
 */
public class UMMin extends BaseMediaObject {

    public UMMin(String url) {
        super(url);
    }

    public void setPath(String path) {
    }

    public void setUserName(String userName) {
    }
}
