/*
 * Drives the practice tab under Robolectric. Each test logs a user in through TestServer, starts
 * MainActivity through LectionApp and reads ClassFragment's list. The tab loads asynchronously, so
 * every check first polls with TestServer.await, often idling the main looper inside the
 * condition, and then compares the screen with what the server and DatabaseHelper hold. The
 * helpers unwrap header-wrapped adapters, find a lesson's row by id and build the screen a click
 * starts. The bracelet test connects a Bracelet before launch, so its offline count can be merged
 * into a lesson and checked on the server.
 */
package com.evvitix.nianfo.uiview.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.cyralin.client.CyraLinManager;

import com.evvitix.bluetoothsdk.model.WenDeviceModel;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.TestServer;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.ArticleModel;
import com.evvitix.nianfo.model.AuthModel;
import com.evvitix.nianfo.model.JewelModel;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;
import com.evvitix.nianfo.model.RecordModel;
import com.evvitix.nianfo.uiview.MainActivity;
import com.evvitix.nianfo.uiview.lection.LectionApp;
import com.evvitix.nianfo.uiview.lection.article.details.ArticleDetailsActivity;
import com.evvitix.nianfo.uiview.practice.history.LocalShareHistoryActivity;
import com.evvitix.nianfo.uiview.practice.history.LocalShareMineActivity;
import com.evvitix.nianfo.uiview.practice.index.ClassFragment;
import com.evvitix.nianfo.uiview.practice.index.adapter.PracticeListAdapter;
import com.evvitix.nianfo.uiview.practice.offline.ClassBindOfflineDataActivity;
import com.evvitix.nianfo.uiview.practice.offline.presenter.OfflineCountStore;
import com.evvitix.nianfo.uiview.shanyuan.share.LocalShareDetailsActivity;
import com.evvitix.nianfo.util.CommUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stub.device.Bracelet;

/** The practice tab's jobs, from the app's start against the stand-in backend and bracelet. */
@RunWith(RobolectricTestRunner.class)
public class PracticeJobsTest {

    /**
     * Resets the app and logs the phone in, then sends one TASK_TYPE_DEAL_LECTION call per id,
     * each with operType 1 and a RecordModel naming that lection, so the server holds those
     * lessons before the app starts; with no ids the user has none.
     */
    private static void login(String phone, int... lessons) {
        LectionApp.fresh();
        TestServer.login(phone);
        for (int id : lessons) {
            RecordModel record = new RecordModel();
            record.setLectionId(id);
            ParamsModel join = new ParamsModel();
            join.put("operType", 1);
            join.put("record", record);
            TestServer.call(TaskType.TASK_TYPE_DEAL_LECTION, join);
        }
    }

    private static ClassFragment practiceTab(MainActivity main) {
        return (ClassFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ClassFragment).findFirst().get();
    }

    /**
     * These list views carry header or footer views, so getAdapter returns a
     * HeaderViewListAdapter; this unwraps it to the app's own adapter, and any other adapter type
     * makes the cast throw.
     */
    private static ListAdapter rows(View root, int listId) {
        return ((HeaderViewListAdapter) ((ListView) root.findViewById(listId)).getAdapter()).getWrappedAdapter();
    }

    /**
     * Scans the wrapped adapter for the ArticleModel with that id, skipping rows of other types
     * such as activity items, and returns its index or -1; callers test for a value above 0
     * because index 0 is the header row with the totals.
     */
    private static int lessonRow(ClassFragment tab, int lectionId) {
        PracticeListAdapter rows = (PracticeListAdapter) rows(tab.getView(), R.id.class_listview);
        for (int i = 0; i < rows.getCount(); i++) {
            Object item = rows.getItemAt(i);
            if (item instanceof ArticleModel && ((ArticleModel) item).getId() == lectionId) return i;
        }
        return -1;
    }

    /**
     * Throws ClassCastException if that id is not a TextView, and NullPointerException if the row
     * lacks it.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The server's lesson record of that lesson, or null. */
    private static JSONObject serverLesson(int lectionId) {
        // Only the first page of ten records is searched, so a lesson outside that page also
        // yields null.
        ParamsModel p = new ParamsModel();
        p.put("currentPage", 1);
        p.put("pageSize", 10);
        JSONArray records = ((JSONObject) TestServer.call(TaskType.TASK_TYPE_QRY_LECTION, p)).optJSONArray("records");
        for (int i = 0; i < records.length(); i++) {
            if (records.optJSONObject(i).optInt("lectionId") == lectionId) return records.optJSONObject(i);
        }
        return null;
    }

    private static <T extends Activity> T open(Activity from, View button, Class<T> cls) {
        // The click must start exactly the class asked for; the screen built from that intent is
        // returned after 100 ms of idling.
        button.performClick();
        T screen = LectionApp.next(from, cls).get();
        LectionApp.idleFor(100);
        return screen;
    }

