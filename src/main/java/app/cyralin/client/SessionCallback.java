/*
 * Adds connection-attempt notifications (start, success, failure with an error code and message,
 * and interruption) to the device callbacks; three of them also pass a DeviceClient.
 */
package app.cyralin.client;

import com.evvitix.bluetoothsdk.model.WenDeviceModel;

interface SessionCallback extends DeviceCallback {
    void onInterruptConnect(WenDeviceModel device);
    void onConnectStart(DeviceClient session, WenDeviceModel device);
    void onConnectSuccess(DeviceClient session, WenDeviceModel device);
    void onConnectFailed(DeviceClient session, int errorCode, String message, WenDeviceModel device);
}
