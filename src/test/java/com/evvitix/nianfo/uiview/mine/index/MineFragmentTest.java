/*
 * Checks what the Mine tab shows for a logged-in user with a saved bracelet (profile, level,
 * practice counts, bracelet name and battery), and that MinePresenter stores a firmware version
 * only once a jewel exists. Each test starts the stub server and empties the database first.
 */
package com.evvitix.nianfo.uiview.mine.index;

import static com.evvitix.nianfo.TestServer.settle;
import static com.evvitix.nianfo.uiview.mine.MineApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.view.View;

import app.cyralin.client.CyraLinManager;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.TestServer;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.JewelModel;
import com.evvitix.nianfo.uiview.MainActivity;
import com.evvitix.nianfo.uiview.mine.index.presenter.MinePresenter;
import com.evvitix.nianfo.uiview.mine.MineApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stub.device.Bracelet;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private static final String MAC = "C4:7F:51:00:12:21";

    @Before
    public void setUp() {
        TestServer.start();
        TestServer.freshDatabase();
    }

    @Test
    public void showsTheUserTheirLevelTheBraceletsBatteryAndPracticeDays() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Bracelet bead = new Bracelet(MAC);
        TestServer.login("13800000101");
        JewelModel jewel = new JewelModel();
        jewel.setAddress(MAC);
        jewel.setName("我的念珠");
        DatabaseHelper.getInstance().saveJewel(jewel);

        MainActivity main = MineApp.openMineTab();
        bead.awaitConnection();
        // Practice days turn numeric once the profile has loaded, so the assertions below run
        // after that.
        settle(() -> text(main, R.id.mine_tv_countDays).matches("\\d+"));
        // The nickname, ID and level label are those of the stub server's account for this login.
        assertEquals("净心居士", text(main, R.id.mine_tv_nickname));
        assertEquals("ID:10002", text(main, R.id.mine_tv_id));
        assertEquals("精进者", text(main, R.id.mine_tv_lable));
        assertTrue(text(main, R.id.mine_tv_countTarget).matches("\\d+"));

        assertEquals("我的念珠", text(main, R.id.mine_tv_jewelName));
        // With a jewel saved, the add-bracelet prompt is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.mine_addjewel_layout).getVisibility());
        // The stub bracelet reports 86% once it is connected.
        settle(() -> text(main, R.id.power_tv_elect).equals("86%"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_powerlayout).getVisibility());

        // charging: a label, and a battery drawn full, not past its icon
        bead.battery = 253;
        // Queries the battery again, so the new reading reaches the screen without waiting for a
        // poll.
        CyraLinManager.getInstance().getClient(MAC).queryElectricity();
        settle(() -> text(main, R.id.power_tv_elect).equals("充电中"));
        // powerRatio is exactly 1 while charging: the view is drawn full and not beyond.
        assertEquals(1f, (float) ReflectionHelpers.getField(main.findViewById(R.id.power_powerview), "powerRatio"), 0f);
    }

    @Test
    public void aFirmwareVersionIsKeptOnlyOnceAJewelIsSaved() {
        // The presenter is built with the application and a null second argument, so it needs no
        // screen to update the stored version.
        MinePresenter presenter = new MinePresenter(RuntimeEnvironment.getApplication(), null);
        // The first bind reads the firmware before the jewel is saved.
        presenter.updateVersion(null, "WW-A3");
        // With no jewel saved, updateVersion creates none and the version is dropped.
        assertNull(DatabaseHelper.getInstance().getJewelModel());
        DatabaseHelper.getInstance().saveJewel(new JewelModel());
        presenter.updateVersion(null, "WW-A3");
        assertEquals("WW-A3", DatabaseHelper.getInstance().getJewelModel().getVersion());
    }
}
