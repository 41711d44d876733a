/*
 * Walks the beads jobs through BeadsApp: each test resets the backend for one user, opens a screen
 * from the yuan tab's link and waits for its data layout. Applying, giving alms and buying each
 * pick a master from the master list. The paid jobs go through the cashier's WeChat button; a
 * successful answer finishes the starting screen and opens the next one. The last test checks the
 * buy screen's quantity limits directly.
 */
package com.evvitix.nianfo.uiview.shanyuan.beads;

import static com.evvitix.nianfo.uiview.shanyuan.beads.BeadsApp.click;
import static com.evvitix.nianfo.uiview.shanyuan.beads.BeadsApp.follow;
import static com.evvitix.nianfo.uiview.shanyuan.beads.BeadsApp.next;
import static com.evvitix.nianfo.uiview.shanyuan.beads.BeadsApp.pickMaster;
import static com.evvitix.nianfo.TestServer.settle;
import static com.evvitix.nianfo.uiview.shanyuan.beads.BeadsApp.text;
import static com.evvitix.nianfo.uiview.shanyuan.beads.BeadsApp.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.TestServer;
import com.evvitix.nianfo.model.BeadsListModel;
import com.evvitix.nianfo.model.MeritModel;
import com.evvitix.nianfo.uiview.cashier.PayCashierActivity;
import com.evvitix.nianfo.uiview.cashier.PaySuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeadsJobsTest {

    /**
     * A screen counts as loaded once its data layout is visible; settle polls until then.
     */
    private static void loaded(Activity a, int dataLayout) {
        settle(() -> a.findViewById(dataLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void applyForFreeBeadsFromAMeritMaster() throws Exception {
        BeadsApp.reset("13800000300");
        BeadsApplyActivity apply = follow("beads_apply", BeadsApplyActivity.class);
        loaded(apply, R.id.beadsapply_datalayout);
        // Submitting before a master is picked only shows the choose-master toast.
        click(apply, R.id.beadsapply_btn_submit);
        assertEquals("请选择功德主", toast());

        MeritModel merit = (MeritModel) pickMaster(apply, R.id.beadsapply_btn_master);
        assertEquals(merit.getFahao(), text(apply, R.id.beadsapply_tv_master));
        click(apply, R.id.beadsapply_btn_submit);
        settle(apply::isFinishing);
        assertEquals("申请成功", toast());
        // The server log line must name this user, the picked master's id and the shipping
        // details.
        assertTrue(BeadsApp.server.log().stream().anyMatch(l -> l.startsWith("user 10001 got beads from "
                + merit.getEvvitixId()) && l.endsWith("ship to 慧明法师 13800000300 慈云寺客堂")));
    }

    @Test
    public void giveBeadsAsAlmsPayThenShare() throws Exception {
        BeadsApp.reset("13800000101");
        BeadsAlmsActivity alms = follow("beads_alms", BeadsAlmsActivity.class);
        loaded(alms, R.id.beadsalms_datalayout);
        assertEquals("x3", text(alms, R.id.beadsalms_tv_num));
        assertEquals("￥198.00", text(alms, R.id.beadsalms_tv_countprice));
        pickMaster(alms, R.id.beadsalms_btn_light);
        click(alms, R.id.beadsalms_btn_next);
        // The cashier intent arrives asynchronously, hence the wait.
        settle(() -> shadowOf(alms).peekNextStartedActivity() != null);

        PayCashierActivity cashier = next(alms, PayCashierActivity.class);
        BeadsApp.payByWechat(cashier);
        // errCode 0 is a paid answer: the server also records the payment, then the alms screen
        // finishes and the share screen opens from the cashier.
        BeadsApp.wechatAnswers(0);
        assertTrue(alms.isFinishing());
        BeadsShareActivity share = next(cashier, BeadsShareActivity.class);
        assertEquals("还有 3 串念珠待结缘，", text(share, R.id.beadsshare_tv_remain));
        assertEquals(View.VISIBLE, share.findViewById(R.id.fmbase_btn_submit).getVisibility());
        // Waits for a request to /wxqr.php to reach the server log.
        settle(() -> BeadsApp.server.log().stream().anyMatch(l -> l.startsWith("GET /wxqr.php")));

        click(share, R.id.beadsshare_btn_list);
        BeadsDetailsListActivity details = next(share, BeadsDetailsListActivity.class);
        // For this user, the details list reached from the share screen shows its error layout and
        // hides the list.
        settle(() -> details.findViewById(R.id.beadslist_errorLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, details.findViewById(R.id.beadslist_listview).getVisibility());
    }

    @Test
    public void theDetailsListShowsWhoReceivedBeads() throws Exception {
        BeadsApp.reset("13800000101");
        BeadsDetailsListActivity details = follow("beads_details_list", BeadsDetailsListActivity.class);
        loaded(details, R.id.beadslist_layout_remain);
        ListView rows = (ListView) details.findViewById(R.id.beadslist_listview);
        assertEquals("还有 6 串念珠待结缘", text(details, R.id.beadslist_tv_remain));
        assertEquals("善缘居士", ((BeadsListModel) rows.getItemAtPosition(0)).getFahao());
    }

    @Test
    public void buyBeadsPayAndSeeTheAmount() throws Exception {
        BeadsApp.reset("13800000102");
        BeadsBuyActivity buy = follow("beads_buy", BeadsBuyActivity.class);
        loaded(buy, R.id.beadsbuy_datalayout);
        assertEquals("苏州市姑苏区二号", text(buy, R.id.beadsbuy_tv_address));
        click(buy, R.id.beadsbuy_btn_add);
        click(buy, R.id.beadsbuy_btn_add);
        // Starting from 1, two taps give 3 strings; 3 × 168 = 504.00, the same unit price as
        // 16800.00 for 100 below.
        assertEquals("￥504.00", text(buy, R.id.beadsbuy_tv_countprice));
        pickMaster(buy, R.id.beadsbuy_btn_master);
        click(buy, R.id.beadsbuy_btn_next);
        settle(() -> shadowOf(buy).peekNextStartedActivity() != null);

        PayCashierActivity cashier = next(buy, PayCashierActivity.class);
        BeadsApp.payByWechat(cashier);
        // Until WeChat answers, the cashier starts nothing.
        assertNull(shadowOf(cashier).peekNextStartedActivity());
        BeadsApp.wechatAnswers(0);
        assertTrue(buy.isFinishing());
        PaySuccessActivity done = next(cashier, PaySuccessActivity.class);
        assertEquals("￥504.00", text(done, R.id.paysuccess_btn_price));
    }

    @Test
    public void theQuantityStaysWithinOneToAHundred() {
        BeadsApp.reset("13800000102");
        // No link is followed here; the screen is built straight from its class.
        BeadsBuyActivity buy = Robolectric.buildActivity(BeadsBuyActivity.class).setup().get();
        loaded(buy, R.id.beadsbuy_datalayout);
        EditText num = (EditText) buy.findViewById(R.id.beadsapply_tv_num);
        // At the floor of 1, reduce only shows the minimum toast and leaves the value.
        click(buy, R.id.beadsbuy_btn_reduce);
        assertEquals("最少请购 1 串", toast());
        assertEquals("1", num.getText().toString());

        // The typed value is checked when the field loses focus: 250 is cut to 100 with the
        // maximum toast, and the price follows as 100 × 168.
        num.requestFocus();
        num.setText("250");
        num.clearFocus();
        assertEquals("最多请购 100 串", toast());
        assertEquals("100", num.getText().toString());
        assertEquals("￥16800.00", text(buy, R.id.beadsbuy_tv_countprice));
        click(buy, R.id.beadsbuy_btn_add);
        assertEquals("最多请购 100 串", toast());
        assertEquals("100", num.getText().toString());

        // Text that is no number falls back to 1 with the minimum toast.
        num.requestFocus();
        num.setText("x");
        num.clearFocus();
        assertEquals("最少请购 1 串", toast());
        assertEquals("1", num.getText().toString());
    }
}
