/*
 * Taps the WeChat button of ThirdShareWindow with a ShareAction whose listener appends the name of
 * each callback it receives. The test environment has no WeChat app, so the share goes straight to
 * onError. The window closes either way.
 */
package com.evvitix.nianfo.custom.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.evvitix.nianfo.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThirdShareWindowTest {

    @Test
    public void wechatShareWithoutWechatFailsThroughListenerAndCloses() {
        StringBuilder calls = new StringBuilder();
        Activity activity = Robolectric.setupActivity(Activity.class);
        ShareAction action = new ShareAction(activity);
        // The callbacks append in order to one builder, so the final string shows both which
        // callbacks fired and in what order.
        action.setCallback(new UMShareListener() {
            public void onStart(SHARE_MEDIA platform) { calls.append("start "); }
            public void onResult(SHARE_MEDIA platform) { calls.append("result "); }
            public void onError(SHARE_MEDIA platform, Throwable t) { calls.append("error ").append(t.getMessage()); }
            public void onCancel(SHARE_MEDIA platform) { calls.append("cancel "); }
        });
        ThirdShareWindow window = new ThirdShareWindow(activity);
        window.setShareAction(action);
        window.getContentView().findViewById(R.id.thirdshare_btn_wechat).performClick();
        // The exact match proves that onError alone fired, with no onStart before it, and carries
        // the platform's not-installed message.
        assertEquals("error WEIXIN is not installed", calls.toString());
        assertFalse(window.isShowing());
    }
}
