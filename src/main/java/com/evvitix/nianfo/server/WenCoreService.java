/*
 * Runs as the app's background Bluetooth service on top of CyraLinCoreService. It starts
 * connecting to the one device saved in the database and reacts to connection callbacks. On
 * creation it subscribes to EventBus, installs LogManager as the device log listener, and
 * registers a screen-state receiver. Each connection stage posts a numbered status event. A
 * successful connection to a saved device is followed by a configuration command batch and a
 * local-time timestamp. onDestroy undoes the EventBus and receiver registrations made in onCreate.
 */
package com.evvitix.nianfo.server;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.cyralin.client.DeviceClient;
import app.cyralin.client.CyraLinManager;
import bluetooth.command.BaseCommand;
import bluetooth.command.ByteCommand;
import bluetooth.command.Commands;
import bluetooth.command.IndexedCommand;
import bluetooth.command.TimestampCommand;
import bluetooth.command.UserProfileCommand;

import com.evvitix.bluetoothsdk.common.HeartWorkMode;
import com.evvitix.bluetoothsdk.core.character.WenActionHandler;
import com.evvitix.bluetoothsdk.core.service.CyraLinCoreService;
import com.evvitix.bluetoothsdk.model.AlarmModel;
import com.evvitix.bluetoothsdk.model.HeartRateReading;
import com.evvitix.bluetoothsdk.model.SleepCounterModel;
import com.evvitix.bluetoothsdk.model.SleepDay;
import com.evvitix.bluetoothsdk.model.WenDeviceModel;
import com.evvitix.nianfo.base.BaseEvent;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.JewelModel;
import com.evvitix.nianfo.util.DeviceConfigUtils;
import com.evvitix.nianfo.util.EventDispatcher;
import com.evvitix.nianfo.util.EventPoster;
import com.evvitix.nianfo.util.Logger;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.List;

public class WenCoreService extends CyraLinCoreService {

    private String TAG = "WenCoreServiceTAG" ;
    private HeartbeatReceiver heartbeatReceiver;
    private LogManager logManager;
    private NotificationManager notificationManager;

    /**
     * Starts a connect to the stored device, and does nothing when no JewelModel is saved. It runs
     * on every start command, on screen and unlock broadcasts, and on refresh events.
     */
    private void connectStoredDevice(){
        JewelModel jewelModel = DatabaseHelper.getInstance().getJewelModel() ;
        if ( jewelModel != null ){
            // A new device model is built from the saved address, name and serial on each call, so
            // changes to the saved record take effect on the next attempt.
            WenDeviceModel wenDevice = new WenDeviceModel();
            wenDevice.setAddress(jewelModel.getAddress());
            wenDevice.setName(jewelModel.getName());
            wenDevice.setSerialNum(jewelModel.getSerialNum());
            CyraLinManager.getInstance().connectDevice( wenDevice );
        }
    }

    /**
     * Registration on EventBus is needed for onEvent to receive refresh events. LogManager becomes
     * the device log listener here, so device logs are captured from service creation on.
     */
    private void initService(){
        EventBus.getDefault().register(this);
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        logManager = LogManager.getInstance(this);
        CyraLinManager.getInstance().setLogListener(logManager);
        registerHeartbeatReceiver();
        showStatus("未绑定设备");
    }

    @Override
    public void onConnectSuccess(DeviceClient client, WenDeviceModel device) {
        super.onConnectSuccess(client, device);
        // Status values posted by this service: 1 from onConnectStart, 2 from onConnectSuccess, 3
        // from onConnectFailed, 4 from onInterruptConnect. Subscribers tell them apart by this number.
        EventPoster.post(BaseEvent.EventType.EVENT_TYPE_CYRALIN_STATUS, 2);
        Logger.log(TAG, "onConnectSuccess WenDevice = " + client.getDevice().toString());
        // The version that comes back is logged by onReceivedFirmwareVersion in this class.
        client.readFirmwareVersion();
        JewelModel jewelModel = DatabaseHelper.getInstance().getJewelModel();
        // Configuration and time sync are skipped when no device is saved, although the status
        // event and log above are still sent.
        if (jewelModel != null) {
            configureDevice(client);
            // device time is sent as local time
            long now = System.currentTimeMillis();
            long timeStamp = now + Calendar.getInstance().getTimeZone().getOffset(now);
            // The offset includes daylight saving. For example, at UTC+8 it adds 28,800,000 ms to
            // the UTC milliseconds.
            EventDispatcher.dispatch(client, new BaseCommand[]{
                    new TimestampCommand.TimestampCommandBuilder().setTimestamp(timeStamp).build()
            });
        }
        showStatus("设备已连接");
    }

    /**
     * Sends the command batch in array order through EventDispatcher, then applies
     * DeviceConfigUtils settings with the flag true.
     */
    private void configureDevice(DeviceClient client){
        EventDispatcher.dispatch(client, new BaseCommand[]{
                new UserProfileCommand.UserProfileBuilder().enable().build(),
                new IndexedCommand.IndexedCommandBuilder().build(),
                Commands.DEFAULT,
                new ByteCommand.ByteCommandBuilder((byte) -118, (byte) 4).appendInt(0).build(),
                new ByteCommand.ByteCommandBuilder((byte) -118, (byte) 6).appendInt(0).build(),
        });
        DeviceConfigUtils.configure(client, true);
    }

