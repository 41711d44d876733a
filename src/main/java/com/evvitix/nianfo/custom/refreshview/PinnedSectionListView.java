/*
 * Catches its own scroll events, passes them to any outside listener, then finds the nearest
 * pinned-type row at or above the first visible row. In dispatchDraw it draws a separately built
 * copy of that row over the top of the list. The copy is rebuilt only when the section changes.
 * pinnedOffset moves the copy upward as the next section row reaches it, so the new section
 * appears to push the old one out.
 */
package com.evvitix.nianfo.custom.refreshview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the row of the current section at the top while the rows below it scroll.
 * Section rows are those whose view type the adapter flags as pinned; the next section pushes the
 * pinned copy up.
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionAdapter {
        boolean isPinnedViewType(int viewType);
    }

    /**
     * Holds the listener a caller sets. The list's own listener is scrollListener, which is
     * installed on super.
     */
    private OnScrollListener delegate;
    private View pinnedView;
    /**
     * A value of -1 means nothing is pinned. pinnedOffset is always zero or negative, in pixels.
     */
    private int pinnedPosition = -1;
    private int pinnedOffset;

    private final OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (delegate != null) {
                delegate.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (delegate != null) {
                delegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            updatePinnedView(firstVisibleItem, visibleItemCount);
        }
    };

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This goes to super because the overridden setter below only stores the delegate.
        super.setOnScrollListener(scrollListener);
    }

    /**
     * Other scroll listeners (load-more) still get every event, after this list's own.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        delegate = listener;
    }

    private boolean isPinned(ListAdapter adapter, int position) {
        // Header and footer wrappers are unwrapped for the interface check. The view type is still
        // read from the outer adapter because position counts header rows too.
        ListAdapter wrapped = adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
        return wrapped instanceof PinnedSectionAdapter
                && ((PinnedSectionAdapter) wrapped).isPinnedViewType(adapter.getItemViewType(position));
    }

    private void updatePinnedView(int first, int visibleCount) {
        ListAdapter adapter = getAdapter();
        int section = -1;
        // The search starts at the first visible row, capped at the last adapter index. A null
        // adapter gives -1, so the loop is skipped and section stays -1.
        for (int i = Math.min(first, adapter == null ? -1 : adapter.getCount() - 1); i >= 0; i--) {
            if (isPinned(adapter, i)) {
                section = i;
                break;
            }
        }
        // Nothing to pin while the section row itself still sits fully in place.
        if (section < 0 || (section == first && getChildCount() > 0 && getChildAt(0).getTop() >= getPaddingTop())) {
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        if (section != pinnedPosition || pinnedView == null) {
            // A null convertView gives the pinned copy its own view, never a recycled row. It is
            // measured at the list's inner width with unbounded height.
            pinnedView = adapter.getView(section, null, this);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            pinnedPosition = section;
        }
        pinnedOffset = 0;
        // This finds the next section row on screen, measured from the top padding. With a pinned
        // height of 40 and that row's top at 25, the offset is -15 and the copy is drawn 15px
        // higher. A top of 40 or more gives 0.
        for (int i = first + 1; i < first + visibleCount; i++) {
            if (isPinned(adapter, i)) {
                int top = getChildAt(i - first).getTop() - getPaddingTop();
                pinnedOffset = Math.min(0, top - pinnedView.getHeight());
                break;
            }
        }
        // Redraws so dispatchDraw paints the copy at its new offset.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The copy is drawn after the children so it sits above them.
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
            pinnedView.draw(canvas);
            canvas.restore();
        }
    }
}
