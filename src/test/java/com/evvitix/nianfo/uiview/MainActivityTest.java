/*
 * Runs MainActivity against TestServer with a fresh database and checks the dialogs it shows at
 * launch. These are the privacy consent dialog and its link, the version-update offer and its
 * download link, and the Bluetooth-off alert for a stored bracelet. Dialogs are found by a view id
 * they contain, since more than one may be showing. Each test clears or sets stored flags first to
 * decide which dialog appears.
 */
package com.evvitix.nianfo.uiview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.TextView;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.TestServer;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.JewelModel;
import com.evvitix.nianfo.uiview.shanyuan.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Privacy consent, the version check and the bluetooth-off alert on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
        TestServer.freshDatabase();
    }

    /** The showing dialog that holds a view with that id, or null. */
    private static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    @Test
    public void privacyIsAskedOnceAndItsLinkOpensTheShippedProtocol() throws Exception {
        // setup() runs create, start and resume. With a fresh database the privacy dialog is
        // already showing afterwards.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog privacy = dialogWith(R.id.goto_privacy_btn);

        privacy.findViewById(R.id.goto_privacy_btn).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("file:///android_asset/protocol/index.html", web.getStringExtra("cust_url"));
        // Opening the asset throws if protocol/index.html is not packaged, so the URL must point
        // to a real file.
        RuntimeEnvironment.getApplication().getAssets().open("protocol/index.html").close();

        // The second button accepts. The flag is stored, so a second launch shows no privacy
        // dialog.
        privacy.findViewById(R.id.dv_btn_2).performClick();
        assertFalse(privacy.isShowing());
        assertFalse(DatabaseHelper.getInstance().shouldShowPrivacy());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(dialogWith(R.id.goto_privacy_btn));
    }

    @Test
    public void aNewerVersionIsOfferedAndUpdateOpensItsDownload() {
        // Consent is marked first so that the privacy dialog cannot be the match for
        // dv_tv_message.
        DatabaseHelper.getInstance().markPrivacyShown();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The version check replies asynchronously, so the test waits for its dialog.
        TestServer.await(() -> dialogWith(R.id.dv_tv_message) != null);
        Dialog version = dialogWith(R.id.dv_tv_message);
        assertEquals("1. 念珠连接更稳定\n2. 修正若干问题", ((TextView) version.findViewById(R.id.dv_tv_message)).getText().toString());
        assertEquals("1.5.0", DatabaseHelper.getInstance().getVersionModel().getVersionName());

        version.findViewById(R.id.dv_btn_2).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The download URL is built from the server base; start() returns the already running
        // server.
        assertEquals(TestServer.start().url() + "www/download.html", view.getDataString());
        assertFalse(version.isShowing());
        // Starting the download leaves the main screen open.
        assertFalse(main.isFinishing());
    }

    @Test
    public void aBoundBraceletWithBluetoothOffOffersToTurnItOn() {
        DatabaseHelper.getInstance().markPrivacyShown();
        // A stored JewelModel counts as a bound bracelet, which is what triggers the Bluetooth
        // check.
        DatabaseHelper.getInstance().saveJewel(new JewelModel());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog alert = dialogWith(R.id.alert_btn_submit);
        assertEquals("蓝牙未开启，请打开手机蓝牙", ((TextView) alert.findViewById(R.id.alert_message)).getText().toString());

        alert.findViewById(R.id.alert_btn_submit).performClick();
        // The enable request is started through the application, not the activity, so it is read
        // from the application's shadow.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertFalse(alert.isShowing());
    }
}
