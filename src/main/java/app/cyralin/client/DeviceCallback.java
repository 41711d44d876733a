/*
 * Declares the notifications a device listener receives on top of the SDK's CharacteristicHandler.
 * Every method takes the WenDeviceModel it concerns as its first argument, so one listener can
 * serve several devices and tell their events apart.
 */
package app.cyralin.client;

import com.evvitix.bluetoothsdk.common.HeartWorkMode;
import com.evvitix.bluetoothsdk.core.character.CharacteristicHandler;
import com.evvitix.bluetoothsdk.core.character.WenActionHandler;
import com.evvitix.bluetoothsdk.model.AlarmModel;
import com.evvitix.bluetoothsdk.model.HeartRateReading;
import com.evvitix.bluetoothsdk.model.SleepCounterModel;
import com.evvitix.bluetoothsdk.model.SleepDay;
import com.evvitix.bluetoothsdk.model.WenDeviceModel;

import java.util.List;

public interface DeviceCallback extends CharacteristicHandler {
    void onDeviceLost(WenDeviceModel device);
    void onHeartWorkMode(WenDeviceModel device, HeartWorkMode mode);
    void onReceivedFirmwareVersion(WenDeviceModel device, String version);
    void onReceivedSerialNumber(WenDeviceModel device, String serialNumber);
    /**
     * rssi is the received signal strength indicator reported for the device.
     */
    void onSignalChange(WenDeviceModel device, int rssi);
    void onReceivedOfflineNianzhu(WenDeviceModel device, int offlineNum);
    void onElectricityChange(WenDeviceModel device, int electricity);
    /**
     * Delivers the whole list of SleepCounterModel entries in one call, not one call per entry.
     */
    void onDetailList(WenDeviceModel device, List<SleepCounterModel> data);
    void onActionType(WenDeviceModel device, WenActionHandler.ActionType actionType);
    void onSOSActionTimes(WenDeviceModel device, int sosIndex);
    void onRecordList(WenDeviceModel device, List<SleepDay> days);
    void onReceivedAlarm(WenDeviceModel device, AlarmModel model);
    /**
     * Array form of onActionType that hands over several action types in one call.
     */
    void onActionTypes(WenDeviceModel device, WenActionHandler.ActionType[] actionTypes);
    void onHeartRate(WenDeviceModel device, HeartRateReading heartRateReading);
}
