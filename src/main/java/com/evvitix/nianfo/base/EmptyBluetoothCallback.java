/*
 * No-op implementation of AdapterStateListener. Every connection, device-data and adapter-state
 * callback does nothing, so a subclass or anonymous class overrides only the events it needs.
 * parse ignores all its arguments and returns false for every packet. The class is concrete, so it
 * can also be registered directly as a listener that ignores all events.
 */
package com.evvitix.nianfo.base;

import app.cyralin.client.AdapterStateListener;
import app.cyralin.client.DeviceClient;

import com.evvitix.bluetoothsdk.common.HeartWorkMode;
import com.evvitix.bluetoothsdk.core.character.WenActionHandler;
import com.evvitix.bluetoothsdk.model.AlarmModel;
import com.evvitix.bluetoothsdk.model.HeartRateReading;
import com.evvitix.bluetoothsdk.model.SleepCounterModel;
import com.evvitix.bluetoothsdk.model.SleepDay;
import com.evvitix.bluetoothsdk.model.WenDeviceModel;

import java.util.List;
import java.util.UUID;

public class EmptyBluetoothCallback implements AdapterStateListener {
    @Override
    public void onConnectFailed(DeviceClient client, int errorCode, String message, WenDeviceModel model) {

    }

    @Override
    public void onConnectStart(DeviceClient client, WenDeviceModel model) {

    }


    @Override
    public void onInterruptConnect(WenDeviceModel model) {
    }

    @Override
    public void onReceivedOfflineNianzhu(WenDeviceModel model, int type) {

    }

    @Override
    public void onHeartWorkMode(WenDeviceModel model, HeartWorkMode mode) {

    }


    @Override
    public void onAdapterStateChanged(int state) {

    }


    @Override
    public void onConnectSuccess(DeviceClient client, WenDeviceModel model) {
    }


    @Override
    public void onDeviceLost(WenDeviceModel model) {

    }

    @Override
    public void onActionType(WenDeviceModel model, WenActionHandler.ActionType type) {

    }

    @Override
    public void onSignalChange(WenDeviceModel model, int value) {

    }

    @Override
    public void onHeartRate(WenDeviceModel model, HeartRateReading reading) {

    }

    @Override
    public void onReceivedAlarm(WenDeviceModel model, AlarmModel alarmModel) {

    }

    @Override
    public void onReceivedSerialNumber(WenDeviceModel model, String value) {

    }

    @Override
    public void onReceivedFirmwareVersion(WenDeviceModel model, String value) {

    }

    @Override
    public void onRecordList(WenDeviceModel model, List<SleepDay> records) {

    }

    @Override
    public void onDetailList(WenDeviceModel model, List<SleepCounterModel> records) {

    }

    @Override
    public void onActionTypes(WenDeviceModel model, WenActionHandler.ActionType[] value) {

    }

    @Override
    public void onElectricityChange(WenDeviceModel model, int electricity) {

    }

    @Override
    public void onSOSActionTimes(WenDeviceModel model, int sosIndex) {

    }

    /**
     * Returns false whatever the model, characteristic UUID, bytes or length.
     */
    @Override
    public boolean parse(WenDeviceModel model, UUID characterUuid, byte[] data, int length) {
        return false;
    }
}
