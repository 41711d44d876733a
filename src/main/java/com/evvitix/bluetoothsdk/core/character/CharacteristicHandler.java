package com.evvitix.bluetoothsdk.core.character;

import com.evvitix.bluetoothsdk.model.WenDeviceModel;

import java.util.UUID;

/**
 * 任意的特征值解析类，必须实现本接口。
 */
public interface CharacteristicHandler {

  /**
   * 解析特征值，如果解析成功调用成员变量 listener 的接口方法，并在方法内准备好回调参数，然后马上 return true
   * <b>如果解析不成功，则必须返回 false</b>
   * @param  device        设备
   * @param  charactUuid   特征的 uuid
   * @param  charactValue  特征的值
   * @param  type          0 notify, 1 read, 2 write, 3 descriptor write (DeviceClient's types)
   * @return boolean       解析是否成功，成功了可以调用回调接口。
   */
  public boolean parse(WenDeviceModel device,UUID charactUuid, byte[] charactValue, int type);

}
