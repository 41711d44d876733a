package com.evvitix.nianfo.quote.dropview;

/**
 * Scrolls the wheel by a fixed offset in steps of a tenth of what is left (at least one pixel),
 * then reports the selected item. A non-cyclic wheel stops at its ends.
 */
final class OffsetScrollTask implements Runnable {

    private final WheelView wheelView;
    private int remaining;

    OffsetScrollTask(WheelView wheelView, int offset) {
        this.wheelView = wheelView;
        this.remaining = offset;
    }

    @Override
    public void run() {
        int step = remaining / 10;
        if (step == 0) {
            step = remaining;
        }
        wheelView.scrollOffset += step;
        remaining -= step;
        if (!wheelView.cyclic && (wheelView.scrollOffset < -wheelView.baseIndex * wheelView.itemHeight
                || wheelView.scrollOffset > (wheelView.getItemsCount() - 1 - wheelView.baseIndex) * wheelView.itemHeight)) {
            wheelView.scrollOffset -= step;
            remaining = 0;
        }
        if (remaining == 0) {
            wheelView.cancelScroll();
            wheelView.handler.sendEmptyMessage(RedrawHandler.WHAT_ITEM_SELECTED);
        }
        wheelView.handler.sendEmptyMessage(RedrawHandler.WHAT_INVALIDATE);
    }
}
