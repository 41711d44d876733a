/*
 * Colours a SwipeRefreshLayout's spinner from app resources: colorPrimary for the arrow and
 * colorWhite for the disc behind it.
 */
package com.evvitix.nianfo.helper;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.evvitix.nianfo.R;

public class RefreshUtils {

    /**
     * The app's spinner colours on a pull-to-refresh layout.
     */
    public static void initRefreshLayout(Context context, SwipeRefreshLayout layout) {
        // The colours are resolved through the context's resources on each call, so they follow
        // the current configuration.
        layout.setColorSchemeColors(context.getResources().getColor(R.color.colorPrimary));
        layout.setProgressBackgroundColorSchemeColor(context.getResources().getColor(R.color.colorWhite));
    }
}
