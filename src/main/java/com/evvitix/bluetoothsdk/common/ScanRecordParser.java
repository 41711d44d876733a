package com.evvitix.bluetoothsdk.common;

import android.bluetooth.BluetoothDevice;

import com.evvitix.bluetoothsdk.model.WenDeviceModel;

import java.util.UUID;

/**
 * Reads an advertisement (AD structures: length, type, data). Service UUIDs come from the
 * 16- and 128-bit UUID lists, the name from the local name, and the bracelet's serial number and
 * press count from its manufacturer data: 10 serial bytes then one press-count byte. The serial
 * is written out like the 80 05 reply (DeviceInfoHandler): 20 decimal digits.
 */
public final class ScanRecordParser {

    public static WenDeviceModel parse(BluetoothDevice device, byte[] scanRecord) {
        WenDeviceModel model = new WenDeviceModel();
        model.setAddress(device.getAddress());
        model.setName(device.getName());
        model.setBroadcastData(scanRecord);
        int i = 0;
        while (scanRecord != null && i + 1 < scanRecord.length && scanRecord[i] != 0) {
            int len = scanRecord[i] & 0xFF;
            int type = scanRecord[i + 1] & 0xFF;
            int start = i + 2, end = Math.min(i + 1 + len, scanRecord.length);
            if (type == 0x02 || type == 0x03) {
                for (int p = start; p + 1 < end; p += 2) {
                    model.getUuids().add(BleUuids.uuid16(String.format("%02x%02x", scanRecord[p + 1], scanRecord[p])));
                }
            } else if (type == 0x06 || type == 0x07) {
                for (int p = start; p + 15 < end; p += 16) {
                    long lsb = 0, msb = 0;
                    for (int k = 0; k < 8; k++) {
                        lsb |= (scanRecord[p + k] & 0xFFL) << (8 * k);
                        msb |= (scanRecord[p + 8 + k] & 0xFFL) << (8 * k);
                    }
                    model.getUuids().add(new UUID(msb, lsb));
                }
            } else if ((type == 0x08 || type == 0x09) && model.getName() == null) {
                model.setName(new String(scanRecord, start, end - start));
            } else if (type == 0xFF && end - start >= 11 && model.getSerialNum() == null) {
                model.setSerialNum(serialText(scanRecord, start));
                model.setClickNum(scanRecord[start + 10] & 0xFF);
            }
            i += len + 1;
        }
        return model;
    }

    /** Hex groups of 4, 2, 6, 6 and 2 digits, each written in decimal with as many digits. */
    private static String serialText(byte[] data, int offset) {
        StringBuilder hex = new StringBuilder();
        for (int k = 0; k < 10; k++) hex.append(String.format("%02x", data[offset + k]));
        StringBuilder sb = new StringBuilder();
        int from = 0;
        for (int width : new int[]{4, 2, 6, 6, 2}) {
            sb.append(String.format("%0" + width + "d", Integer.parseInt(hex.substring(from, from + width), 16)));
            from += width;
        }
        return sb.toString();
    }
}
