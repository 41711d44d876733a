package com.evvitix.nianfo.quote.dropview;

/**
 * Items of a WheelView. indexOf gives the number the wheel reports as its current item for a shown
 * item.
 */
public interface DropViewAdapter {
    int getItemsCount();

    Object getItem(int index);

    int indexOf(Object item);
}
