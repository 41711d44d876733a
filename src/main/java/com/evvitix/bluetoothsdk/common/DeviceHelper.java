package com.evvitix.bluetoothsdk.common;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

/**
 * Watch-only extras around a connection (DeviceClient calls it for WW-W18/WW-W19 firmware).
 * A watch keeps its link like a bead bracelet here, so every call does nothing.
 */
public class DeviceHelper {

    public DeviceHelper(Context context) {
    }

    public void register(BluetoothDevice device) {
    }

    public void unregister(BluetoothDevice device) {
    }

    public void bind(BluetoothDevice device) {
    }

    public void unbind(BluetoothDevice device) {
    }
}
