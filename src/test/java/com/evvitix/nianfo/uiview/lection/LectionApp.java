package com.evvitix.nianfo.uiview.lection;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.TestServer;
import com.evvitix.nianfo.base.BaseListAdapter;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.model.RecordModel;
import com.evvitix.nianfo.uiview.MainActivity;
import com.evvitix.nianfo.uiview.app.startup.StartupActivity;
import com.evvitix.nianfo.uiview.lection.article.details.ArticleDetailsActivity;
import com.evvitix.nianfo.uiview.lection.index.HomeFragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper for the lection jobs: the app started as the launcher starts it, against the
 * stand-in backend, and the screens it opens.
 */
public final class LectionApp {

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for done, the clock running on (layout frames and delayed posts run too). */
    public static void until(BooleanSupplier done) {
        TestServer.await(() -> {
            idleFor(50);
            return done.getAsBoolean();
        });
    }

    /** Fresh server state seen by a fresh database; the privacy consent already given. */
    public static void fresh() {
        TestServer.start();
        TestServer.freshDatabase();
        DatabaseHelper.getInstance().markPrivacyShown();
    }

    /** Launches StartupActivity and returns the main screen it opens once its data is stored. */
    public static MainActivity start() {
        return launch().get();
    }

    /** As start, with the main screen's controller, to take it through pause and resume. */
    public static ActivityController<MainActivity> launch() {
        final Activity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        until(() -> shadowOf(startup).peekNextStartedActivity() != null);
        return next(startup, MainActivity.class);
    }

    /** The home tab of a started app, with its first page shown. */
    public static HomeFragment home(MainActivity main) {
        final HomeFragment[] home = new HomeFragment[1];
        until(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeFragment && f.getView() != null) home[0] = (HomeFragment) f;
            }
            return home[0] != null && grid(home[0]).getData().size() > 0;
        });
        return home[0];
    }

    public static BaseListAdapter<?> grid(Fragment home) {
        ListView list = (ListView) home.getView().findViewById(R.id.home_gridview);
        return (BaseListAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Taps the first article of the home grid's first row. */
    public static void tapFirstArticle(Fragment home) {
        View row = grid(home).getView(0, null, (ListView) home.getView().findViewById(R.id.home_gridview));
        row.findViewById(R.id.home_item_layout1).performClick();
    }

    /** Builds the next activity of that class that from started, with the intent it was given. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (cls.getName().equals(intent.getComponent().getClassName())) {
                return Robolectric.buildActivity(cls, intent).setup();
            }
        }
        throw new AssertionError("not started: " + cls.getSimpleName());
    }

    /** Opens the details menu and taps one of its items. */
    public static void menu(Activity details, int item) {
        details.findViewById(R.id.details_btn_window).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(item).performClick();
    }

    /** The user's record of that lesson on the server, or null when not joined. */
    public static JSONObject record(int lectionId) {
        ParamsModel params = new ParamsModel();
        RecordModel record = new RecordModel();
        record.setLectionId(lectionId);
        params.put("record", record);
        return ((JSONObject) TestServer.call(TaskType.TASK_TYPE_QRY_ARTICLE_RECORD, params)).optJSONObject("record");
    }

    /** Article details opened from the home tab of a freshly started app, its record loaded. */
    public static ActivityController<ArticleDetailsActivity> openFirstArticle() {
        MainActivity main = start();
        tapFirstArticle(home(main));
        ActivityController<ArticleDetailsActivity> c = next(main, ArticleDetailsActivity.class);
        ArticleDetailsActivity details = c.get();
        until(() -> details.findViewById(R.id.details_jonclass_layout).getVisibility() == View.VISIBLE
                || details.findViewById(R.id.details_readrecord_layout).getVisibility() == View.VISIBLE);
        return c;
    }
}
