package com.evvitix.nianfo;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import app.cyralin.client.CyraLinManager;

import butterknife.internal.DebouncingOnClickListener;

import com.evvitix.nianfo.base.NianfoApplication;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's Application for each test (robolectric.properties). Statics outlive a test: the
 * bracelet manager, which only its first init creates, bound to an earlier test's application and
 * links; the default EventBus, where an earlier test's never-destroyed screens still listen; and
 * ButterKnife's click switch, which an earlier test may have left off (one click a frame: it is
 * turned on again by a post that test's end dropped). They are reset before the app starts.
 * Requests a test leaves in flight end with it, so that no reply (a -500 logs the user out) lands
 * in the next one.
 */
public class TestNianfoApplication extends NianfoApplication implements TestLifecycleApplication {
    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(CyraLinManager.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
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
            // a screen failing on a reply that came after its test's checks
        }
    }
}
