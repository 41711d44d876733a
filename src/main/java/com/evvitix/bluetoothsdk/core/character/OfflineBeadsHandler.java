/*
 * Decodes the offline bead count from frames marked 0x91 0x03 at indexes 1 and 2 and passes it to
 * the listener. Values shorter than 7 bytes, or with other markers, return false.
 */
package com.evvitix.bluetoothsdk.core.character;

import com.evvitix.bluetoothsdk.common.AppLog;
import com.evvitix.bluetoothsdk.model.WenDeviceModel;

import java.util.UUID;

import app.cyralin.client.DeviceCallback;

public class OfflineBeadsHandler extends BaseCharacteristicHandler {
     String tag = "WenCommonCharacteristicHandlerTAG";



    public OfflineBeadsHandler(DeviceCallback listener) {
        super(listener);
    }

    @Override
    public boolean parse(WenDeviceModel device, UUID charactUuid, byte[] value, int type) {
        if (value == null || value.length < 1) {
            return false;
        }
        if (value.length < 3 ) {
            return false;
        }

        boolean parsed = false;

        // 验证是不是符合手环设备标准的数据
        if (value.length >= 7 && Byte.compare(value[1], (byte) 0x91) == 0 && Byte.compare(value[2], (byte) 0x03) == 0) {
            // 解析离线念珠数据
            int offlineNum = 0;
            // Bytes 3 to 6 form a big-endian count, e.g. 00 00 01 02 gives 258. A first byte of
            // 0x80 or more lands in the sign bit and makes the count negative.
            offlineNum += (value[3] & 0xff) << 24;
            offlineNum += (value[4] & 0xff) << 16;
            offlineNum += (value[5] & 0xff) << 8;
            offlineNum += (value[6] & 0xff);

            listener.onReceivedOfflineNianzhu(device, offlineNum);
            AppLog.log(tag, "onCharacteristicParse , 离线念珠数据 , offlineNum = " + offlineNum);
            parsed = true;
        }


        return parsed;
    }
}
