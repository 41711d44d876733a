/*
 * Exercises BaiChanListActivity opened from the yuan tab's link. A first page of 20 repentances is
 * followed by more appended at the list's end in strictly falling id order. An entry added through
 * AddBaiChanActivity must then head a reloaded list of 20.
 */
package com.evvitix.nianfo.uiview.shanyuan.baichan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.TestServer;
import com.evvitix.nianfo.model.BaiChanModel;
import com.evvitix.nianfo.uiview.shanyuan.baichan.adapter.BaiChanListAdapter;
import com.evvitix.nianfo.uiview.shanyuan.yuan.YuanTab;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaiChanListActivityTest {

    @Test
    public void pageThroughRepentancesAndAddOne() throws Exception {
        YuanTab yuan = YuanTab.open("13800000101");
        BaiChanListActivity list = Robolectric.buildActivity(BaiChanListActivity.class, yuan.follow("foqianbaichan")).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.baichan_listview);
        BaiChanListAdapter adapter = (BaiChanListAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestServer.await(() -> adapter.getCount() == 20);

        // reaching the end asks for the ones older than the last shown, appended below
        while (listView.getLastVisiblePosition() < listView.getCount() - 1) listView.scrollListBy(listView.getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestServer.await(() -> adapter.getCount() > 20);
        List<BaiChanModel> all = adapter.getData();
        // Ids must fall strictly from row to row across both pages, so no row of the first page
        // repeats in the appended one.
        for (int i = 1; i < all.size(); i++) {
            assertTrue(all.get(i).id < all.get(i - 1).id);
        }

        list.findViewById(R.id.details_btn_window).performClick();
        AddBaiChanActivity add = Robolectric.buildActivity(AddBaiChanActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("净心居士", ((EditText) add.findViewById(R.id.name_et_input)).getText().toString());
        // Submit stays disabled until content is entered; tapping the quick text supplies it.
        assertFalse(add.findViewById(R.id.fmbase_btn_submit).isEnabled());
        add.findViewById(R.id.quick_content_tv).performClick();
        // Runs the main looper's queued work before the button's enabled state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(add.findViewById(R.id.fmbase_btn_submit).isEnabled());
        add.findViewById(R.id.fmbase_btn_submit).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();

        // the new one heads the refreshed list
        TestServer.await(() -> add.isFinishing() && adapter.getCount() == 20);
        assertFalse(loading.isShowing());
        assertEquals(add.getString(R.string.baichan_quick_text), adapter.getData().get(0).repentance);
        // The new entry's id exceeds the newest id seen before, in line with the falling id order.
        assertTrue(adapter.getData().get(0).id > all.get(0).id);
    }
}
