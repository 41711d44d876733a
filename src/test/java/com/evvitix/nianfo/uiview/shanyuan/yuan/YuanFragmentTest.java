/*
 * Logs in through the yuan tab helper, checks the H5 URL it loaded, and follows a target=new link
 * into a web screen. It then connects a simulated bracelet and expects one button press to reach
 * the page as a JavaScript counter call.
 */
package com.evvitix.nianfo.uiview.shanyuan.yuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import app.cyralin.client.CyraLinManager;

import com.evvitix.bluetoothsdk.model.WenDeviceModel;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.uiview.shanyuan.web.WebViewActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.device.Bracelet;

@RunWith(RobolectricTestRunner.class)
public class YuanFragmentTest {

    @Test
    public void yuanTabLoadsTheIndexPageAndBeadPressesReachAPageItOpens() throws Exception {
        YuanTab yuan = YuanTab.open("13800000101");
        // The page must be /www/index.html with lan set to zh_CN or zh_TW; the URL is the failure
        // message.
        assertTrue(yuan.pageUrl, yuan.pageUrl.matches("http://.*/www/index\\.html\\?lan=zh_(CN|TW)"));

        // a target=new link opens the page in a web screen, which counts bead presses into it
        Intent intent = yuan.follow("activity-new");
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) web.findViewById(R.id.webview);

        // The adapter is switched on in the shadow before any connection attempt.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Bracelet bead = new Bracelet("C4:7F:51:00:12:34");
        WenDeviceModel model = new WenDeviceModel();
        model.setAddress("C4:7F:51:00:12:34");
        CyraLinManager.getInstance().connectDevice(model, 10000, false);
        // Blocks until the app's connectGatt, which runs on its own thread, has reached the
        // bracelet.
        bead.awaitConnection();
        // Lets discovery and notification set-up run. The bracelet only sends a press to a phone
        // that enabled notifications; otherwise the press is counted offline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        bead.press(Bracelet.SINGLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // A single press is expected as the last URL loaded: the call addCounter(1,0).
        assertEquals("javascript:addCounter(1,0)", shadowOf(webView).getLastLoadedUrl());
    }
}
