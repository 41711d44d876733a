package com.evvitix.nianfo.quote.dropview;

/**
 * Turns the wheel after a fling, starting at the fling speed (px/s, at most 2000) and slowing by
 * 20 px/s each 5 ms step; when slow enough it snaps to the nearest row. A non-cyclic wheel stops
 * at its ends.
 */
final class FlingTask implements Runnable {

    private static final float MAX_VELOCITY = 2000f;
    private static final float DECELERATION = 20f;

    private final WheelView wheelView;
    private float velocity;

    FlingTask(WheelView wheelView, float velocityY) {
        this.wheelView = wheelView;
        this.velocity = Math.max(-MAX_VELOCITY, Math.min(MAX_VELOCITY, velocityY));
    }

    @Override
    public void run() {
        if (Math.abs(velocity) <= DECELERATION) {
            wheelView.cancelScroll();
            wheelView.handler.sendEmptyMessage(RedrawHandler.WHAT_SNAP);
            return;
        }
        // Fling up (negative speed) moves the wheel on to later items, as a drag up does.
        int step = (int) (velocity * 5 / 1000);
        wheelView.scrollOffset -= step;
        if (!wheelView.cyclic) {
            float top = -wheelView.baseIndex * wheelView.itemHeight;
            float bottom = (wheelView.getItemsCount() - 1 - wheelView.baseIndex) * wheelView.itemHeight;
            if (wheelView.scrollOffset < top || wheelView.scrollOffset > bottom) {
                wheelView.scrollOffset = (int) Math.max(top, Math.min(bottom, wheelView.scrollOffset));
                velocity = 0;
            }
        }
        velocity = velocity < 0 ? velocity + DECELERATION : velocity - DECELERATION;
        wheelView.handler.sendEmptyMessage(RedrawHandler.WHAT_INVALIDATE);
    }
}
