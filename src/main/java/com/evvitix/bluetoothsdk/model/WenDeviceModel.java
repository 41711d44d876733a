/*
 * Describes a Bluetooth device: its name, address, raw advertising bytes, service UUIDs, serial
 * number, click count, signal strength and firmware version. It implements Serializable so
 * instances can be written out with Java serialization. isNordic and isWatch classify the device
 * by the prefix of its firmware version.
 */
package com.evvitix.bluetoothsdk.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;


public class WenDeviceModel implements Serializable {

    private String name;
    private String address;

    private byte[] broadcastData;
    /**
     * Starts as an empty list, not null, but setUuids can replace it with any list, including
     * null.
     */
    private List<UUID> uuids = new ArrayList<>();

    private String serialNum;
    private int clickNum;
    private int rssi;
    private String firmwareVersion;

    public String getAddress() {
        return address;
    }

    public byte[] getBroadcastData() {
        return broadcastData;
    }

    public int getClickNum() {
        return clickNum;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getName() {
        return name;
    }

    public int getRssi() {
        return rssi;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public List<UUID> getUuids() {
        return uuids;
    }

    /**
     * Returns false while firmwareVersion is null. Otherwise it returns true when the version
     * starts with any of the three prefixes, so WW-B1 followed by anything matches.
     */
    public boolean isNordic() {
        return firmwareVersion != null
                && (firmwareVersion.startsWith("WW02-3")
                || firmwareVersion.startsWith("WW-B1")
                || firmwareVersion.startsWith("WW-W1"));
    }

    /**
     * Uses the same prefix test as isNordic. A version starting with WW-W18 gives true here and
     * also in isNordic, because it starts with WW-W1 as well.
     */
    public boolean isWatch() {
        return firmwareVersion != null
                && (firmwareVersion.startsWith("WW-W18")
                || firmwareVersion.startsWith("WW-W19"));
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBroadcastData(byte[] broadcastData) {
        this.broadcastData = broadcastData;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public void setUuids(List<UUID> uuids) {
        this.uuids = uuids;
    }

    /**
     * Shows only the address, name, serial number and click count. Broadcast data, UUIDs, rssi and
     * firmware version are left out.
     */
    @Override
    public String toString() {
        return "macAddress = " + getAddress()
                + " , deviceName = " + getName()
                + " , serNum = " + getSerialNum()
                + " , clickNum = " + getClickNum();
    }
}
