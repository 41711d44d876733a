package com.evvitix.nianfo.quote.dropview;

/**
 * Reports the settled wheel's current item to its listener.
 */
final class OnItemSelectedRunnable implements Runnable {

    private final WheelView wheelView;

    OnItemSelectedRunnable(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void run() {
        wheelView.onItemSelectedListener.onItemSelected(wheelView.getCurrentItem());
    }
}
