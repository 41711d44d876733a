package com.umeng.socialize.media;

/**
 * Stand-in for the share SDK's shared content (no registry serves it). The stand-in share sends
 * nothing, so nothing set here is kept.
 */
public class BaseMediaObject {

    public BaseMediaObject(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
