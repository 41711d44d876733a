package firmware;

import android.content.Context;

import app.cyralin.client.DeviceClient;

import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;

/**
 * Runs one firmware upgrade of a connected bracelet: Nordic devices through the DFU library
 * (DfuLauncher, with the file as a DFU zip), others through Dialog SUOTA (SuotaUpgrader).
 * Progress, completion and errors reach the callback as UpgradeCallback values.
 */
public class FirmwareUpdater {

    private UpgradeController controller;

    public FirmwareUpdater(boolean nordic, String path, DeviceClient client, Context context, final UpgradeCallback callback) {
        if (nordic) {
            controller = new DfuLauncher(path, client, context, new DfuProgressListenerAdapter() {
                @Override
                public void onProgressChanged(String address, int percent, float speed, float avgSpeed, int part, int partsTotal) {
                    callback.onProgress(percent / 100.0);
                }

                @Override
                public void onDfuCompleted(String address) {
                    callback.onComplete();
                }

                @Override
                public void onDfuAborted(String address) {
                    callback.onError(-1, "aborted");
                }

                @Override
                public void onError(String address, int error, int errorType, String message) {
                    callback.onError(error, message);
                }
            });
        } else {
            controller = new SuotaUpgrader(path, client, callback);
        }
    }

    public void start() {
        controller.start();
    }

    public void cancel() {
        controller.cancel();
    }

    /**
     * After completion: reboots the device into the new image (SUOTA) and stops reporting.
     */
    public void release() {
        controller.restart();
        controller.detach();
    }
}
