package com.evvitix.nianfo.quote.dropview;

/**
 * Told the wheel's current item once a scroll has settled.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
