package com.evvitix.nianfo.quote.dropview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A fling keeps the wheel turning with the fling's vertical speed.
 */
final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final WheelView wheelView;

    WheelGestureListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        wheelView.fling(velocityY);
        return true;
    }
}
