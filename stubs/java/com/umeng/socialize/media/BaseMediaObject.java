package com.umeng.socialize.media;

/**
 * Stand-in for the share SDK's shared content (no registry serves it). The stand-in share sends
 * the link by SMS, so only the link is kept.
 */
public class BaseMediaObject {

    public final String url;

    public BaseMediaObject(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
