/*
 * Checks the feedback screen reached from Mine and Settings: blank advice hides the submit button,
 * and real advice is sent to the stub server together with the device log, ending in a success
 * toast and a closed screen. setUp starts the server, empties the database, drops any LogManager
 * singleton and resets the toast throttle.
 */
package com.evvitix.nianfo.uiview.mine.feedback;

import static com.evvitix.nianfo.TestServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.TestServer;
import com.evvitix.nianfo.server.LogManager;
import com.evvitix.nianfo.uiview.MainActivity;
import com.evvitix.nianfo.uiview.mine.MineApp;
import com.evvitix.nianfo.util.ToastUtils;
import com.evvitix.nianfo.uiview.mine.settings.SettingsActivity;
import com.evvitix.nianfo.util.FileUtils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        TestServer.freshDatabase();
        // Clearing the singleton makes getInstance build a fresh LogManager for this test instead
        // of reusing one from an earlier test.
        ReflectionHelpers.setStaticField(LogManager.class, "instance", null);
        // A toast within a second of the last one is dropped; the last may be another test's.
        ReflectionHelpers.setStaticField(ToastUtils.class, "lastShowTime", 0L);
    }

    @Test
    public void sendsTheAdviceWithTheZippedDeviceLogAndRefusesAnEmptyOne() {
        TestServer.login("13900000227");
        // The background service makes LogManager the bracelet's log sink.
        LogManager.getInstance(RuntimeEnvironment.getApplication()).onLog(false, null, "connect timeout");
        File log = new File(FileUtils.getAppDir("log"), "nianfo_main_device.log");
        // Waits until the logged line has reached the device log file, so there is a log to zip
        // when the advice is sent.
        settle(() -> log.length() > 0);

        MainActivity main = MineApp.openMineTab();
        SettingsActivity settings = MineApp.open(main, R.id.mine_btn_settings, SettingsActivity.class);
        FeedbackActivity feedback = MineApp.open(settings, R.id.settings_btn_feedback, FeedbackActivity.class);
        EditText advice = (EditText) feedback.findViewById(R.id.feedback_et_advice);
        View submit = feedback.findViewById(R.id.fmbase_btn_submit);
        advice.setText("   ");
        // Advice made only of spaces counts as empty, so submit is hidden.
        assertEquals(View.GONE, submit.getVisibility());

        advice.setText("蓝牙断开后无法重连");
        assertEquals(View.VISIBLE, submit.getVisibility());
        MineApp.tap(submit);
        settle(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The stub server logs the advice followed by ", log ", showing that the log arrived with
        // the advice.
        assertTrue(server.log().stream().anyMatch(l -> l.contains(": 蓝牙断开后无法重连, log ")));
    }
}
