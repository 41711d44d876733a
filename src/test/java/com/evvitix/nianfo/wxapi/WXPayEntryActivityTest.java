/*
 * Checks that WXPayEntryActivity, given a pay response, posts a pay-result event carrying that
 * response with its error code, and then finishes.
 */
package com.evvitix.nianfo.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvitix.nianfo.base.BaseEvent;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    /**
     * Holds the last BaseEvent that EventBus delivered to this test instance.
     */
    private BaseEvent event;

    public void onEvent(BaseEvent event) {
        this.event = event;
    }

    @Test
    public void payResponsePostsResultWithItsCodeAndCloses() {
        WXPayEntryActivity activity = Robolectric.setupActivity(WXPayEntryActivity.class);
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // Registered only around onResp. The finally block unregisters even if onResp throws, so
        // the default bus, which is shared across tests, keeps no stale subscriber.
        EventBus.getDefault().register(this);
        try {
            activity.onResp(resp);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(BaseEvent.EventType.EVENT_TYPE_WECHAT_PAY_RESULT, event.getType());
        // A user-cancel response is expected to arrive with errCode -2.
        assertEquals(-2, ((BaseResp) event.getData()).errCode);
        assertTrue(activity.isFinishing());
    }
}