    @Test
    public void practiceTabListsActivitiesAndLessonsOpensOneAndRemovesOne() {
        login("13800000103", 1, 2);
        // Five beads reported on lesson 1 with the current time, so the header total asserted
        // below must be at least 5.
        ParamsModel practice = new ParamsModel();
        practice.put("incDoneNum", 5);
        practice.put("lectionId", 1);
        practice.put("recDate", System.currentTimeMillis());
        TestServer.call(TaskType.TASK_TYPE_UPDATE_LECTION, practice);

        MainActivity main = LectionApp.start();
        ClassFragment tab = practiceTab(main);
        PracticeListAdapter rows = (PracticeListAdapter) rows(tab.getView(), R.id.class_listview);
        ListView list = (ListView) tab.getView().findViewById(R.id.class_listview);
        // Polls until both lessons have rows and the local RecordModel is loaded; idling inside
        // the condition lets the tab's posted loads run between checks.
        TestServer.await(() -> {
            LectionApp.idleFor(100);
            return lessonRow(tab, 1) > 0 && lessonRow(tab, 2) > 0 && DatabaseHelper.getInstance().getRecordModel() != null;
        });
        // Index 2 of the wrapped adapter is expected to be an activity item rather than a lesson;
        // the cast fails otherwise.
        assertEquals("观音圣号七七共修", ((PrayerActivitySpreadModel) rows.getItemAt(2)).getActivityTitle());
        View header = rows.getView(0, null, list);
        int total = DatabaseHelper.getInstance().getRecordModel().getTotalDoneNum();
        assertTrue(total >= 5);
        assertEquals(String.valueOf(total), text(header, R.id.totalCompleteTv));

        // Clicking lesson 2's row must start ArticleDetailsActivity with that ArticleModel under
        // serial_params; only the intent is checked, the screen is never built.
        list.performItemClick(null, lessonRow(tab, 2), 0);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2, ((ArticleModel) details.getSerializableExtra("serial_params")).getId());

