package com.evvitix.nianfo.uiview.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.TestServer;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.server.WenCoreService;
import com.evvitix.nianfo.uiview.MainActivity;
import com.evvitix.nianfo.uiview.app.startup.StartupActivity;

import org.robolectric.Robolectric;

/**
 * The mine-tab job tests' way in: a user logged in through the app's own TaskRunner, the app
 * launched at StartupActivity and followed to MainActivity's mine tab, the screens it opens built
 * from the intents it sends.
 */
public final class MineApp {

    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Launches the app at its launcher activity, with the bracelet service it starts, and taps the mine tab. */
    public static MainActivity openMineTab() {
        StartupActivity start = Robolectric.buildActivity(StartupActivity.class).setup().get();
        Robolectric.buildService(WenCoreService.class, shadowOf(start).getNextStartedService()).create().startCommand(0, 1).get();
        TestServer.settle(() -> shadowOf(start).peekNextStartedActivity() != null);
        MainActivity main = next(start, MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.main_tablayout)).getChildAt(3).performClick();
        return main;
    }

    /** Taps a view as a user does: one tap, then the frame runs (ButterKnife allows one tap a frame). */
    public static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Taps a view of the mine tab (or any screen) and builds the screen it opens. */
    public static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        shadowOf(from).clearNextStartedActivities();
        click(from, id);
        return next(from, cls);
    }
}
