/*
 * Checks one offering on GFFXActivity opened from the yuan tab's link: after loading, the first
 * fruit is picked from a dialog list and paid for. The adapter must then gain one model with the
 * Buddha's name, the pay dialog must close and the success toast must show.
 */
package com.evvitix.nianfo.uiview.shanyuan.GFFX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.TestServer;
import com.evvitix.nianfo.uiview.shanyuan.GFFX.adapter.FoXiangAdapter;
import com.evvitix.nianfo.uiview.shanyuan.yuan.YuanTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GFFXActivityTest {

    @Test
    public void offerAFruitToABuddhaWithPutizi() throws Exception {
        YuanTab yuan = YuanTab.open("13800000102");
        GFFXActivity gffx = Robolectric.buildActivity(GFFXActivity.class, yuan.follow("gongfengfoxiang")).setup().get();
        FoXiangAdapter adapter = (FoXiangAdapter) ((RecyclerView) gffx.findViewById(R.id.foxiang_recyclerview)).getAdapter();
        // Taken right after setup, while the loading dialog is still the latest; later dialogs
        // would replace it.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestServer.await(() -> !loading.isShowing());
        // The count before paying; the new model must be appended at exactly this index.
        int offered = adapter.getModels().size();

        gffx.findViewById(R.id.gffx_btn_foxiang).performClick();
        // The fruit list lives in a dialog shown after the click, so the test waits until that
        // dialog holds the list view.
        TestServer.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lightwindow_listview) != null);
        ListView fruits = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lightwindow_listview);
        fruits.performItemClick(fruits.getAdapter().getView(0, null, fruits), 0, 0);

        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("阿弥陀佛", ((TextView) pay.findViewById(R.id.paywindow_tv_name)).getText().toString());
        YuanTab.allowToast();
        pay.findViewById(R.id.paywindow_btn_pay).performClick();
        TestServer.await(() -> adapter.getModels().size() == offered + 1);
        assertEquals("阿弥陀佛", adapter.getModels().get(offered).getBuddhaName());
        assertFalse(pay.isShowing());
        assertEquals(gffx.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
    }
}
