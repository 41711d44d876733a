/*
 * Shows at most one toast at a time through a shared static Toast field, because every show call
 * first cancels the current toast through cancelToast. showText also drops texts that arrive
 * within one second of the last text it showed, tracked in lastShowTime. showLayoutToast neither
 * checks nor updates that time.
 */
package com.evvitix.nianfo.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

/**
 * 吐司工具类
 */
public class ToastUtils {
    private static Toast toast;
    private static long lastShowTime;//上次吐司显示时间

    /**
     * 显示吐司内容
     * @parame text 显示内容
     */
    public static void showText(Context context, String text) {
        // Cancelling happens before the checks, so a throttled or empty call still dismisses the
        // toast on screen.
        cancelToast();
        if (context == null
                || shownTooRecently()
                || TextUtils.isEmpty(text)) {
            return;
        }
        lastShowTime = System.currentTimeMillis();
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    /**
     * 显示吐司布局
     * @parame layoutId 显示layout
     */
    public static void showLayout(Context context, int layoutId) {
        showLayoutToast(context, layoutId, true);
    }
    
    /**
     * 显示吐司布局
     * @parame layoutId 显示view的Layout
     * @parame fillScreen true 时铺满显示，否则居中显示
     */
    public static void showLayoutToast(Context context, int layoutId, boolean fillScreen) {
        cancelToast();
        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        // FILL stretches the inflated layout over the screen, while CENTER keeps its own size in
        // the middle.
        if(fillScreen) {
            toast.setGravity(Gravity.FILL, 0, 0);
        } else {
            toast.setGravity(Gravity.CENTER, 0,0);
        }
        toast.setView(LayoutInflater.from(context).inflate(layoutId, null));
        toast.show();
    }

    public static void cancelToast() {
        if(toast != null) {
            toast.cancel();
            // Clearing the reference lets later cancelToast calls skip a toast that was already
            // cancelled.
            toast = null;
        }
    }

    /**
     * 判断吐司间隔时间
     */
    private static boolean shownTooRecently(){
        long l = System.currentTimeMillis() - lastShowTime;
        // Example: after a text shown at t=0, a call at t=500 ms is dropped and one at t=1200 ms
        // is shown. lastShowTime starts at 0, so the first call always passes.
        if (l < 1000){
            return true;
        }
        return false;
    }

}
