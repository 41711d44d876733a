/*
 * Clips an ImageView to a rounded shape through its outline. The constructor reads the corner
 * radius and the oval flag from XML and installs an outline provider. That provider works out the
 * radius from the view's current size each time the outline is built. Outline clipping is then
 * switched on. setOval changes the mode at runtime and asks for the outline to be rebuilt.
 */
package com.evvitix.nianfo.quote.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.evvitix.nianfo.R;

/**
 * ImageView clipped to rounded corners (riv_corner_radius), or to a circle when oval.
 */
public class RoundedImageView extends ImageView {

    private boolean oval;
    private final float cornerRadius;

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        cornerRadius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0);
        oval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
        // The TypedArray is released after both values have been copied into fields.
        a.recycle();
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Half the shorter side turns a square into a circle. A 200x120 view gets a radius
                // of 60, which gives a pill shape.
                float radius = oval ? Math.min(view.getWidth(), view.getHeight()) / 2f : cornerRadius;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without clipping, the outline would only shape the shadow and not the drawn image.
        setClipToOutline(true);
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        // Without invalidateOutline, the previous shape would stay until the next size change.
        invalidateOutline();
    }
}
