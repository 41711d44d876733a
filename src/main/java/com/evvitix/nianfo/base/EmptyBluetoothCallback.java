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

/**
 * Every method of AdapterStateListener is a no-op here. A subclass overrides only the events it
 * handles, and all other events are silently dropped without further work.
 */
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
    public void onIntValue(WenDeviceModel model, int type) {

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
    public void onIntStatus(WenDeviceModel model, int value) {

    }

    @Override
    public void onSummary(WenDeviceModel model, HeartRateReading reading) {

    }

    @Override
    public void onDetail(WenDeviceModel model, AlarmModel alarmModel) {

    }

    @Override
    public void onStringValue(WenDeviceModel model, String value) {

    }

    @Override
    public void onStringStatus(WenDeviceModel model, String value) {

    }

    @Override
    public void onRecordList(WenDeviceModel WenDeviceModel, List<SleepDay> records) {

    }

    @Override
    public void onDetailList(WenDeviceModel WenDeviceModel, List<SleepCounterModel> records) {

    }

    @Override
    public void onActionTypes(WenDeviceModel WenDeviceModel, WenActionHandler.ActionType[] value) {

    }

    @Override
    public void onCountChanged(WenDeviceModel WenDeviceModel, int count) {

    }

    @Override
    public void onProgress(WenDeviceModel WenDeviceModel, int percent) {

    }

    /**
     * Returns false for every characteristic. Subclasses that handle raw data override this and
     * supply their own return value.
     */
    @Override
    public boolean parse(WenDeviceModel WenDeviceModel, UUID characterUuid, byte[] data, int length) {
        return false;
    }
}
