package com.evvitix.nianfo.uiview.shanyuan.beads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.TestServer;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.uiview.MainActivity;
import com.evvitix.nianfo.uiview.app.startup.StartupActivity;
import com.evvitix.nianfo.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.evvitix.nianfo.wxapi.WXPayEntryActivity;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.server.BackendServer;

/**
 * The beads and cashier job tests' way in: a user logged in through the app's own TaskRunner, the
 * app launched at StartupActivity, the yuan tab's H5 page and its evvitix:// links; the screens
 * they open are built from the intents the app sends.
 */
public final class BeadsApp {

    public static BackendServer server;

    /** Fresh database, no subscribers left over from earlier tests' activities, that user logged in. */
    public static void reset(String phone) {
        server = TestServer.start();
        TestServer.freshDatabase();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(ToastUtils.class, "lastShowTime", 0L);
        TestServer.login(phone);
    }

    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest toast's text; the next toast may follow at once (ToastUtils drops one within 1 s). */
    public static String toast() {
        ReflectionHelpers.setStaticField(ToastUtils.class, "lastShowTime", 0L);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Launches the app, follows the yuan tab page's link with that id and builds the screen it opens. */
    public static <T extends Activity> T follow(String linkId, Class<T> cls) throws Exception {
        StartupActivity start = Robolectric.buildActivity(StartupActivity.class).setup().get();
        TestServer.settle(() -> shadowOf(start).peekNextStartedActivity() != null);
        MainActivity main = next(start, MainActivity.class);
        WebView web = (WebView) main.findViewById(R.id.webview);
        try (InputStream in = new URL(server.url() + "www/index.html").openStream()) {
            Matcher m = Pattern.compile("id=\"" + linkId + "\" href=\"([^\"]+)\"")
                    .matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            assertTrue(m.find());
            web.getWebViewClient().shouldOverrideUrlLoading(web, m.group(1));
        }
        return next(main, cls);
    }

    /** Taps the row that opens the master list, picks its first master and hands it back. */
    public static Object pickMaster(Activity from, int rowId) {
        from.findViewById(rowId).performClick();
        Intent request = shadowOf(from).peekNextStartedActivity();
        BeadsMasterListActivity list = next(from, BeadsMasterListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.beadsmaster_listview);
        TestServer.settle(() -> rows.getCount() > 0 && rows.getItemAtPosition(0) != null);
        rows.performItemClick(null, 0, 0);
        assertTrue(list.isFinishing());
        shadowOf(from).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        return rows.getItemAtPosition(0);
    }

    /** Taps WeChat on the cashier and waits until the SDK has the PayReq (it fails: WeChat is absent). */
    public static void payByWechat(Activity cashier) {
        long before = sent();
        click(cashier, R.id.pay_btn_wechat);
        TestServer.settle(() -> sent() > before);
    }

    private static long sent() {
        return ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith("sendReq failed")).count();
    }

    /** What WeChat would send back through the app's own WXPayEntryActivity (and, when paid, tell the server). */
    public static void wechatAnswers(int errCode) {
        if (errCode == 0) server.wechatNotifies();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
