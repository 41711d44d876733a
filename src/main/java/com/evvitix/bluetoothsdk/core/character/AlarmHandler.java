/*
 * Turns an alarm frame, marked by bytes 0x84 0x01 at indexes 1 and 2, into an AlarmModel and
 * passes it with the device to the listener's onReceivedAlarm; any other frame returns false.
 */
package com.evvitix.bluetoothsdk.core.character;

import com.evvitix.bluetoothsdk.common.AppLog;
import com.evvitix.bluetoothsdk.common.HexUtils;
import com.evvitix.bluetoothsdk.model.AlarmModel;
import com.evvitix.bluetoothsdk.model.WenDeviceModel;

import java.util.Arrays;
import java.util.UUID;

import app.cyralin.client.DeviceCallback;

public class AlarmHandler extends BaseCharacteristicHandler {

  public AlarmHandler(DeviceCallback listener) {
    super(listener);
  }

  @Override
  public boolean parse(WenDeviceModel device,UUID charactUuid, byte[] value, int type) {
    // The test covers only the two marker bytes, and byte 0 is not checked. The alarm fields at
    // indexes 3 to 7 are guarded by the catch below.
    if (value != null && value.length >= 3 && Byte.compare(value[1], (byte) 0x84) == 0 && Byte.compare(value[2], (byte) 0x01) == 0) {
      AppLog.log("wenAlarmHandler", "onCharacteristicParse , charactValue = " + Arrays.toString(value));
      int number;
      StringBuffer week;
      int hour;
      int min;
      int enable;
      try {
        // 闹钟编号、星期、时、分、开关
        number = value[3] & 0xFF;
        week = HexUtils.toBitString(value[4]);
        hour = value[5] & 0xFF;
        min = value[6] & 0xFF;
        enable = value[7] & 0xFF;
      } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
        return false;
      }
      AlarmModel alarmModel = new AlarmModel(number, week, hour, min, enable);

      listener.onReceivedAlarm(device, alarmModel);
      return true;
    }

    return false;
  }

}
