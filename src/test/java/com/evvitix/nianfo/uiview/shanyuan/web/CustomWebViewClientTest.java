/*
 * Drives WebViewActivity's WebViewClient with URLs and checks where each kind goes. App-scheme
 * page links start screens: buying needs a saved user, and alms need a numeric count. Event links
 * show and hide one loading dialog. Unknown app links are consumed, and http links load in place
 * unless they carry target=new. A tab link posts an event and finishes the page. The steps share
 * one activity and run in order, so each assertion depends on the state left by the ones before
 * it.
 */
package com.evvitix.nianfo.uiview.shanyuan.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.TestServer;
import com.evvitix.nianfo.base.BaseEvent;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.UserModel;
import com.evvitix.nianfo.uiview.login.index.LoginActivity;
import com.evvitix.nianfo.uiview.shanyuan.beads.BeadsAlmsActivity;
import com.evvitix.nianfo.uiview.shanyuan.beads.BeadsBuyActivity;
import com.evvitix.nianfo.uiview.shanyuan.yuan.YuanTab;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomWebViewClientTest {

    /**
     * EventBus finds onEvent by name, so registering an instance records every BaseEvent type
     * posted while it is registered.
     */
    public static class Events {
        public final List<BaseEvent.EventType> types = new ArrayList<>();

        public void onEvent(BaseEvent event) {
            types.add(event.getType());
        }
    }

    private WebViewActivity host;
    private WebView webView;

    /**
     * A true result means the client took the URL and the WebView will not load it. The looper is
     * idled so posted starts, toasts and dialogs happen before the assertions.
     */
    private boolean open(String url) {
        boolean handled = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    @Test
    public void linksRouteByKind() {
        // Reset so no user is stored, which sends the first beads_buy link to login.
        TestServer.freshDatabase();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.CUST_URL_KEY, "http://h5.example/index.html");
        host = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        webView = (WebView) host.findViewById(R.id.webview);
        ShadowActivity shadow = shadowOf(host);

        // buying beads needs a login first
        assertTrue(open("evvitix://page?to=beads_buy"));
        // Login is started for a result with request code 10013.
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(10013, login.requestCode);
        // Cleared so the next getNextStartedActivity sees only the start that follows.
        shadow.clearNextStartedActivities();
        // Any saved UserModel, even an empty one, is enough for the buy link to pass.
        DatabaseHelper.getInstance().saveUser(new UserModel());
        assertTrue(open("evvitix://page?to=beads_buy"));
        assertEquals(BeadsBuyActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // alms need a bead count
        YuanTab.allowToast();
        // The allowToast call above resets the toast throttle. A non-numeric count like "x" starts
        // nothing and shows the count-required toast.
        assertTrue(open("evvitix://page?to=beads_alms&buynum=x"));
        assertNull(shadow.getNextStartedActivity());
        assertEquals(host.getString(R.string.jewel_num_not_be_null), ShadowToast.getTextOfLatestToast());
        assertTrue(open("evvitix://page?to=beads_alms&buynum=3"));
        Intent alms = shadow.getNextStartedActivity();
        assertEquals(BeadsAlmsActivity.class.getName(), alms.getComponent().getClassName());
        // buynum=3 arrives as the serializable extra, with the value 3.
        assertEquals(3, alms.getSerializableExtra("serial_params"));

        // the loading window shows the decoded text and closes again
        assertTrue(open("evvitix://event?type=showloading&data=%E8%AF%B7%E7%A8%8D%E5%80%99"));
        // The latest dialog is kept, so later steps can check that this same window closes and
        // reopens.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("请稍候", ((TextView) loading.findViewById(R.id.tv_message)).getText().toString());
        assertTrue(open("evvitix://event?type=cancelloading"));
        assertFalse(loading.isShowing());
        // text with a bare percent sign can't be decoded: the window shows without it
        assertTrue(open("evvitix://event?type=showloading&data=50%"));
        // Undecodable data such as "50%" still shows the window; only its text is left out.
        assertTrue(loading.isShowing());

        // unknown app links are swallowed; web links load in place unless they ask for a new page
        assertTrue(open("evvitix://unknown?to=beads_buy"));
        // A plain http link returns false, so the WebView loads it itself and no screen starts.
        assertFalse(open("http://h5.example/a.html"));
        assertNull(shadow.getNextStartedActivity());
        assertTrue(open("http://h5.example/a.html?target=new"));
        // The full URL, target=new included, is passed to the new web screen.
        assertEquals("http://h5.example/a.html?target=new",
                shadow.getNextStartedActivity().getStringExtra(WebViewActivity.CUST_URL_KEY));

        // a tab link tells the main screen which tab to show and leaves this page
        Events events = new Events();
        // Registered only around the tab link, so only events from that link are recorded.
        EventBus.getDefault().register(events);
        assertTrue(open("evvitix://page?to=yuan"));
        EventBus.getDefault().unregister(events);
        assertEquals(BaseEvent.EventType.EVENT_TYPE_BACK_TO_YUAN, events.types.get(0));
        // After posting the event, the page is expected to finish itself.
        assertTrue(host.isFinishing());
    }
}
