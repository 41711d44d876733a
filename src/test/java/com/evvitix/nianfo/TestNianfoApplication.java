package com.evvitix.nianfo;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import app.cyralin.client.CyraLinManager;

import butterknife.internal.DebouncingOnClickListener;

import com.evvitix.nianfo.base.NianfoApplication;

import de.greenrobot.event.EventBus;

import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app's Application for each test (robolectric.properties). Statics outlive a test: requests
 * an earlier test left in flight, whose replies (a -500 logs the user out) would land in this one;
 * the bracelet manager, which only its first init creates, bound to an earlier test's application
 * and links; and the default EventBus, where an earlier test's never-destroyed screens still
 * listen; and ButterKnife's click switch, which an earlier test may have left off (one click a
 * frame: it is turned on again by a post that test's end dropped). The requests are let end, their
 * replies run against the earlier test's state, and the statics are reset, before the app starts.
 */
public class TestNianfoApplication extends NianfoApplication {
    @Override
    public void onCreate() {
        ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 10000;
        while (requests.getActiveCount() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                break;
            }
        }
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException ignored) {
            // an earlier test's screen failing on its late reply is not this test's concern
        }
        ReflectionHelpers.setStaticField(CyraLinManager.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        super.onCreate();
    }
}
