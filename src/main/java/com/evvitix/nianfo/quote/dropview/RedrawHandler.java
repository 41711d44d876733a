package com.evvitix.nianfo.quote.dropview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Brings the scroll tasks' requests from the executor thread to the UI thread: redraw, snap to the
 * nearest row after a fling, and report the settled item.
 */
final class RedrawHandler extends Handler {

    static final int WHAT_INVALIDATE = 1000;
    static final int WHAT_SNAP = 2000;
    static final int WHAT_ITEM_SELECTED = 3000;

    private final WheelView wheelView;

    RedrawHandler(WheelView wheelView) {
        super(Looper.getMainLooper());
        this.wheelView = wheelView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_INVALIDATE:
                wheelView.invalidate();
                break;
            case WHAT_SNAP:
                wheelView.startSnap(WheelView.ACTION.FLING);
                break;
            case WHAT_ITEM_SELECTED:
                wheelView.postItemSelected();
                break;
        }
    }
}
