/*
 * Checks the Mine settings screen: sharing by SMS sends the app's title and download link and
 * confirms with a toast, About shows the version, and logging out takes a confirmation and then
 * clears the user, login and bracelet and returns home. setUp starts the stub server, empties the
 * database and resets the toast throttle.
 */
package com.evvitix.nianfo.uiview.mine.settings;

import static com.evvitix.nianfo.uiview.mine.MineApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import app.cyralin.client.CyraLinManager;
import app.cyralin.client.DeviceClient;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.TestServer;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.JewelModel;
import com.evvitix.nianfo.uiview.MainActivity;
import com.evvitix.nianfo.uiview.mine.MineApp;
import com.evvitix.nianfo.util.ToastUtils;
import com.evvitix.nianfo.uiview.mine.about.AboutUsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.device.Bracelet;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private static final String MAC = "C4:7F:51:00:12:28";

    @Before
    public void setUp() {
        TestServer.start();
        TestServer.freshDatabase();
        // A toast within a second of the last one is dropped; the last may be another test's.
        ReflectionHelpers.setStaticField(ToastUtils.class, "lastShowTime", 0L);
    }

    @Test
    public void sharesTheAppAndShowsAbout() {
        TestServer.login("13800000102");
        SettingsActivity settings = MineApp.open(MineApp.openMineTab(), R.id.mine_btn_settings, SettingsActivity.class);
        MineApp.click(settings, R.id.settings_btn_share);
        // Tapping SMS in the share dialog starts a SENDTO intent with no recipient.
        MineApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.thirdshare_btn_sms));
        shadowOf(Looper.getMainLooper()).idle();
        Intent sms = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        // The download link comes from the data the app saved under H5_FOYUN_APP_DOWNLOAD; the
        // stub serves it as www/download.html.
        String link = DatabaseHelper.getInstance().getDataModel("H5_FOYUN_APP_DOWNLOAD").getValue();
        assertTrue(link.endsWith("www/download.html"));
        assertEquals("念佛 - 念佛修行，随时随地\n" + link, sms.getStringExtra("sms_body"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        AboutUsActivity about = MineApp.open(settings, R.id.settings_btn_about, AboutUsActivity.class);
        assertEquals("版本 1.4.9", text(about, R.id.about_tv_version));
    }

    @Test
    public void logoutOnlyAfterConfirmingThenForgetsTheUserAndBraceletAndGoesHome() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Bracelet bead = new Bracelet(MAC);
        TestServer.login("13800000102");
        JewelModel jewel = new JewelModel();
        jewel.setAddress(MAC);
        DatabaseHelper.getInstance().saveJewel(jewel);
        MainActivity main = MineApp.openMineTab();
        bead.awaitConnection();
        // The client is taken before logout, so the same object can be watched disconnecting
        // afterwards.
        DeviceClient client = CyraLinManager.getInstance().getClient(MAC);
        TestServer.settle(client::isConnected);
        SettingsActivity settings = MineApp.open(main, R.id.mine_btn_settings, SettingsActivity.class);
        MineApp.click(settings, R.id.settings_btn_loginout);
        // Cancel leaves the user saved and the screen open.
        MineApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_cancel));
        assertNotNull(DatabaseHelper.getInstance().getUserModel());
        assertFalse(settings.isFinishing());

        MineApp.click(settings, R.id.settings_btn_loginout);
        MineApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_submit));
        // Confirming removes the user, the auth data and the jewel.
        assertNull(DatabaseHelper.getInstance().getUserModel());
        assertNull(DatabaseHelper.getInstance().getAuthModel());
        assertNull(DatabaseHelper.getInstance().getJewelModel());
        TestServer.settle(() -> !client.isConnected());
        // Main returns to its first page and settings finishes.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.main_viewPager)).getCurrentItem());
        assertTrue(settings.isFinishing());
    }
}
