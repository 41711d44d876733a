/*
 * Pays a cashier order through BeadsApp's helpers. Each test resets the app for a user, follows
 * the "wenpay" link to PayCashierActivity and starts a WeChat payment. WeChat's answer is then
 * simulated. Only ERR_OK finishes the cashier and opens PaySuccessActivity with the amount. A
 * cancel or a failure shows a toast and leaves the cashier open with nothing started.
 */
package com.evvitix.nianfo.uiview.cashier;

import static com.evvitix.nianfo.uiview.shanyuan.beads.BeadsApp.follow;
import static com.evvitix.nianfo.uiview.shanyuan.beads.BeadsApp.next;
import static com.evvitix.nianfo.uiview.shanyuan.beads.BeadsApp.payByWechat;
import static com.evvitix.nianfo.uiview.shanyuan.beads.BeadsApp.text;
import static com.evvitix.nianfo.uiview.shanyuan.beads.BeadsApp.toast;
import static com.evvitix.nianfo.uiview.shanyuan.beads.BeadsApp.wechatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.uiview.shanyuan.beads.BeadsApp;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayCashierActivityTest {

    @Test
    public void onlyWechatsAnswerReportsThePaymentThenTheAmountShows() throws Exception {
        BeadsApp.reset("13800000103");
        PayCashierActivity cashier = follow("wenpay", PayCashierActivity.class);
        // The server log size before paying marks where this payment's entries begin.
        int from = BeadsApp.server.log().size();
        payByWechat(cashier);
        // Until WeChat answers, no success screen is started and the cashier stays open.
        assertNull(shadowOf(cashier).peekNextStartedActivity());
        assertFalse(cashier.isFinishing());
        // asking for the prepay order pays nothing on the server
        assertFalse(BeadsApp.server.log().subList(from, BeadsApp.server.log().size()).stream().anyMatch(l -> l.contains("paid by")));

        // Only this answer finishes the cashier.
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        assertTrue(cashier.isFinishing());
        PaySuccessActivity done = next(cashier, PaySuccessActivity.class);
        // The success screen shows the order amount formatted with two decimals.
        assertEquals("￥168.00", text(done, R.id.paysuccess_btn_price));
    }

    @Test
    public void cancelAndFailureShowTheirMessagesAndPayNothing() throws Exception {
        BeadsApp.reset("13800000103");
        PayCashierActivity cashier = follow("wenpay", PayCashierActivity.class);
        payByWechat(cashier);
        // Each answer has its own toast message, and neither finishes the cashier.
        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("用户取消支付", toast());
        wechatAnswers(BaseResp.ErrCode.ERR_COMM);
        assertEquals("支付失败", toast());
        assertFalse(cashier.isFinishing());
        assertNull(shadowOf(cashier).peekNextStartedActivity());
    }
}
