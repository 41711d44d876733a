/*
 * Measures an image view that has a drawable to the offered width and a height of 1.5 times that
 * width. Without a drawable, the normal ImageView measurement applies.
 */
package com.evvitix.nianfo.custom.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScaleImageView extends ImageView {
    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getDrawable() != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The drawable's own proportions are ignored: width 300 gives 450, and width 301
            // rounds up to 452.
            int height = (int) Math.ceil(width * 1.5);
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
