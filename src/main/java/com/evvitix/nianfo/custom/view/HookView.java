/*
 * Animates a check mark inside a ring, one frame per onDraw. Each frame advances animTick, extends
 * the ring arc, and grows first a short stroke running down-right from startX, then a long stroke
 * running up-right from the short stroke's tip. Nothing resets these fields, so each instance
 * plays the animation once.
 */
package com.evvitix.nianfo.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evvitix.nianfo.R;

public class HookView extends View {

    private int animTick = 0;
    private float shortLength = 0;
    private float shortLengthY = 0;
    private float longLength = 0;
    private float longLengthY = 0;
    private int step = 2;
    private int strokeWidth = 5;
    private int color = 0xFFF72E47;
    private boolean showRing = true;

    public HookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke width is read as a plain integer, so it is in pixels.
        TypedArray attributes = context.getTheme().
                obtainStyledAttributes(attrs, R.styleable.DrawHookView, 0, 0);
        color = attributes.getColor(R.styleable.DrawHookView_hookColor, 0xFFF72E47);
        showRing = attributes.getBoolean(R.styleable.DrawHookView_drawCircle, true);
        strokeWidth = attributes.getInteger(R.styleable.DrawHookView_hookStrokeWidth, 5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        animTick += step;
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        int startX = getWidth() / 2 - getWidth() / 5;
        // Ring radius and check scale. E.g. width 300 and stroke 5 give startX 90 and radius 145,
        // and each frame adds 2.9 px.
        int radius = getWidth() / 2 - strokeWidth;

        RectF rectF = new RectF(
                getWidth() / 2 - radius - 1f,
                getWidth() / 2 - radius - 1f,
                getWidth() / 2 + radius + 1f,
                getWidth() / 2 + radius + 1f
        );
        if (showRing) {
            // The sweep is negative and uses integer division, so the ring grows counter-clockwise
            // from 235 degrees in whole degrees: tick 2 gives -7 and tick 100 gives -360.
            canvas.drawArc(rectF, 235f, animTick * -360 / 100, false, paint);
        }

        // Horizontal and vertical growth per frame are equal, so both strokes run at 45 degrees.
        float lengthHoriz = (radius / 100f * step);
        float lengthVert = radius / 100f * step;

        if (shortLength < radius / 3) {
            shortLength += lengthHoriz;
            shortLengthY += lengthVert;

            // Clamp to exactly radius / 3 (48 for radius 145) so the equality check below matches
            // once.
            if (shortLength > radius / 3) {
                shortLength = radius / 3;
                shortLengthY = radius / 3;
            }
        }

        canvas.drawLine(
                startX,
                getWidth() / 2,
                startX + shortLength,
                getWidth() / 2 + shortLengthY,
                paint
        );

        // This runs on the frame where the short stroke is clamped. The long stroke starts at the
        // short stroke's tip, and the +1 makes shortLength 49, so this branch does not repeat.
        if (shortLength == radius / 3) {
            longLength = shortLength;
            longLengthY = shortLengthY;
            shortLength += 1;
            shortLengthY += 1;
        }
        if (shortLength >= radius / 3 && longLength <= radius) {
            longLength += lengthHoriz;
            longLengthY -= lengthVert;
            if (longLength > radius) {
                longLength = radius + 1;
                // With width 300 the short stroke clamps on frame 17 and this clamp is reached on
                // frame 50, the same frame where animTick hits 100.
                longLengthY = shortLengthY - ((radius * 2) / 3) - 1;
            }
        }
        // Before the handover, longLength and longLengthY are 0, so this line runs from the short
        // stroke's tip back to the start and lies over the first stroke.
        canvas.drawLine(
                startX + shortLength - 1f,
                getWidth() / 2 + shortLengthY,
                startX + longLength,
                getWidth() / 2 + longLengthY,
                paint
        );
        // Ticks 2 to 100 each post another frame, so the view draws 51 times and stops after tick
        // 102.
        if (animTick <= 100) {
            postInvalidateDelayed(10);
        }
    }
}
