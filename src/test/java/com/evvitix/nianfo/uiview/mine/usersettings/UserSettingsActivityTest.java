/*
 * Checks the user settings screen opened from the Mine tab: name and address, sex, avatar and
 * birthday are edited, saved through the stub server and shown back. openFor logs in, opens the
 * screen and keeps the request intent for handing the result back to main. answer stands in for
 * the camera and crop activities by writing a real PNG where they are asked to. Native graphics
 * mode lets bitmaps compress to real PNG files and lets the wheels draw on a real canvas.
 */
package com.evvitix.nianfo.uiview.mine.usersettings;

import static com.evvitix.nianfo.TestServer.settle;
import static com.evvitix.nianfo.uiview.mine.MineApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.TestMediaScanner;
import com.evvitix.nianfo.TestServer;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.UserModel;
import com.evvitix.nianfo.uiview.MainActivity;
import com.evvitix.nianfo.uiview.mine.MineApp;

import com.evvitix.nianfo.quote.dropview.WheelView;

import java.io.FileOutputStream;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserSettingsActivityTest {

    /**
     * main, request and settings are set by openFor, which each test calls first.
     */
    private MainActivity main;
    private Intent request;
    private UserSettingsActivity settings;

    @Before
    public void setUp() {
        TestServer.start();
        TestServer.freshDatabase();
    }

    private void openFor(String phone) {
        TestServer.login(phone);
        main = MineApp.openMineTab();
        // Waits until the profile has loaded, then drops earlier started screens so the next peek
        // sees the settings request.
        settle(() -> text(main, R.id.mine_tv_nickname).length() > 0);
        shadowOf(main).clearNextStartedActivities();
        MineApp.click(main, R.id.mine_btn_usrsettings);
        ShadowActivity.IntentForResult started = shadowOf(main).peekNextStartedActivityForResult();
        // The screen is opened for a result with request code 10002; its intent is kept for
        // handing the result back to main later.
        assertEquals(10002, started.requestCode);
        request = started.intent;
        settings = MineApp.next(main, UserSettingsActivity.class);
    }

    private static UserModel saved() {
        return DatabaseHelper.getInstance().getUserModel();
    }

    /** Answers the screen's last request as the camera or the crop activity would: an image where asked. */
    private void answer() throws Exception {
        // Takes the next for-result request and writes a 180x180 PNG at its EXTRA_OUTPUT path.
        ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        Uri target = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(target.getPath())) {
            Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns RESULT_OK with no data intent, since the image is at the output path.
        shadowOf(settings).receiveResult(asked.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void editsNameAddressSexAndAvatarThenTheMineTabShowsThem() throws Exception {
        openFor("13900000221");
        ((EditText) settings.findViewById(R.id.usersettings_et_name)).setText("慧心居士");
        ((EditText) settings.findViewById(R.id.usersettings_et_address)).setText("北京市东城区三号");
        MineApp.click(settings, R.id.fmbase_btn_submit);
        settle(() -> "慧心居士".equals(saved().getFahao()));
        assertEquals("北京市东城区三号", saved().getReceiveAddress());

        MineApp.click(settings, R.id.usersettings_btn_sex);
        MineApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.choice_btn_man));
        // Choosing man saves sex 1 and shows 男.
        settle(() -> saved().getSex() == 1);
        assertEquals("男", text(settings, R.id.usersettings_tv_sex));

        String head = saved().getHeadImage();
        // Registers TestMediaScanner under the MediaStore authority and grants camera and storage
        // permissions, which the photo path needs.
        Robolectric.setupContentProvider(TestMediaScanner.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        MineApp.click(settings, R.id.usersettings_btn_head);
        MineApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.photo_btn_takephoto));
        // Two answers: the camera request first, then the crop request it leads to.
        answer();
        answer();
        // Waits for the avatar URL to change; the new one starting with http shows it came back
        // from the upload.
        settle(() -> !head.equals(saved().getHeadImage()));
        assertTrue(saved().getHeadImage().startsWith("http"));

        settings.onBackPressed();
        // The back press sets a result, which is handed to main with the kept request so the Mine
        // tab shows the new name.
        shadowOf(main).receiveResult(request, shadowOf(settings).getResultCode(), null);
        assertEquals("慧心居士", text(main, R.id.mine_tv_nickname));
    }

    @Test
    public void aChosenBirthdayIsSavedAndShown() throws Exception {
        openFor("13900000222");
        MineApp.click(settings, R.id.usersettings_btn_birthday);
        Dialog window = ShadowDialog.getLatestDialog();
        View content = window.findViewById(R.id.birthday_layout);
        content.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        // Measuring at 720 px and laying out gives the wheels a nonzero size, which drawing them
        // into bitmaps of that size needs.
        content.layout(0, 0, 720, content.getMeasuredHeight());
        // Rows 40, 1 and 27: ten years ago, February, the 28th. The wheels report what they show once drawn.
        int[] rows = {40, 1, 27};
        int[] wheels = {R.id.wheelview_year, R.id.wheelview_mouth, R.id.wheelview_day};
        for (int i = 0; i < 3; i++) {
            WheelView wheel = (WheelView) content.findViewById(wheels[i]);
            wheel.setCurrentItem(rows[i]);
            wheel.draw(new Canvas(Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        MineApp.tap(window.findViewById(R.id.btn_submit));
        // Submitting closes the dialog.
        assertFalse(window.isShowing());
        settle(() -> saved().getBirthday() != 0);
        // If the current year is Y, the expected text is Y-10 followed by /02/28, both saved and
        // shown.
        String chosen = (Calendar.getInstance().get(Calendar.YEAR) - 10) + "/02/28";
        assertEquals(chosen, saved().getBirthdayStr());
        assertEquals(chosen, text(settings, R.id.usersettings_tv_birthday));
    }
}