        // The long-click opens a confirm dialog; its submit must remove lesson 1 from both the tab
        // and the server, while lesson 2 stays.
        list.getOnItemLongClickListener().onItemLongClick(list, null, lessonRow(tab, 1), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_submit).performClick();
        TestServer.await(() -> lessonRow(tab, 1) < 0);
        assertTrue(lessonRow(tab, 2) > 0);
        assertNull(serverLesson(1));
    }

    @Test
    public void historyListsMyActivitiesAndMyExperiences() {
        login("13800000103");
        MainActivity main = LectionApp.start();
        View tab = practiceTab(main).getView();
        // This user joins no lessons; the history list must hold one activity with the expected
        // status text.
        LocalShareHistoryActivity history = open(main, tab.findViewById(R.id.class_btn_hisRecord), LocalShareHistoryActivity.class);
        View root = history.getWindow().getDecorView();
        TestServer.await(() -> rows(root, R.id.sharehis_listview).getCount() > 0);
        ListAdapter activities = rows(root, R.id.sharehis_listview);
        assertEquals(1, activities.getCount());
        assertEquals("进行中", text(activities.getView(0, null, null), R.id.sharehisitem_tv_status));

        // The share button opens the user's own experiences: two rows, and a click starts
        // LocalShareDetailsActivity with an item carrying a positive experience id.
        LocalShareMineActivity mine = open(history, history.findViewById(R.id.sharehis_btn_share), LocalShareMineActivity.class);
        View mineRoot = mine.getWindow().getDecorView();
        TestServer.await(() -> rows(mineRoot, R.id.sharemine_listview).getCount() > 0);
        assertEquals(2, rows(mineRoot, R.id.sharemine_listview).getCount());
        ListView list = (ListView) mine.findViewById(R.id.sharemine_listview);
        list.performItemClick(null, 0, 0);
        Intent details = shadowOf(mine).getNextStartedActivity();
        assertEquals(LocalShareDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertTrue(((PrayerActivitySpreadModel) details.getSerializableExtra("serial_params")).getExperienceId() > 0);
    }

    @Test
    public void historyShowsTheEmptyStateAndAFailedLoadShowsItsError() {
        login("13900000310");
        MainActivity main = LectionApp.start();
        View tab = practiceTab(main).getView();
        LocalShareHistoryActivity history = open(main, tab.findViewById(R.id.class_btn_hisRecord), LocalShareHistoryActivity.class);
        // For a user with no history, the error layout shows in place of the list and the reload
        // button stays hidden.
        TestServer.await(() -> history.findViewById(R.id.sharehis_errorLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, history.findViewById(R.id.sharehis_listview).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.details_btn_reload).getVisibility());

        // Replacing the saved auth makes the next screen's load fail; the same error layout then
        // shows with its reload button visible, which tells a failed load from an empty one.
        DatabaseHelper.getInstance().saveAuth(new AuthModel("expired", 0));
        LocalShareMineActivity mine = open(history, history.findViewById(R.id.sharehis_btn_share), LocalShareMineActivity.class);
        TestServer.await(() -> mine.findViewById(R.id.sharemine_errorLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.details_btn_reload).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.sharemine_listview).getVisibility());
    }

    /**
     * NATIVE graphics makes View.draw produce real pixels, which badge() reads from a bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void braceletOfflineCountIsSharedOutToALessonAndSynced() throws Exception {
        login("13800000103", 2);
        String mac = "C4:7F:51:00:56:78";
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The bracelet holds 30 offline beads; its address is saved as the user's jewel before
        // connectDevice runs with a 10000 ms timeout, and the test waits for the link.
        Bracelet bead = new Bracelet(mac);
        bead.offlineCount = 30;
        JewelModel jewel = new JewelModel();
        jewel.setAddress(mac);
        DatabaseHelper.getInstance().saveJewel(jewel);
        WenDeviceModel device = new WenDeviceModel();
        device.setAddress(mac);
        CyraLinManager.getInstance().connectDevice(device, 10000, false);
        bead.awaitConnection();

        // launch keeps the ActivityController, so the activity can be paused and resumed later.
        ActivityController<MainActivity> app = LectionApp.launch();
        MainActivity main = app.get();
        ClassFragment tab = practiceTab(main);
        OfflineCountStore store = new OfflineCountStore();
        // Waits for lesson 2's row and for the store to report at least the bracelet's 30 beads;
        // one more second of idling follows before the frame and its red dot are checked.
        TestServer.await(() -> {
            LectionApp.idleFor(100);
            return lessonRow(tab, 2) > 0 && store.getSyncableCount() >= 30;
        });
        LectionApp.idleFor(1000);
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.class_framelayout).getVisibility());
        assertTrue(badge(tab));

        ClassBindOfflineDataActivity offline = open(main, tab.getView().findViewById(R.id.class_iv_icon),
                ClassBindOfflineDataActivity.class);
        int total = store.getSyncableCount();
        assertEquals(30, total);
        assertEquals(String.valueOf(total), ((TextView) offline.findViewById(R.id.offline_tv_data)).getText().toString());
        ListView list = (ListView) offline.findViewById(R.id.offline_listView);
        TestServer.await(() -> list.getAdapter().getCount() > 0);
        // The walk has no bound, so it relies on lesson 2 being listed; past the end, getItem
        // throws.
        int row = 0;
        while (((ArticleModel) list.getAdapter().getItem(row)).getId() != 2) row++;
        ArticleModel lesson = (ArticleModel) list.getAdapter().getItem(row);
        // The lesson's count before the merge; the merge must add exactly the 30 offline beads,
        // e.g. 12 done becomes 42.
        int done = lesson.getCountCompleted();

        // Choosing the row and confirming the dialog gives the whole total to this lesson's
        // offline number, which enables merge; merging finishes the screen.
        list.performItemClick(null, row, 0);
        LectionApp.idleFor(50);
        ShadowDialog.getLatestDialog().findViewById(R.id.offlinewindow_btn_ok).performClick();
        LectionApp.idleFor(50);
        assertEquals(total, lesson.getOfflineNum());
        assertTrue(offline.findViewById(R.id.offline_btn_merge).isEnabled());
        offline.findViewById(R.id.offline_btn_merge).performClick();
        TestServer.await(offline::isFinishing);

        // After the merge the store is empty, and both the lesson and the server's doneNum hold
        // done plus 30.
        assertEquals(0, store.getSyncableCount());
        assertEquals(done + total, lesson.getCountCompleted());
        assertEquals(done + total, serverLesson(2).optInt("doneNum"));

        // The bracelet handed its count over: reading it again when the tab resumes, a second later
        // (the store caps a read by the wall-clock time since the sync), adds nothing.
        Thread.sleep(1000);
        app.pause().resume();
        // The second of idling lets the resumed tab's read finish before the three checks.
        LectionApp.idleFor(1000);
        assertEquals(0, store.getSyncableCount());
        assertFalse(badge(tab));
        assertEquals(done + total, serverLesson(2).optInt("doneNum"));
    }

    /** The red dot that ClassFrameLayout draws at its top right corner. */
    private static boolean badge(ClassFragment tab) {
        View frame = tab.getView().findViewById(R.id.class_framelayout);
        // Draws the frame into a bitmap of its own size and samples the pixel 4dp in from the top
        // and right edges, where an exact Color.RED is required; at density 2 on a 300px-wide
        // frame that is pixel (292, 8). A frame never laid out has zero size, and createBitmap
        // then throws.
        Bitmap bitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(bitmap));
        int radius = CommUtils.dp2px(frame.getContext(), 4);
        return bitmap.getPixel(frame.getWidth() - radius, radius) == Color.RED;
    }
}
