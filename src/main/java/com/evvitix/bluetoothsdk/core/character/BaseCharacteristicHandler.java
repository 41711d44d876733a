/*
 * Holds the DeviceCallback that each subclass's parse reports its decoded results to; subclasses
 * supply only parse.
 */
package com.evvitix.bluetoothsdk.core.character;

import com.evvitix.bluetoothsdk.model.WenDeviceModel;

import java.util.UUID;

import app.cyralin.client.DeviceCallback;

public abstract class BaseCharacteristicHandler implements CharacteristicHandler {

  /** 回调接口 */
  protected DeviceCallback listener;

  /**
   * @param listener 解析之后，会回调本接口
   */
  public BaseCharacteristicHandler(DeviceCallback listener) {
    // Stored as given; a null listener is not rejected here.
    this.listener = listener;
  }

  @Override
  abstract public boolean parse(WenDeviceModel device,UUID charactUuid, byte[] charactValue, int type);
}
