/*
 * Callback for connection results: connected, disconnected with the device's model, or failed.
 */
package app.cyralin.client;

import com.evvitix.bluetoothsdk.model.WenDeviceModel;

public interface ConnectionCallback2 {

    void onConnected();

    void onDisconnected(WenDeviceModel model);

    void onConnectFailed();
}
