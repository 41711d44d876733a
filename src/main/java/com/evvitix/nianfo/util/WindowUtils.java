/*
 * Adjusts the status bar. One method paints it an opaque, darkened colour. The other makes it
 * transparent with the content drawn beneath it, and pushes a view down to clear it.
 */
package com.evvitix.nianfo.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class WindowUtils {

    /**
     * Colours the status bar; alpha (0..255) darkens the colour, 0 keeps it as given.
     */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        // The system paints the bar colour only with this flag set and translucent status cleared,
        // so both are done before the colour is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // a is a brightness factor: alpha 0 gives 1.0 and alpha 255 gives 0, which is black. Alpha
        // 51 gives 0.8, so red 200 becomes 160. The source colour's own alpha is dropped.
        float a = 1 - alpha / 255f;
        window.setStatusBarColor(Color.argb(255, (int) (Color.red(color) * a),
                (int) (Color.green(color) * a), (int) (Color.blue(color) * a)));
    }

    /**
     * Lays the content under a transparent status bar and moves view down by the bar's height
     * plus extraPx.
     */
    public static void applyStatusBarOffset(Activity activity, int extraPx, View view) {
        Window window = activity.getWindow();
        // LAYOUT_FULLSCREEN lets the content extend under the status bar, and LAYOUT_STABLE keeps
        // the insets fixed.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        if (view == null) return;
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the system dimen is not found, the offset is extraPx alone.
        int barHeight = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        // The view's layout params must be margin params, or the cast throws.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Adds to the existing margin, so calling this twice on the same view offsets it twice.
        lp.topMargin += barHeight + extraPx;
        view.setLayoutParams(lp);
    }
}
