/*
 * Drives the bracelet manager against a simulated Bracelet under Robolectric. Each test enables
 * the shadow Bluetooth adapter, registers a Recorder on the manager, then connects, presses or
 * drops the link. It advances the main looper's clock with idleFor so that callbacks posted there
 * reach the Recorder. Assertions compare the Recorder's whole word list, so the order of events is
 * checked as well as their presence.
 */
package app.cyralin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import app.step.count.StepCounterManager;

import com.evvitix.bluetoothsdk.model.WenDeviceModel;
import com.evvitix.nianfo.base.EmptyDeviceCallback;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.device.Bracelet;

@RunWith(RobolectricTestRunner.class)
public class CyraLinManagerTest {
    private static final String MAC = "C4:7F:51:00:12:34";
    private final Recorder recorder = new Recorder();
    private CyraLinManager manager;
    private Bracelet bead;

    @Before
    public void setUp() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        manager = CyraLinManager.getInstance();
        manager.addListener(recorder);
        bead = new Bracelet(MAC);
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Uses a 10000 ms connect timeout, the figure the timeout test counts against. It blocks until
     * the bracelet reports the link, then moves the clock 300 ms so the posted start and success
     * callbacks have run before the caller checks.
     */
    private DeviceClient connect(WenDeviceModel model) throws InterruptedException {
        DeviceClient client = manager.connectDevice(model, 10000, false);
        bead.awaitConnection();
        idleFor(300);
        return client;
    }

    @Test
    public void scanConnectQueryAndCountPresses() throws Exception {
        // Presses made before scanning are kept by the bracelet and reported in its advertisement:
        // these two give the click count of 2 asserted below.
        bead.press(Bracelet.SINGLE);
        bead.press(Bracelet.DOUBLE);
        final List<WenDeviceModel> found = new ArrayList<>();
        manager.setScanListener(new ScanListener() {
            @Override public void onStopScan() { }
            @Override public void onScanDevice(WenDeviceModel model) { found.add(model); }
            @Override public void onStartScan() { }
        });
        manager.startScan();
        bead.advertise();
        assertEquals("20200101234500025642", found.get(0).getSerialNum());
        assertEquals(2, found.get(0).getClickNum());

        // Connected the way a bonded bracelet is reported: address only, serial still unknown.
        WenDeviceModel bonded = new WenDeviceModel();
        bonded.setAddress(MAC);
        DeviceClient client = connect(bonded);
        assertTrue(client.isConnected());
        assertEquals(Arrays.asList("start", "success"), recorder.events);

        recorder.events.clear();
        client.queryElectricity();
        client.readFirmwareVersion();
        client.queryOfflineCount();
        idleFor(1000);
        // The order is asserted exactly, including the battery 0 report ahead of the firmware
        // reply, so a change in when replies are dispatched fails here. The serial reply also
        // fills the client's model, which is checked next.
        assertEquals(Arrays.asList("battery 0", "firmware WW-A3", "battery 86",
                "offline 2", "serial 20200101234500025642"), recorder.events);
        assertEquals("20200101234500025642", client.getModel().getSerialNum());

        final boolean[] steps = new boolean[1];
        new StepCounterManager(client, new Handler(Looper.getMainLooper()), new EmptyDeviceCallback() {
            @Override public void onSupportResult(boolean support) { steps[0] = support; }
        }).checkStepSupport();
        idleFor(1000);
        assertTrue(steps[0]);

        recorder.events.clear();
        bead.press(Bracelet.SINGLE);
        bead.press(Bracelet.DOUBLE);
        bead.press(Bracelet.SINGLE);
        // 1600 ms lets each per-press event through, followed by one batch event carrying all
        // three presses.
        idleFor(1600);
        assertEquals(Arrays.asList("SINGLE_CLICK", "DOUBLE_CLICK", "SINGLE_CLICK", "3 actions"), recorder.events);
    }

    @Test
    public void linkLossAfterConnectIsAnInterruption() throws Exception {
        DeviceClient client = connect(model());
        bead.dropLink();
        idleFor(100);
        assertFalse(client.isConnected());
        assertEquals(Arrays.asList("start", "success", "interrupt"), recorder.events);
    }

    @Test
    public void connectTimesOutWhenTheBraceletIsOutOfRange() {
        bead.inRange = false;
        // a client given up before is gone: its timeout is not heard twice
        manager.connectDevice(model(), 10000, false);
        manager.disconnectDevice(model());
        recorder.events.clear();
        manager.connectDevice(model(), 10000, false);
        // Both clients start at the same clock time, so the dropped one's 10000 ms timeout would
        // fall in this same window; a single fail proves it was removed. At 9000 ms nothing has
        // failed, and by 10100 ms the timeout has fired once.
        idleFor(9000);
        assertEquals(Arrays.asList("start"), recorder.events);
        idleFor(1100);
        assertEquals(Arrays.asList("start", "fail " + DeviceClient.CONNECT_TIMEOUT), recorder.events);
    }

    private static WenDeviceModel model() {
        WenDeviceModel model = new WenDeviceModel();
        model.setAddress(MAC);
        model.setSerialNum("20200101234500025642");
        return model;
    }
}
