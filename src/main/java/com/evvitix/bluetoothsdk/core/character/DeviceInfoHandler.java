/*
 * Checks a frame against several device-information layouts in a fixed order and reports the first
 * match to the listener. Battery and SOS frames are matched by command bytes at indexes 1 and 2.
 * Firmware and battery characteristics are matched by UUID. The last layout is a serial-number
 * frame. Because the first match wins, a frame carrying the battery command bytes is never checked
 * by UUID. The serial branch calls back but leaves the result false.
 */
package com.evvitix.bluetoothsdk.core.character;

import android.annotation.SuppressLint;

import com.evvitix.bluetoothsdk.common.AppLog;
import com.evvitix.bluetoothsdk.common.BleUuids;
import com.evvitix.bluetoothsdk.model.WenDeviceModel;

import java.util.Arrays;
import java.util.UUID;

import app.cyralin.client.DeviceCallback;

public class DeviceInfoHandler extends BaseCharacteristicHandler {
    String tag = "DeviceInfoHandlerTAG";
    public DeviceInfoHandler(DeviceCallback listener) {
        super(listener);
    }
    @SuppressLint("DefaultLocale")
    @Override
    public boolean parse( WenDeviceModel device , UUID charactUuid, byte[] value, int type) {
        AppLog.log(tag, "charactUuid= " + charactUuid );
        if (value == null || value.length < 1) {
            return false;
        }

        boolean parsed = false;

        // 通用类型验证（电量识别）
        AppLog.log(tag, "onCharacteristicParse , charactValue = " + Arrays.toString(value));
        // Index 3 holds the level, 0 to 255. A three-byte frame still counts as parsed but sends
        // no callback.
        if (value.length >= 3 && Byte.compare(value[1], (byte) 0x81) == 0 && Byte.compare(value[2], (byte) 0x03) == 0) {
            if (value.length >= 4) {
                int level = value[3] & 0xff;
                listener.onElectricityChange(device, level);
            }
            AppLog.log(tag, "onCharacteristicParse , 通用电量识别 , uuid = " + charactUuid.toString());
            parsed = true;
        }
        // 紧急求救验证（紧急求救上报）
        else if (value.length >= 3 && Byte.compare(value[1], (byte) 0x93) == 0 && Byte.compare(value[2], (byte) 0x01) == 0) {
            if (value.length >= 4) {
                int sosIndex = value[3] & 0xff;
                listener.onSOSActionTimes(device, sosIndex);
            }
            AppLog.log(tag, "onCharacteristicParse , 紧急求救上报 , uuid = " + charactUuid.toString());
            parsed = true;
        }
        // （固件识别）
        else if (charactUuid.toString().equalsIgnoreCase(BleUuids.FIRMWARE_VERSION_UUID.toString())) {
            // The whole value is decoded with the platform default charset, including any leading
            // bytes. The same text is stored on the device and sent to the listener.
            device.setFirmwareVersion(new String(value));
            listener.onReceivedFirmwareVersion(device, new String(value));
            AppLog.log(tag, "onCharacteristicParse , 固件识别 , uuid = " + charactUuid.toString());
            parsed = true;
        }
        else if (charactUuid.toString().equalsIgnoreCase(BleUuids.BATTERY_LEVEL_UUID.toString())) {
            // Reads the level from index 3 as the command frame does, so a value shorter than 4
            // bytes counts as parsed with no callback.
            if (value.length >= 4) {
                int level = value[3] & 0xff;
                listener.onElectricityChange(device, level);
            }
            AppLog.log(tag, "onCharacteristicParse , 电量服务识别 , uuid = " + charactUuid.toString());
            parsed = true;
        }
        // 序列号：回调上层，但不计为解析成功
        else if (value.length >= 18 && Byte.compare(value[1], (byte) 0x80) == 0 && Byte.compare(value[2], (byte) 0x05) == 0){
            // Bytes 3 to 12 are the ten serial bytes; the length test of 18 keeps these reads in
            // range.
            byte[] snData = new byte[10];
            for (int j = 0; j < snData.length; j++) {
                snData[j] = value[3 + j];
            }
            StringBuffer sb = new StringBuffer();
            String hex;//暂存字符拼接
            for (int j = 0; j < snData.length; j++) {
                hex = Integer.toHexString(snData[j] & 0xFF); //转换为16进制
                if (hex.length() == 1) {
                    sb.append("0");
                }
                sb.append(hex);
            }
            String sd = sb.toString();
            // The 20 hex digits are split into groups of 4, 2, 6, 6 and 2.
            String o = sd.substring(0, 4);
            String t = sd.substring(4, 6);
            String th = sd.substring(6, 12);
            String f = sd.substring(12, 18);
            String fi = sd.substring(18, 20);
            //各段按固定位数格式化为十进制
            String ot = String.format("%04d", Integer.parseInt(o, 16));
            String tt = String.format("%02d", Integer.parseInt(t, 16));
            String tht = String.format("%06d", Integer.parseInt(th, 16));
            String ft = String.format("%06d", Integer.parseInt(f, 16));
            String fit = String.format("%02d", Integer.parseInt(fi, 16));
            sd = "" + ot + tt + tht + ft + fit;
            AppLog.log(tag, "onCharacteristicParse , 序列号" + "=" + sd);
            listener.onReceivedSerialNumber(device, sd);
        }
        return parsed;
    }
}
