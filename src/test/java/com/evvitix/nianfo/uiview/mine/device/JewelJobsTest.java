/*
 * Drives the bracelet screens end to end under Robolectric, against a stub backend server and a
 * stub Bracelet device: searching and binding, bind timeouts, the settings screens, firmware
 * updates and reconnecting. setUp starts the server, empties the database, turns on Bluetooth,
 * location permissions and GPS, builds the Bracelet for MAC and registers the test on the
 * EventBus, so that onEvent records link states into linkStates. Screens are chained with next,
 * which asserts which activity the previous screen started and builds that activity from its
 * intent, and with back, which hands a child's result to its parent. TestServer.settle and
 * TestServer.await are used to wait until a condition holds while background work runs. setUp
 * moves the default time zone into one in daylight saving, so assertBraceletKeepsLocalTime can
 * tell a clock set to local time from one that leaves out the summer hour, and tearDown restores
 * the zone.
 */
package com.evvitix.nianfo.uiview.mine.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.cyralin.client.CyraLinManager;
import app.cyralin.client.DeviceClient;

import com.evvitix.bluetoothsdk.model.WenDeviceModel;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.TestServer;
import com.evvitix.nianfo.base.BaseEvent;
import com.evvitix.nianfo.datautils.ApiConfig;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.CountModel;
import com.evvitix.nianfo.model.JewelModel;
import com.evvitix.nianfo.model.NewVersionInfo;
import com.evvitix.nianfo.server.WenCoreService;
import com.evvitix.nianfo.uiview.MainActivity;
import com.evvitix.nianfo.uiview.app.startup.StartupActivity;
import com.evvitix.nianfo.uiview.mine.device.countmodel.JewelCountModelActivity;
import com.evvitix.nianfo.uiview.mine.device.firmware.FirmwareVersionManager;
import com.evvitix.nianfo.util.FileUtils;
import com.evvitix.nianfo.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import no.nordicsemi.android.dfu.DfuBaseService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.device.Bracelet;
import stub.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class JewelJobsTest {
    /**
     * MAC is the address of the stub bead and of the jewels saved here; SERIAL is what bound()
     * stores and what the server log must name after a bind.
     */
    private static final String MAC = "C4:7F:51:00:22:01", SERIAL = "20200101234500025642";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the data of each CyraLin status event in arrival order; the tests wait for given
     * values to appear and clear it between rounds.
     */
    private final List<Object> linkStates = new ArrayList<>();
    /**
     * Captured when the instance is built, before setUp changes the default; JUnit 4 builds one
     * instance per test, so tearDown restores the zone this test started with.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private BackendServer server;
    private Bracelet bead;

    @Before
    public void setUp() {
        server = TestServer.start();
        TestServer.freshDatabase();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        bead = new Bracelet(MAC);
        // The greenrobot EventBus delivers posted events to this object's onEvent method from here
        // on.
        EventBus.getDefault().register(this);
        // a place where daylight saving is in force today
        TimeZone summer = TimeZone.getTimeZone("Europe/Berlin");
        // If Berlin is not in daylight saving now, Sydney is used instead, since its season falls
        // in the other half of the year; for example, Berlin in summer is UTC+2, so the offset
        // tested below is 7200 s.
        TimeZone.setDefault(summer.inDaylightTime(new Date()) ? summer : TimeZone.getTimeZone("Australia/Sydney"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    public void onEvent(BaseEvent event) {
        // Other event types are ignored, so linkStates only ever holds status data.
        if (event.getType() == BaseEvent.EventType.EVENT_TYPE_CYRALIN_STATUS) linkStates.add(event.getData());
    }

    /** Logs in, starts the app (with its bracelet service) and opens the Mine tab. */
    private MainActivity appStart() throws InterruptedException {
        TestServer.login("13800000102");
        StartupActivity start = Robolectric.buildActivity(StartupActivity.class).setup().get();
        // Robolectric records a started service but never creates it, so the intent the startup
        // screen sent is built into a WenCoreService and started by hand.
        Robolectric.buildService(WenCoreService.class, shadowOf(start).getNextStartedService()).create().startCommand(0, 1).get();
        // Waits until startup has queued its next screen, which next then checks is MainActivity.
        TestServer.settle(() -> shadowOf(start).peekNextStartedActivity() != null);
        MainActivity main = next(start, MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.main_tablayout)).getChildAt(3).performClick();
        // Runs the tab-switch work that the click posted, so the Mine views exist before the
        // caller looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Saves a jewel with MAC, SERIAL and a name, as if it had been bound before; tests call it
     * before appStart so the service finds a bracelet to connect to.
     */
    private static JewelModel bound() {
        JewelModel jewel = new JewelModel();
        jewel.setAddress(MAC);
        jewel.setSerialNum(SERIAL);
        jewel.setName("Bead-01");
        DatabaseHelper.getInstance().saveJewel(jewel);
        return jewel;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Hands a finished child's result back to the screen that opened it. */
    private static void back(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * Idling the main looper after the click lets handlers posted by the click run before the
     * caller asserts.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the stub's private stepStartSeconds; it stays 0 until the app has set the bracelet's
     * time, which is why tests wait for a value above 0.
     */
    private long braceletClock() {
        return ReflectionHelpers.getField(bead, "stepStartSeconds");
    }

    private void assertBraceletKeepsLocalTime() {
        long now = System.currentTimeMillis();
        // Expected local seconds are UTC millis plus the zone's offset at that instant, divided by
        // 1000, with 60 s of slack; under Berlin summer time that is UTC seconds plus 7200.
        assertEquals((now + TimeZone.getDefault().getOffset(now)) / 1000, braceletClock(), 60);
    }

    /** Connects the bracelet and opens the bind screen for it, as the search screen does. */
    private JewelConfirmBindActivity bindScreen(boolean single) throws InterruptedException {
        WenDeviceModel model = new WenDeviceModel();
        model.setAddress(MAC);
        // Connects straight through CyraLinManager, skipping the search screen, and waits for the
        // stub to see the link.
        CyraLinManager.getInstance().connectDevice(model, 10000, false);
        bead.awaitConnection();
        // 300 ms of looper time lets the connect callbacks posted to the main thread run before
        // the screen is built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        JewelModel jewel = new JewelModel();
        jewel.setAddress(MAC);
        // The screen gets the jewel as serial_params and the isSingle flag, and is given window
        // focus as a shown screen would have.
        return Robolectric.buildActivity(JewelConfirmBindActivity.class,
                new Intent().putExtra("serial_params", jewel).putExtra("isSingle", single)).setup().windowFocusChanged(true).get();
    }

    @Test
    public void findPressThreeTimesBindAndSetTheBeadCount() throws Exception {
        // A second stub with its own address and one serial byte changed gives the search list a
        // second bracelet to rank against bead.
        Bracelet other = new Bracelet("C4:7F:51:00:22:02");
        other.serial[9] = 0x2B;
        MainActivity main = appStart();
        click(main, R.id.mine_btn_addjewel);
        JewelSearchActivity search = next(main, JewelSearchActivity.class);
        other.advertise();
        // Only bead is pressed before advertising, so it should rank above the other bracelet in
        // the list.
        bead.press(Bracelet.SINGLE);
        bead.advertise();
        ListView list = (ListView) search.findViewById(R.id.search_listview);
        assertEquals(2, list.getCount());
        // the bracelet pressed most comes first
        assertEquals(MAC, ((WenDeviceModel) list.getItemAtPosition(0)).getAddress());
        // Tapping the first row connects to bead, after which the search screen finishes.
        list.performItemClick(null, 0, 0);
        bead.awaitConnection();
        TestServer.settle(search::isFinishing);

        JewelConfirmBindActivity bind = next(search, JewelConfirmBindActivity.class);
        // Three presses on the bracelet confirm the bind; the bind screen then opens the success
        // screen.
        for (int i = 0; i < 3; i++) bead.press(Bracelet.SINGLE);
        TestServer.settle(bind::isFinishing);
        JewelConfirmBindSuccessActivity done = next(bind, JewelConfirmBindSuccessActivity.class);
        JewelModel jewel = DatabaseHelper.getInstance().getJewelModel();
        assertEquals(MAC, jewel.getAddress());
        // The version is the one the stub bracelet reports, saved with the jewel during binding.
        assertEquals("WW-A3", jewel.getVersion());
        assertTrue(server.log().stream().anyMatch(l -> l.endsWith("bound bracelet " + SERIAL)));
        // The bracelet's clock is set after binding, so the check waits for it rather than
        // asserting at once.
        TestServer.settle(() -> braceletClock() > 0);
        assertBraceletKeepsLocalTime();

        ((EditText) done.findViewById(R.id.connectfinish_et_number)).setText("108");
        // Submitting 108 saves it as the count target and closes the success screen.
        click(done, R.id.connectfinish_btn_start);
        assertEquals(108, DatabaseHelper.getInstance().getCountModel().getNumber());
        assertTrue(done.isFinishing());
    }

    @Test
    public void bindingWithoutPressesTimesOutToTheFailureScreen() throws Exception {
        JewelConfirmBindActivity bind = bindScreen(false);
        // With no presses the bind screen gives up at 15 s: still open after 14 s, and one more
        // second sends it to the failure screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertFalse(bind.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        JewelConfirmBindFailedActivity failed = next(bind, JewelConfirmBindFailedActivity.class);
        // A failed bind saves no jewel.
        assertEquals(null, DatabaseHelper.getInstance().getJewelModel());
        click(failed, R.id.connectfailed_btn_research);
        assertEquals(JewelSearchActivity.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBindReplySlowerThanTheTimeoutIsWaitedFor() throws Exception {
        TestServer.login("13800000102");
        // Port 0 binds a free local port; the socket accepts connections but never answers, so the
        // bind upload sent to prayerUrl hangs.
        ServerSocket silent = new ServerSocket(0);
        ApiConfig.prayerUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/";
        JewelConfirmBindActivity bind = bindScreen(true);
        // 16 s is past the 15 s press timeout seen in the previous test, yet the screen stays open
        // while the upload is still pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertFalse(bind.isFinishing());
        // the upload's own answer decides: here the server goes away, and the bind fails
        silent.close();
        TestServer.await(bind::isFinishing);
        next(bind, JewelConfirmBindFailedActivity.class);
        TestServer.start();
    }

    @Test
    public void settingsShowTheBraceletRenameIconCountModeAndUnbind() throws Exception {
        bound();
        MainActivity main = appStart();
        bead.awaitConnection();
        // The Mine tab shows the battery level the stub reports only once it is connected, so this
        // wait also waits for the link.
        TestServer.settle(() -> "86%".equals(text(main, R.id.power_tv_elect)));
        click(main, R.id.mine_btn_addjewel);
        JewelSettingsActivity settings = next(main, JewelSettingsActivity.class);
        TestServer.settle(() -> "WW-A3".equals(text(settings, R.id.jeweldetails_tv_firmwareversion)));

        click(settings, R.id.jeweldetails_btn_settingsName);
        JewelSettingsNameActivity name = next(settings, JewelSettingsNameActivity.class);
        ((EditText) name.findViewById(R.id.jewelname_et_name)).setText("念珠一");
        click(name, R.id.jewelname_btn_submit);
        back(settings, name);
        assertEquals("念珠一", text(settings, R.id.jeweldetails_tv_name));
        assertEquals("念珠一", DatabaseHelper.getInstance().getJewelModel().getName());
        TestServer.settle(() -> "念珠一".equals(bead.device.getName()));

        click(settings, R.id.jeweldetails_btn_settingsIcon);
        JewelSettingsIconActivity icon = next(settings, JewelSettingsIconActivity.class);
        // Picking the ring saves icon 2 and closes the icon screen at once, with no submit.
        click(icon, R.id.jewelicon_rd_ring);
        assertTrue(icon.isFinishing());
        assertEquals(2, DatabaseHelper.getInstance().getJewelModel().getIcon());

        click(settings, R.id.jeweldetails_btn_settingsModel);
        JewelCountModelActivity count = next(settings, JewelCountModelActivity.class);
        // Choosing the chuan mode with the preset 15 saves at once; a custom 54 is saved only on
        // submit, with type 2.
        click(count, R.id.jewelcountmodel_btn_chuan);
        click(count, R.id.jewelcountmodel_btn_number15);
        assertEquals(15, DatabaseHelper.getInstance().getCountModel().getNumber());
        click(count, R.id.jewelcountmodel_btn_numberCustom);
        ((EditText) count.findViewById(R.id.jewelcountmodel_et_custom)).setText("54");
        click(count, R.id.fmbase_btn_submit);
        CountModel mode = DatabaseHelper.getInstance().getCountModel();
        assertEquals(2, mode.getType());
        assertEquals(54, mode.getNumber());
        back(settings, count);
        // Settings shows the mode's label only after the count screen's result comes back.
        assertEquals("串", text(settings, R.id.jeweldetails_tv_model));

        click(settings, R.id.jeweldetails_btn_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_submit).performClick();
        // The unbind runs after the confirm with a delay, which 1100 ms of looper time covers; the
        // jewel is then gone and the screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(settings.isFinishing());
        assertEquals(null, DatabaseHelper.getInstance().getJewelModel());
        DeviceClient client = CyraLinManager.getInstance().getClient(MAC);
        // Either the client has been removed or it is disconnected; both count as unbound.
        assertTrue(client == null || !client.isConnected());
    }

    @Test
    public void aNameIsLimitedTo17Bytes() {
        JewelSettingsNameActivity name = Robolectric.buildActivity(JewelSettingsNameActivity.class,
                new Intent().putExtra("serial_params", bound())).setup().get();
        EditText field = (EditText) name.findViewById(R.id.jewelname_et_name);
        // Six CJK characters take 18 bytes in UTF-8, one over the limit, so the name is refused
        // and the screen stays open.
        field.setText("六个汉字名称");
        // ToastUtils drops a toast within a second (of real time) of the last one
        ReflectionHelpers.setStaticField(ToastUtils.class, "lastShowTime", 0L);
        click(name, R.id.jewelname_btn_submit);
        assertEquals(app.getString(R.string.jewel_name_too_long), ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        ReflectionHelpers.setStaticField(ToastUtils.class, "lastShowTime", 0L);
        // Seventeen ASCII letters are exactly 17 bytes and pass; with no bracelet connected, the
        // screen reports that and closes.
        field.setText("ABCDEFGHIJKLMNOPQ");
        click(name, R.id.jewelname_btn_submit);
        assertEquals(app.getString(R.string.jewel_name_unconnected), ShadowToast.getTextOfLatestToast());
        assertTrue(name.isFinishing());
    }

    /** Opens the settings of a bound bracelet running the given firmware, then its update screen. */
    private JewelFirmwareUpdateActivity openFirmwareUpdate(String firmware) throws Exception {
        // The stub's firmware is set before the app connects, so the version it reports is older
        // and settings offers an update.
        bead.firmware = firmware;
        bound();
        MainActivity main = appStart();
        bead.awaitConnection();
        TestServer.settle(() -> CyraLinManager.getInstance().getClient(MAC).isConnected());
        click(main, R.id.mine_btn_addjewel);
        JewelSettingsActivity settings = next(main, JewelSettingsActivity.class);
        // The firmware button is enabled only once an update is ready, and its label then reads
        // 更新.
        TestServer.settle(() -> settings.findViewById(R.id.jeweldetails_btn_firmwareversion).isEnabled());
        assertEquals("更新", text(settings, R.id.jeweldetails_tv_firmwareversion));
        click(settings, R.id.jeweldetails_btn_firmwareversion);
        return next(settings, JewelFirmwareUpdateActivity.class);
    }

    @Test
    public void firmwareUpdateDownloadsChecksAndUpgradesOverSuota() throws Exception {
        JewelFirmwareUpdateActivity update = openFirmwareUpdate("WW-A2");
        // WW-A2 is updated over SUOTA: the bracelet must end up holding exactly the bytes of the
        // ww-a3 image the stub server hosts.
        TestServer.settle(() -> update.findViewById(R.id.success_logo).isShown());
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/www/firmware/ww-a3.img")), bead.image);
    }

    @Test
    public void nordicFirmwareGoesToTheDfuService() throws Exception {
        JewelFirmwareUpdateActivity update = openFirmwareUpdate("WW02-3");
        // the bracelet restarts into its bootloader on 82 0A, queued behind the settings commands
        TestServer.settle(() -> ReflectionHelpers.<Boolean>getField(bead, "dfuMode"));
        bead.advertise();
        shadowOf(Looper.getMainLooper()).idle();
        // After the bracelet re-advertises in DFU mode, the app hands the update to
        // firmware.UpgradeService, whose file extra must hold the ww02-4 package bytes.
        Intent dfu = shadowOf(app).getNextStartedService();
        assertEquals(firmware.UpgradeService.class.getName(), dfu.getComponent().getClassName());
        File zip = new File(dfu.getStringExtra(DfuBaseService.EXTRA_FILE_PATH));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/www/firmware/ww02-4.zip")), Files.readAllBytes(zip.toPath()));
        // The stub then acts as the bootloader until the update screen shows success.
        bead.bootloader(app);
        TestServer.settle(() -> update.findViewById(R.id.success_logo).isShown());
    }

    @Test
    public void aFirmwareFileWithAnotherMd5IsDeletedAndNotOffered() throws Exception {
        // Plants wrong bytes at the cache path that FileUtils maps the firmware URL to, so the
        // manager finds a file whose MD5 does not match.
        File cached = FileUtils.getFirmwareFile(server.url() + "www/firmware/ww-a3.img");
        Files.write(cached.toPath(), "not the firmware".getBytes());
        List<NewVersionInfo> ready = new ArrayList<>();
        FirmwareVersionManager manager = new FirmwareVersionManager(app);
        manager.addListener((mac, info) -> ready.add(info));
        manager.checkVersion(SERIAL, MAC, "WW-A2");
        // The first check deletes the bad file and tells no listener.
        TestServer.await(() -> !cached.exists());
        assertTrue(ready.isEmpty());
        // the next check downloads the real file, which passes
        manager.checkVersion(SERIAL, MAC, "WW-A2");
        TestServer.await(() -> !ready.isEmpty());
        // The listener receives the cache path itself as localPath, so the download replaced the
        // deleted file at the same place.
        assertEquals(cached.getPath(), ready.get(0).localPath);
    }

    @Test
    public void theServiceReconnectsWhenBluetoothComesOnAndAfterUnlock() throws Exception {
        bound();
        appStart();
        bead.awaitConnection();
        TestServer.settle(() -> linkStates.contains(2) && braceletClock() > 0);
        assertBraceletKeepsLocalTime();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Each round brings the link down, then wakes the service with one broadcast: Bluetooth
        // turning on, then the user unlocking.
        for (Intent wake : new Intent[]{
                new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON),
                new Intent(Intent.ACTION_USER_PRESENT)}) {
            // the link drops once the queued set-up commands are written (a write on a closed
            // Robolectric gatt is lost without failing, where Android's fails and stays queued)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // Bluetooth is switched off and the stub drops the link, and the test waits for the
            // disconnect status before clearing the list.
            shadowOf(adapter).setEnabled(false);
            bead.dropLink();
            TestServer.settle(() -> linkStates.contains(4));
            linkStates.clear();
            // The clock is reset to 0, so a value above 0 afterwards proves the time was set again
            // on this reconnect.
            ReflectionHelpers.setField(bead, "stepStartSeconds", 0L);
            shadowOf(adapter).setEnabled(true);
            // Bluetooth is back on before the broadcast, so the service can reconnect on receiving
            // it.
            app.sendBroadcast(wake);
            TestServer.settle(() -> linkStates.contains(2) && braceletClock() > 0);
            assertTrue(CyraLinManager.getInstance().getClient(MAC).isConnected());
        }
    }
}
