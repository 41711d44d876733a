package app.cyralin.client;

import com.evvitix.bluetoothsdk.model.WenDeviceModel;

/**
 * Adds per-session events to the device events. The session-level methods also receive the
 * DeviceClient involved.
 */
interface SessionCallback extends DeviceCallback {
    void onDeviceReady(WenDeviceModel device);
    void onSessionChanged(DeviceClient session, WenDeviceModel device);
    void onSessionClosed(DeviceClient session, WenDeviceModel device);
    void onSessionData(DeviceClient session, int requestCode, String text, WenDeviceModel device);
}
