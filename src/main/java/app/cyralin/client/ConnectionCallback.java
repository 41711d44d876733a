/*
 * Extends the device callbacks with connection state change, connect and disconnect notifications.
 */
package app.cyralin.client;

interface ConnectionCallback extends DeviceCallback {
    void onStateChanged(int from);
    void onConnected();
    void onDisconnected();
}
