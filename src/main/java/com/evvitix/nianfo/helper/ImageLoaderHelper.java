package com.evvitix.nianfo.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import b.c.a.b.b.d.h;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.util.FileUtils;
import com.evvitix.nianfo.util.Logger;

/**
 * Static helpers around Universal Image Loader.
 */
public class ImageLoaderHelper {

    /**
     * Run once at startup, before any displayImage call.
     */
    public static void initImageLoader(Context context) {
        b.c.a.c.e config = new b.c.a.c.e.b_2(context)
                .a(640, 480)
                .b()
                .a(new h())
                .g(10)
                .a(QueueProcessingType.LIFO)
                .a(new b.c.a.b.a.b.c_2(FileUtils.getCacheDir()))
                .a(b.c.a.c.c_2.t())
                .a(new com.nostra13.universalimageloader.core.download.a_2(context, 5000, 30000))
                .c()
                .b()
                .a();
        b.c.a.c.d_2.m().a(config);
    }

    public static void displayAvatar(String url, ImageView imageView) {
        displayImage(url, imageView, R.mipmap.default_head);
    }

    public static void displayPicture(String url, ImageView imageView) {
        displayImage(url, imageView, R.mipmap.pic_nofound);
    }

    public static void displayImage(String url, final ImageView imageView, int resId) {
        // Skips empty URLs. It also skips a URL already recorded in the view's tag, so binding the
        // same URL to a view again does not start another load.
        if(TextUtils.isEmpty(url)||url.equals(imageView.getTag()))return;
        b.c.a.c.d_2.m().a(url, imageView, new b.c.a.c.c_2.b_2()
                        .d(resId)
                        .b(resId)
                        .c(resId)
                        .e(true)
                        .a(true)
                        .c(true)
                        .d(false)
                        .a(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                        .a(Bitmap.Config.ARGB_8888)
                        .a(new Handler())
                        .a()
                , new b.c.a.c.m.a_2() {
                    // The bitmap-less callback sets CENTER, so the resId image is not stretched.
                    // The bitmap callback below switches to CENTER_CROP so the loaded picture
                    // fills the view. Both casts assume the view is the ImageView passed in.
                    @Override
                    public void a(String imageUri, View view) {
                        ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER);
                    }

                    @Override
                    public void b(String imageUri, View view) {
                        Logger.log("rogue", (Object) "failReason");
                    }

                    @Override
                    public void a(String imageUri, View view, FailReason failReason) {
                        Logger.log("rogue", (Object) ("failReason" + failReason.toString()));
                    }

                    @Override
                    public void a(String imageUri, View view, Bitmap loadedImage) {
                        ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
        );
        // Set as soon as the request is queued, whatever its outcome. The guard above then skips
        // this URL for this view.
        imageView.setTag(url);
    }

}
