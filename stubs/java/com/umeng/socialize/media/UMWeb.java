package com.umeng.socialize.media;

/**
 * Stand-in for the share SDK's web-page content (no registry serves it).
 */
public class UMWeb extends BaseMediaObject {

    public UMWeb(String url) {
        super(url);
    }
}
