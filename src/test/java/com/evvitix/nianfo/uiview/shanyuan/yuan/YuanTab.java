package com.evvitix.nianfo.uiview.shanyuan.yuan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.TestServer;
import com.evvitix.nianfo.datautils.EmptyTaskListener;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.uiview.MainActivity;
import com.evvitix.nianfo.uiview.app.startup.StartupActivity;
import com.evvitix.nianfo.util.ToastUtils;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test set-up for the jobs reached from the yuan tab: a user logs in against the stand-in server,
 * the app starts from its launcher screen, the yuan tab opens, and links of the H5 page it loaded
 * are followed the way its WebView hands them to the app.
 */
public final class YuanTab {

    public final MainActivity main;
    public final WebView webView;
    public final String pageUrl;
    private final String page;

    private YuanTab(MainActivity main, WebView webView) throws Exception {
        this.main = main;
        this.webView = webView;
        pageUrl = shadowOf(webView).getLastLoadedUrl();
        try (InputStream in = new URL(pageUrl).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static YuanTab open(String phone) throws Exception {
        TestServer.start();
        TestServer.freshDatabase();
        call(phone, TaskType.TASK_TYPE_SEND_V_CODE, null, null);
        call(phone, TaskType.TASK_TYPE_SEND_SMS_CODE, "validCode", TestServer.code("code", phone));
        call(phone, TaskType.TASK_TYPE_LOGIN, "smsCode", TestServer.code("sms", phone));

        Activity splash = Robolectric.buildActivity(StartupActivity.class).setup().get();
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tablayout)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof YuanFragment) {
                return new YuanTab(main, (WebView) fragment.getView().findViewById(R.id.webview));
            }
        }
        throw new AssertionError("no yuan tab");
    }

    /** The href of the page's link with this id. */
    public String link(String id) {
        Matcher m = Pattern.compile("id=\"" + id + "\" href=\"([^\"]+)\"").matcher(page);
        assertTrue(id, m.find());
        return m.group(1);
    }

    /** Hands the link to the page's WebViewClient and returns the screen it started. */
    public Intent follow(String id) {
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link(id)));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(id, next);
        return next;
    }

    /** Toasts within a second of the last one are dropped; the test clock restarts each test. */
    public static void allowToast() {
        ReflectionHelpers.setStaticField(ToastUtils.class, "lastShowTime", Long.MIN_VALUE / 2);
    }

    private static void call(String phone, TaskType type, String key, String value) {
        ParamsModel params = new ParamsModel();
        params.put("countryCode", "+86");
        params.put("phone", phone);
        if (key != null) params.put(key, value);
        final Object[] result = new Object[1];
        TaskRunner.execute(type, params, new EmptyTaskListener() {
            @Override
            public void onTaskResult(TaskType t, Object obj, boolean cancelled) {
                result[0] = obj;
            }
        });
        TestServer.await(() -> result[0] != null);
    }
}