    @Override
    public void onConnectStart(DeviceClient client, WenDeviceModel device) {
        super.onConnectStart(client, device);
        EventPoster.post(BaseEvent.EventType.EVENT_TYPE_CYRALIN_STATUS, 1);
        Logger.log(TAG , "onConnectStart WenDevice = " + client.getDevice().toString());
        showStatus("正在连接设备...");
    }

    @Override
    public void onConnectFailed(DeviceClient client, int errorCode, String message, WenDeviceModel device) {
        super.onConnectFailed(client, errorCode, message, device);
        EventPoster.post(BaseEvent.EventType.EVENT_TYPE_CYRALIN_STATUS, 3);
        Logger.log(TAG , "onConnectFailed WenDevice = " + client.getDevice().toString());
        showStatus("设备已断开");
    }

    @Override
    public void onHeartRate(WenDeviceModel device, HeartRateReading summary) {
    }

    @Override
    public void onReceivedAlarm(WenDeviceModel device, AlarmModel detail) {
    }

    @Override
    public void onDetailList(WenDeviceModel device, List<SleepCounterModel> detailList) {
    }

    @Override
    public void onRecordList(WenDeviceModel device, List<SleepDay> recordList) {
    }

    @Override
    public void onReceivedOfflineNianzhu(WenDeviceModel device, int value) {
    }

    @Override
    public void onReceivedSerialNumber(WenDeviceModel device, String value) {
    }

    @Override
    public void onSOSActionTimes(WenDeviceModel device, int sosIndex) {
    }

    @Override
    public void onReceivedFirmwareVersion(WenDeviceModel device, String status) {
        super.onReceivedFirmwareVersion(device, status);
        Logger.log(TAG , "onReceviedFirmwareVersion WenDevice = " + device + " , version = " + status);
    }

    @Override
    public void onHeartWorkMode(WenDeviceModel device, HeartWorkMode mode) {
    }

    @Override
    public void onInterruptConnect(WenDeviceModel device) {
        EventPoster.post(BaseEvent.EventType.EVENT_TYPE_CYRALIN_STATUS, 4);
        Logger.log(TAG , "WenDeviceClient WenDevice = " + device.toString());
        showStatus("设备已断开");
    }

    @Override
    public void onDeviceLost(WenDeviceModel device) {
    }

    @Override
    public void onActionType(WenDeviceModel device, WenActionHandler.ActionType type) {
        Logger.log(TAG , "onReceivedAction WenDevice = " + device.toString()  + " , actionType = " + type.toString());
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("WenCoreServicesTAG" , "onStartCommand");
        connectStoredDevice();
        // START_NOT_STICKY means that, if the system kills the service, it is not restarted until
        // a new start request arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log("WenCoreServicesTAG" , "onCreate");
        // Android calls onCreate before the first onStartCommand, so EventBus registration and the
        // log listener are in place before connectStoredDevice first runs.
        initService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("WenCoreServicesTAG" , "onDestroy");
        try {
            unregisterReceiver(heartbeatReceiver);
        } catch (Exception exception) {
            // registration failed, so there is nothing to unregister
        }
        // Matches the register call in initService; the bus stops delivering onEvent to this
        // destroyed service.
        EventBus.getDefault().unregister(this);
        notificationManager.cancel(100001);
    }

    public class HeartbeatReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // SCREEN_OFF is logged and then handled like SCREEN_ON and USER_PRESENT, so all three
            // start a connect attempt.
            switch (action) {
                case Intent.ACTION_SCREEN_OFF:
                    Logger.log("KeepLiveTAG", "ACTION_SCREEN_OFF");
                    // falls through
                case Intent.ACTION_SCREEN_ON:
                case Intent.ACTION_USER_PRESENT:
                    connectStoredDevice();
                    break;
            }
        }
    }

    private void registerHeartbeatReceiver() {
        IntentFilter screenFilter = new IntentFilter();

        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        // TIME_TICK is broadcast every minute and is in the filter, but onReceive has no case for
        // it, so it leads to no connect attempt.
        screenFilter.addAction(Intent.ACTION_TIME_TICK);

        heartbeatReceiver = new HeartbeatReceiver();

        try {
            this.registerReceiver(heartbeatReceiver, screenFilter);
        } catch (Exception exception) {
            // registration failure is ignored
        }
    }

    public void showStatus(String status){}

    /**
     * EventBus delivers every BaseEvent here; only the refresh type starts a connect attempt, and
     * all other types are ignored.
     */
    public void onEvent(BaseEvent event) {
        switch ( event.getType() ) {
            case EVENT_TYPE_CYRALIN_REFRESH:
                connectStoredDevice();
                break ;
        }
    }


}
