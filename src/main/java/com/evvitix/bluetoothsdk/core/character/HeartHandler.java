/*
 * Reads heart frames marked 0x92 at index 1. Subtype 0x05 reports the sensor work mode and subtype
 * 0x07 a measured rate, both through the listener. It returns false for every input, even after a
 * callback.
 */
package com.evvitix.bluetoothsdk.core.character;

import com.evvitix.bluetoothsdk.common.AppLog;
import com.evvitix.bluetoothsdk.common.HeartWorkMode;
import com.evvitix.bluetoothsdk.model.HeartRateReading;
import com.evvitix.bluetoothsdk.model.WenDeviceModel;

import java.util.UUID;

import app.cyralin.client.DeviceCallback;

public class HeartHandler extends BaseCharacteristicHandler {
  private String tag = "WenHeartHandlerTAG";

  public HeartHandler(DeviceCallback listener) {
    super(listener);
  }

  @Override
  public boolean parse(WenDeviceModel device,UUID charactUuid, byte[] value, int type) {
    if (value == null || value.length < 3) {
      return false;
    }
    if (value.length >= 4 && Byte.compare(value[1], (byte) 0x92) == 0 && Byte.compare(value[2], (byte) 0x05) == 0) {
      int workMode = value[3] & 0xFF;
      // Codes 0, 1 and 2 map to Closed, Open and Auto; any other code is only logged, with no
      // callback.
      switch (workMode) {
        case 0:
          listener.onHeartWorkMode(device , HeartWorkMode.Closed);
          break;
        case 1:
          listener.onHeartWorkMode(device , HeartWorkMode.Open);
          break;
        case 2:
          listener.onHeartWorkMode(device , HeartWorkMode.Auto);
          break;
      }
      AppLog.log(tag, "模式=" + workMode);
    } else if (value.length >= 5 && Byte.compare(value[1], (byte) 0x92) == 0 && Byte.compare(value[2], (byte) 0x07) == 0) {
      // Index 3 holds the rate mode and index 4 the rate, each read unsigned from 0 to 255.
      int rateMode = value[3] & 0xFF;
      int heartRate = value[4] & 0xFF;
      AppLog.log(tag, "rateMode=" + rateMode);
      AppLog.log(tag, "heartRate=" + heartRate);
      HeartRateReading reading = new HeartRateReading(rateMode,heartRate);

      listener.onHeartRate(device, reading);
    }
    return false;
  }
}
