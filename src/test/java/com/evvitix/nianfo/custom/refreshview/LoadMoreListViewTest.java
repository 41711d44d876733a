/*
 * Checks the loading rules of LoadMoreListView inside a SwipeRefreshLayout. The list holds two
 * rows, so its last row is visible after the first layout, and each relayout can trigger
 * onLoadMore. The listener counts the calls in a field. The test then steps through a reset, a
 * load, loadComplete with no more data, and a reset made while a refresh is running, checking the
 * count, the footer layouts and whether pull-to-refresh is enabled.
 */
package com.evvitix.nianfo.custom.refreshview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ArrayAdapter;

import com.evvitix.nianfo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreListViewTest {

    /**
     * Counts onLoadMore calls. JUnit makes a new test instance for each test method, so the count
     * starts at 0.
     */
    private int loads;

    @Test
    public void lastRowLoadsMoreOnceUntilCompleteAndAfterResetWhenNotRefreshing() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SwipeRefreshLayout refreshLayout = new SwipeRefreshLayout(activity);
        // The attribute set is null because the list is built in code, not inflated from XML.
        LoadMoreListView list = new LoadMoreListView(activity, null);
        refreshLayout.addView(list);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        // The list keeps this layout so it can disable pull-to-refresh while a load runs, as the
        // isEnabled assertions show.
        list.setSwipeRefreshLayout(refreshLayout);
        list.setOnLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(refreshLayout);
        // The first layout happens before any reset, so the list does not expect more data yet.
        relayout(list);
        // Nothing loads before a page (or a reset) says more data is expected.
        assertEquals(0, loads);
        list.reset();
        relayout(list);
        // The short list shows its last row at once: one load, footer loading, no pull-refresh.
        assertEquals(1, loads);
        assertEquals(View.VISIBLE, list.findViewById(R.id.loadmore_loading_layout).getVisibility());
        assertEquals(false, refreshLayout.isEnabled());
        // A second layout while the load is still pending must not call the listener again; the
        // count stays 1 until loadComplete.
        relayout(list);
        assertEquals(1, loads);

        // Clearing haveMoreData before loadComplete makes the footer switch to the no-more layout
        // instead of arming another load.
        list.setHaveMoreData(false);
        list.loadComplete();
        relayout(list);
        assertEquals(1, loads);
        assertEquals(View.VISIBLE, list.findViewById(R.id.loadmore_nomore_layout).getVisibility());
        assertEquals(true, refreshLayout.isEnabled());

        // The reset arms loading again, but the list holds off while the SwipeRefreshLayout is
        // refreshing, so the count stays 1.
        list.reset();
        refreshLayout.setRefreshing(true);
        relayout(list);
        assertEquals(1, loads);
        // Once refreshing ends, the next layout finds the last row visible and loads, which brings
        // the count to 2.
        refreshLayout.setRefreshing(false);
        relayout(list);
        assertEquals(2, loads);
    }

    /**
     * requestLayout only schedules a pass. Idling the main looper runs that pass and any posted
     * work, so the listener calls happen before the assertions.
     */
    private void relayout(View view) {
        view.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
