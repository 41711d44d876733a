/*
 * Tests FirmwareUpdater against a simulated bracelet connected over shadowed Bluetooth. In the
 * SUOTA run the bracelet stores the uploaded image, the callbacks end with full progress and then
 * complete, and release leaves the client disconnected. In the Nordic run the updater waits for an
 * advertisement and starts UpgradeService with the image path, then turns DFU progress broadcasts
 * into callbacks. Uploading an image equal to the one already stored must report an error.
 */
package firmware;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import app.cyralin.client.CyraLinManager;
import app.cyralin.client.DeviceClient;

import com.evvitix.bluetoothsdk.model.WenDeviceModel;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.dfu.DfuBaseService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stub.device.Bracelet;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdaterTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Each callback is recorded as a string in call order, so a whole run can be compared as one
     * sequence.
     */
    private final List<String> results = new ArrayList<>();
    private final UpgradeCallback callback = new UpgradeCallback() {
        @Override public void onProgress(double progress) { results.add("progress " + progress); }
        @Override public void onComplete() { results.add("complete"); }
        @Override public void onError(int code, String errorDesc) { results.add("error " + code + " " + errorDesc); }
    };
    private Bracelet bead;
    private DeviceClient client;
    private byte[] image;
    private String path;

    @Before
    public void setUp() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // AsyncTask work runs inline on the caller, so an idle of the main looper completes the
        // whole upgrade.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        bead = new Bracelet("C4:7F:51:00:12:35");
        WenDeviceModel model = new WenDeviceModel();
        model.setAddress("C4:7F:51:00:12:35");
        model.setSerialNum("20200101234500025642");
        client = CyraLinManager.getInstance().connectDevice(model, 10000, false);
        bead.awaitConnection();
        shadowOf(Looper.getMainLooper()).idle();
        // 1000 bytes plus the checksum byte: four 240-byte blocks and a last one of 41.
        image = new byte[1000];
        // The bytes (i*7 cut to a byte) vary, so the stored-image comparison checks real content
        // rather than zeros.
        for (int i = 0; i < image.length; i++) image[i] = (byte) (i * 7);
        // The first chunk's echo looks like a battery reply (xx 81 03); it must still reach SUOTA.
        image[1] = (byte) 0x81;
        image[2] = 0x03;
        File file = folder.newFile("ww-a4.img");
        Files.write(file.toPath(), image);
        path = file.getPath();
    }

    /**
     * Runs an upgrade with false as the first argument, as in the SUOTA test, and idles until it
     * settles.
     */
    private void upgrade() {
        new FirmwareUpdater(false, path, client, RuntimeEnvironment.getApplication(), callback).start();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void suotaUpgradeRunsToCompletionAndReboots() {
        FirmwareUpdater updater = new FirmwareUpdater(false, path, client, RuntimeEnvironment.getApplication(), callback);
        updater.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("complete", results.get(results.size() - 1));
        // Progress reaches 1.0 just before complete.
        assertEquals("progress 1.0", results.get(results.size() - 2));
        // The bracelet keeps the upload minus its final checksum byte, which must equal the
        // original 1000 bytes.
        assertArrayEquals(image, bead.image);

        updater.release();
        shadowOf(Looper.getMainLooper()).idle();
        // After release and an idle, the client is expected to be disconnected.
        assertFalse(client.isConnected());
    }

    @Test
    public void nordicUpgradeFindsTheBootloaderAndFollowsItsProgress() {
        new FirmwareUpdater(true, path, client, RuntimeEnvironment.getApplication(), callback).start();
        // Gives the updater time to start scanning; advertise() reaches only scans already
        // running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        bead.advertise();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dfu = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpgradeService.class.getName(), dfu.getComponent().getClassName());
        assertEquals(path, dfu.getStringExtra(DfuBaseService.EXTRA_FILE_PATH));
        // The broadcasts 0, 50, 100 and completed map to progress 0.0, 0.5, 1.0 and then complete.
        bead.bootloader(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("progress 0.0", "progress 0.5", "progress 1.0", "complete"), results);
    }

    @Test
    public void sameImageIsRefusedWithTheDeviceStatus() {
        // With this image already in flash, the bracelet answers the end of the upload with its
        // same-image status. The last callback must then be error 15 with the text Same Image
        // Error.
        bead.image = image;
        upgrade();
        assertEquals("error 15 Same Image Error", results.get(results.size() - 1));
    }
}
