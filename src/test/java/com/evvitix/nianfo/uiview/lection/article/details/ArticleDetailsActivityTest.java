/*
 * Exercises the lesson details screen's counting, target, wish and delete flows against the test
 * server and a stub bracelet. Counts come from touches, from numbers entered through the menu's
 * count dialog, and from bracelet presses. Those presses go through CyraLinManager plus a
 * hand-posted status event. Progress is read from the screen's text views and from the server's
 * record. Daily rewards are counted from server log lines, and results from child screens are
 * handed back through back().
 */
package com.evvitix.nianfo.uiview.lection.article.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.cyralin.client.CyraLinManager;

import com.evvitix.bluetoothsdk.model.WenDeviceModel;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.TestServer;
import com.evvitix.nianfo.base.BaseEvent;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.ArticleModel;
import com.evvitix.nianfo.model.CountModel;
import com.evvitix.nianfo.model.DataModel;
import com.evvitix.nianfo.model.JewelModel;
import com.evvitix.nianfo.uiview.lection.LectionApp;
import com.evvitix.nianfo.uiview.lection.article.target.SettingsTargetActivity;
import com.evvitix.nianfo.uiview.lection.article.wish.DetailsWishActivity;
import com.evvitix.nianfo.util.EventPoster;
import com.evvitix.nianfo.util.ScreenUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.device.Bracelet;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailsActivityTest {
    /**
     * A single address is shared by the stub bracelet, the saved jewel and the connect request, so
     * all three refer to the same device.
     */
    private static final String MAC = "C4:7F:51:00:12:34";
    private static int phones;

    @Before
    public void setUp() {
        LectionApp.fresh();
        // The static counter grows with each setUp, so each test in a run logs in with a different
        // suffix (10, 11, ...) and gets its own server user.
        TestServer.login("139000006" + (10 + phones++));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @Test
    public void joinCountByTapEntryAndBraceletSubmitAt108AndSaveOnLeaving() throws Exception {
        ActivityController<ArticleDetailsActivity> c = LectionApp.openFirstArticle();
        ArticleDetailsActivity details = c.get();
        // The lesson id keys both the local article row and the server record that are checked at
        // the end.
        int id = ((ArticleModel) details.getIntent().getSerializableExtra("serial_params")).getId();
        details.findViewById(R.id.details_jonclass_layout).performClick();
        LectionApp.until(() -> details.isClassJoined);

        // A scroll ending low on the page counts nothing; a tap there counts one; a number
        // entered from the menu adds that many.
        touch(details, 0.6f);
        assertEquals("0", text(details, R.id.details_tv_todaycomplete));
        touch(details, 0.9f);
        assertEquals("1", text(details, R.id.details_tv_todaycomplete));
        enter(details, "106");
        // One from the tap plus the 106 entered makes 107, one short of a round of 108.
        assertEquals("107", text(details, R.id.details_tv_todaycomplete));

        // The bracelet connects (the core service tells the screen); its press makes 108.
        Bracelet bead = connectBracelet();
        // Posted before the press, so the press is counted while the screen treats the bracelet as
        // connected.
        EventPoster.post(BaseEvent.EventType.EVENT_TYPE_CYRALIN_STATUS, 2);
        bead.press(Bracelet.SINGLE);
        // Bracelet presses are handled asynchronously, so the scheduler is run 1600 ms forward
        // before the count is read.
        LectionApp.idleFor(1600);
        assertEquals("108", text(details, R.id.details_tv_countcomplete));
        LectionApp.until(() -> rewards() == 1);

        details.onBackPressed();
        // Back followed by pause runs the screen's save; afterwards the local row and the server
        // record must both hold 108.
        c.pause();
        assertEquals(108, DatabaseHelper.getInstance().getArticleById(id).getCountCompleted());
        LectionApp.until(() -> LectionApp.record(id).optInt("doneNum") == 108);
    }

    @Test
    public void aStringModeCountsItsBeadsAtMostOncePerPace() throws Exception {
        // Saved before the screen opens; the 13 is the bead count per press that the comment below
        // relies on.
        DatabaseHelper.getInstance().saveCount(new CountModel(2, 1, 13));
        Bracelet bead = connectBracelet();
        ArticleDetailsActivity details = openCustomLesson();
        // 13 beads a press, and a press within 1000 * (13 / 4) ms (wall clock) of the last is dropped.
        bead.press(Bracelet.SINGLE);
        bead.press(Bracelet.SINGLE);
        LectionApp.idleFor(1600);
        assertEquals("13", text(details, R.id.details_tv_todaycomplete));
        // The drop window runs on real time, which scheduler idling does not advance; in integer
        // arithmetic 13 / 4 is 3, giving 3000 ms, so this sleep moves the third press outside the
        // window.
        Thread.sleep(3000);
        bead.press(Bracelet.SINGLE);
        LectionApp.idleFor(1600);
        assertEquals("26", text(details, R.id.details_tv_todaycomplete));
    }

    @Test
    public void theDailyTaskGoesOncePerRoundOf108AndOnlyWithTheBraceletConnected() throws Exception {
        ArticleDetailsActivity details = openCustomLesson();
        // With no bracelet connected, even a full 108 earns no reward.
        enter(details, "108");
        assertEquals(0, rewards());

        connectBracelet();
        EventPoster.post(BaseEvent.EventType.EVENT_TYPE_CYRALIN_STATUS, 2);
        // 358 passes 216 and 324 in one step: one submit.
        enter(details, "250");
        LectionApp.until(() -> rewards() > 0);
        // After the first reward arrives, an extra 500 ms lets a late second submit show up before
        // exactly one is asserted.
        LectionApp.idleFor(500);
        assertEquals(1, rewards());
    }

    @Test
    public void targetsAndWishAreSavedOnTheServerThenTheLessonIsDeleted() {
        ActivityController<ArticleDetailsActivity> c = LectionApp.openFirstArticle();
        ArticleDetailsActivity details = c.get();
        int id = ((ArticleModel) details.getIntent().getSerializableExtra("serial_params")).getId();
        details.findViewById(R.id.details_jonclass_layout).performClick();
        LectionApp.until(() -> details.isClassJoined);

        LectionApp.menu(details, R.id.detailswindow_btn_target);
        SettingsTargetActivity target = LectionApp.next(details, SettingsTargetActivity.class).get();
        EditText total = (EditText) target.findViewById(R.id.settarget_et_counttarget);
        EditText daily = (EditText) target.findViewById(R.id.settarget_et_todaytarget);
        View submit = target.findViewById(R.id.fmbase_btn_submit);
        // submit only when both are positive and the daily target is not above the total
        for (String[] bad : new String[][]{{"50", "100"}, {"0", "0"}, {"1000", ""}}) {
            total.setText(bad[0]);
            daily.setText(bad[1]);
            assertEquals(View.GONE, submit.getVisibility());
        }
        total.setText("1000");
        daily.setText("50");
        assertEquals(View.VISIBLE, submit.getVisibility());
        submit.performClick();
        // The target screen was built by hand, so its result has to be delivered to details
        // explicitly before the server is polled.
        back(details, target);
        LectionApp.until(() -> LectionApp.record(id).optInt("totalTargetNum") == 1000);
        assertEquals(50, LectionApp.record(id).optInt("dailyTargetNum"));

        LectionApp.menu(details, R.id.detailswindow_btn_wish);
        DetailsWishActivity wish = LectionApp.next(details, DetailsWishActivity.class).get();
        ((EditText) wish.findViewById(R.id.wish_et_input)).setText(" 愿众生离苦 ");
        wish.findViewById(R.id.fmbase_btn_submit).performClick();
        back(details, wish);
        LectionApp.until(() -> "愿众生离苦".equals(LectionApp.record(id).optString("prayerWord")));

        LectionApp.menu(details, R.id.detailswindow_btn_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_submit).performClick();
        LectionApp.until(details::isFinishing);
        assertNull(LectionApp.record(id));
        assertNull(DatabaseHelper.getInstance().getArticleById(id));
    }

    /** Hands a finished screen's result back to the details screen that opened it. */
    private static void back(ArticleDetailsActivity details, android.app.Activity child) {
        // The child's own launch intent serves as the request intent. Idling the main looper then
        // lets the details screen's result handling run.
        shadowOf(details).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A joined custom lesson (shown from the passed model), with the daily task stored at start-up. */
    private static ArticleDetailsActivity openCustomLesson() {
        // Saved first because the screen reads the daily task at start-up.
        DatabaseHelper.getInstance().saveModel(new DataModel("TASK_DAILY_PRAYER", "daily_prayer_108"));
        ArticleModel lesson = new ArticleModel();
        lesson.setId(9001);
        lesson.setTitle("自定义功课");
        lesson.setContent("南无阿弥陀佛");
        lesson.setLectionType(1);
        lesson.setTodayTarget(108);
        lesson.setCountTarget(1000);
        DatabaseHelper.getInstance().saveModel(lesson);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailsActivity.class)
                .putExtra("serial_params", lesson);
        return Robolectric.buildActivity(ArticleDetailsActivity.class, intent).setup().get();
    }

    private static Bracelet connectBracelet() throws InterruptedException {
        Bracelet bead = new Bracelet(MAC);
        JewelModel jewel = new JewelModel();
        jewel.setAddress(MAC);
        DatabaseHelper.getInstance().saveJewel(jewel);
        WenDeviceModel model = new WenDeviceModel();
        model.setAddress(MAC);
        // awaitConnection blocks until the stub sees this connect request; the 300 ms of idling
        // that follows lets the app's callbacks run.
        CyraLinManager.getInstance().connectDevice(model, 10000, false);
        bead.awaitConnection();
        LectionApp.idleFor(300);
        return bead;
    }

    /** A finger put down at the given fraction of the screen's height and lifted at 0.9 of it. */
    private static void touch(ArticleDetailsActivity details, float downAt) {
        ScreenUtils.measure(details);
        // The lift point is fixed at 0.9 of the height, so downAt sets the move distance: 0.6
        // gives a drag of 0.3 of the height, and 0.9 gives none.
        float y = ScreenUtils.screenHeight * 0.9f;
        details.mContentView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, ScreenUtils.screenHeight * downAt, 0));
        details.mContentView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Menu, "计数", the number, confirm. */
    private static void enter(ArticleDetailsActivity details, String number) {
        LectionApp.menu(details, R.id.detailswindow_btn_jishu);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_jishu)).setText(number);
        dialog.findViewById(R.id.alert_btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog being closed shows that the entered number was accepted.
        assertFalse(dialog.isShowing());
    }

    private static String text(ArticleDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    private static long rewards() {
        // Server reward lines begin with this prefix for the current user, so the count covers
        // only this user's rewards.
        String user = "user " + DatabaseHelper.getInstance().getUserModel().getEvvitixId() + " task reward ";
        return TestServer.start().log().stream().filter(l -> l.startsWith(user)).count();
    }
}
