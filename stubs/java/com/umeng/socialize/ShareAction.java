package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

/**
 * Stand-in for the share SDK's share request (no registry serves it). No WeChat app is installed
 * on this host, so a WeChat share ends as the SDK ends it when WeChat is absent: in onError. An
 * SMS share hands the text and the media's link to the phone's SMS composer and ends in onResult.
 */
public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private BaseMediaObject media;
    private String text;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        Throwable error = new Throwable(platform + " is not installed");
        if (platform == SHARE_MEDIA.SMS) {
            StringBuilder body = new StringBuilder(text == null ? "" : text);
            if (media != null && media.url != null) body.append(body.length() > 0 ? "\n" : "").append(media.url);
            try {
                activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", body.toString()));
                error = null;
            } catch (ActivityNotFoundException e) {
                error = e;
            }
        }
        if (listener == null) return;
        if (error == null) {
            listener.onResult(platform);
        } else {
            listener.onError(platform, error);
        }
    }
}
