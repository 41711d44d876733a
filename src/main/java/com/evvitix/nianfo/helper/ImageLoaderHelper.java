/*
 * Sets up Universal Image Loader once and then loads remote images into ImageViews with a
 * placeholder for loading, empty and failed states. initImageLoader must run before any display
 * call, because the library's singleton refuses requests until it is initialized. displayImage
 * stores the requested URL in the view's tag and skips a request when the URL is empty or equals
 * the tag. A loading listener switches the scale type, so placeholders stay centred and loaded
 * pictures fill the view.
 */
package com.evvitix.nianfo.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.util.FileUtils;
import com.evvitix.nianfo.util.Logger;

public class ImageLoaderHelper {

    /**
     * Uses a weak memory cache and ten loader threads. With LIFO order, the most recently
     * requested images, usually those now on screen, are processed first.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(640, 480)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .threadPoolSize(10)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(new UnlimitedDiskCache(FileUtils.getCacheDir()))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(context, 5000, 30000))
                .writeDebugLogs()
                .denyCacheImageMultipleSizesInMemory()
                .build();
        // Must run once, before any call to displayImage.
        ImageLoader.getInstance().init(config);
    }

    public static void displayAvatar(String url, ImageView imageView) {
        // Uses the default head image as the placeholder for loading, empty URL and failure.
        displayImage(url, imageView, R.mipmap.default_head);
    }

    public static void displayPicture(String url, ImageView imageView) {
        displayImage(url, imageView, R.mipmap.pic_nofound);
    }

    public static void displayImage(String url, final ImageView imageView, int resId) {
        // The tag holds the last URL requested for this view, so binding the same URL again does
        // nothing. An empty URL returns early and leaves both the view and its tag unchanged.
        if(TextUtils.isEmpty(url)||url.equals(imageView.getTag()))return;
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread. Options are rebuilt on every call with memory and
        // disk caching on.
        ImageLoader.getInstance().displayImage(url, imageView, new DisplayImageOptions.Builder()
                        .showImageOnLoading(resId)
                        .showImageForEmptyUri(resId)
                        .showImageOnFail(resId)
                        .resetViewBeforeLoading(true)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(false)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                        .bitmapConfig(Bitmap.Config.ARGB_8888)
                        .handler(new Handler())
                        .build()
                , new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        Logger.log("rogue", "failReason");
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // On failure the scale type stays CENTER from onLoadingStarted, so the
                        // failure placeholder is shown centred.
                        Logger.log("rogue", "failReason" + failReason.toString());
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
        );
        // Set right after the request is queued, whatever its outcome, so a later call with the
        // same URL is skipped.
        imageView.setTag(url);
    }

}
