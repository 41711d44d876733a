package app.cyralin.client;

import com.evvitix.bluetoothsdk.model.WenDeviceModel;

/**
 * Scan callbacks: a scan started, a scan stopped, and a bracelet was found (only the found event
 * passes the device model).
 */
public interface ScanListener {

    void onStopScan();

    void onScanDevice(WenDeviceModel model);

    void onStartScan();
}
