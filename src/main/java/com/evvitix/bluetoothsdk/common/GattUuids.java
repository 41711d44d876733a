package com.evvitix.bluetoothsdk.common;

import java.util.UUID;

/**
 * The standard Device Information Service and its firmware-revision string.
 */
public final class GattUuids {

    public static final UUID DEVICE_INFO_SERVICE = BleUuids.uuid16("180a");
    public static final UUID FIRMWARE_VERSION_CHARACTERISTIC = BleUuids.FIRMWARE_VERSION_UUID;
}
