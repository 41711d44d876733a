/*
 * Tells a tap from a drag by comparing the finger's raw travel with the touch slop. Once a drag
 * starts, it takes over the touch stream and moves the frame by changing its translation. Touches
 * that stay within the slop still reach the children as taps. The red dot is drawn over the
 * children in the top-right corner.
 */
package com.evvitix.nianfo.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.evvitix.nianfo.util.CommUtils;

/**
 * Floating button frame that can be dragged about, with a red dot while there is a message. The
 * refresh layout under it is disabled during a drag, so dragging never pulls a refresh.
 */
public class ClassFrameLayout extends FrameLayout {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The distance in pixels the finger must travel from the down point before a drag begins.
     */
    private final int touchSlop;
    private SwipeRefreshLayout refreshLayout;
    private boolean hasMessage;
    private boolean dragging;
    /**
     * These are raw screen coordinates, because the frame itself moves during a drag and local
     * coordinates would move with it.
     */
    private float lastX;
    private float lastY;

    public ClassFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.RED);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public void setHasMessage(boolean hasMessage) {
        this.hasMessage = hasMessage;
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (hasMessage) {
            // The circle has a radius of 4dp and is centred one radius in from the right and top
            // edges, so it touches both.
            float radius = CommUtils.dp2px(getContext(), 4);
            canvas.drawCircle(getWidth() - radius, radius, radius, dotPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once this returns true the children get a cancel and the rest of the gesture comes to
        // onTouchEvent.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getRawX();
            lastY = ev.getRawY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging
                && Math.hypot(ev.getRawX() - lastX, ev.getRawY() - lastY) > touchSlop) {
            dragging = true;
            if (refreshLayout != null) {
                refreshLayout.setEnabled(false);
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reached when no child used the event. Calling the intercept check here lets a move on
        // the frame itself start a drag. Returning true for ACTION_DOWN keeps the following events
        // coming to this view.
        if (!dragging && !onInterceptTouchEvent(ev)) {
            return super.onTouchEvent(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Each move adds only the distance since the last event, and then the last point
                // is updated: from 100 to 112 adds 12.
                setTranslationX(getTranslationX() + ev.getRawX() - lastX);
                setTranslationY(getTranslationY() + ev.getRawY() - lastY);
                lastX = ev.getRawX();
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The drag ends here, so pulling to refresh works again.
                dragging = false;
                if (refreshLayout != null) {
                    refreshLayout.setEnabled(true);
                }
                break;
        }
        return true;
    }
}
