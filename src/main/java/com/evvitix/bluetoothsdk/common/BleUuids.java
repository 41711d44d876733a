package com.evvitix.bluetoothsdk.common;

import java.util.UUID;

/**
 * UUIDs of the bracelet: the command service (0xFFF0) with one writable and two notifying
 * characteristics, the standard battery and firmware-revision characteristics, and the Dialog
 * SUOTA service (0xFEF5) that the firmware upgrade talks to.
 */
public final class BleUuids {

    public static final UUID SERVICE_UUID = uuid16("fff0");
    public static final UUID PRIMARY_CHARACTERISTIC_UUID = uuid16("fff1");
    public static final UUID SECONDARY_CHARACTERISTIC_UUID = uuid16("fff2");
    public static final UUID TERTIARY_CHARACTERISTIC_UUID = uuid16("fff3");

    public static final UUID FIRMWARE_VERSION_UUID = uuid16("2a26");
    public static final UUID BATTERY_LEVEL_UUID = uuid16("2a19");

    public static final UUID SUOTA_SERVICE_UUID = uuid16("fef5");
    /** SUOTA status: notifies one status byte per step. */
    public static final UUID NOTIFY_UUID = UUID.fromString("5f78df94-798c-46f5-990a-b3eb6a065c88");
    /** SUOTA memory device: memory type, end of image and reboot commands. */
    public static final UUID CONTROL_UUID = UUID.fromString("8082caa8-41a6-4021-91c6-56f9b954cc34");
    public static final UUID PATCH_LENGTH_UUID = UUID.fromString("9d84b9a3-000c-49d8-9183-855b673fda31");
    public static final UUID DATA_UUID = UUID.fromString("457871e8-d516-4ca1-9116-57d0b17b9cb2");
    public static final UUID CCC_DESCRIPTOR_UUID = uuid16("2902");

    static UUID uuid16(String shortUuid) {
        return UUID.fromString("0000" + shortUuid + "-0000-1000-8000-00805f9b34fb");
    }
}
