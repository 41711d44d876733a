/*
 * Exposes the integers from start to end inclusive as drop-down items, each shown as text through
 * an optional format pattern or as a plain decimal string.
 */
package com.evvitix.nianfo.uiview.mine.usersettings.adapter;

import com.evvitix.nianfo.quote.dropview.DropViewAdapter;

public class NumberRangeAdapter implements DropViewAdapter {

    private int start, end;
    private String format;

    public NumberRangeAdapter(int start, int end, String format) {
        this.start = start;
        this.end = end;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // Both ends count, so start 1 and end 12 give 12 items.
        return end - start + 1;
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = start + index;
            // With format "%02d" and start 1, index 0 yields "01"; a null format yields "1".
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        // Indexes outside the range get the Integer 0, not a string.
        return 0;
    }

    @Override
    public int indexOf(Object object) {
        // Returns the integer parsed from the object's text; text that is not an integer throws
        // NumberFormatException.
        return Integer.parseInt(object.toString());
    }
}
