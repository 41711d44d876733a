/*
 * Callbacks for storing a device's reported version and for reloading profile data.
 */
package com.evvitix.nianfo.uiview.mine.index.presenter;

import com.evvitix.bluetoothsdk.model.WenDeviceModel;

public interface DeviceVersionListener {
  void updateVersion(WenDeviceModel device, String version);

  void loadData();
}
