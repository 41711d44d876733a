/*
 * Runs as an Android service that sets up the shared CyraLinManager when created, adds itself as
 * the manager's listener, and watches system Bluetooth adapter broadcasts. When the adapter
 * reports that it has turned on, the receiver calls onConnect on the manager. Clients bound in the
 * same process get the service object back through LocalBinder. onCreate builds the binder, the
 * manager reference and the receiver. onDestroy undoes this by removing the listener and
 * unregistering the receiver.
 */
package com.evvitix.bluetoothsdk.core.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import app.cyralin.client.AdapterStateListener;
import app.cyralin.client.DeviceClient;
import app.cyralin.client.CyraLinManager;

import com.evvitix.bluetoothsdk.common.AppLog;
import com.evvitix.bluetoothsdk.core.character.WenActionHandler;
import com.evvitix.bluetoothsdk.model.WenDeviceModel;

import java.util.UUID;

/**
 * Abstract base service that binds in-process and holds the shared CyraLinManager. Every
 * listener callback has an empty default, so subclasses override only the ones they need.
 */
public abstract class CyraLinCoreService extends Service implements AdapterStateListener {

    /**
     * Set once in onCreate from the manager's singleton. The receiver checks it for null before
     * use, but onDestroy calls it without a check.
     */
    protected CyraLinManager coreManager;
    /**
     * Kept so onDestroy can unregister the same instance. It is set to null afterwards, so a
     * second pass through onDestroy skips the unregister.
     */
    protected BluetoothStateReceiver statusReceiver;
    private String logTag = "CyraLinCoreServiceTAG";
    private LocalBinder binder;

    /**
     * The filter holds ACTION_STATE_CHANGED only, so the receiver sees adapter power changes and
     * no other Bluetooth events.
     */
    private void registerBluetoothReceiver() {
        AppLog.log(logTag, "registBluetoothReceiver");
        statusReceiver = new BluetoothStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // drop a previous registration before registering again
        try {
            unregisterReceiver(statusReceiver);
        } catch (Exception e) {
            AppLog.log(logTag, "bluetoothStatusReceiver be not regist");
        }
        registerReceiver(statusReceiver, filter);
    }

    private class BluetoothStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra yields BluetoothAdapter.ERROR, which matches no state,
            // so it is only logged.
            int status = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            AppLog.log(logTag, "onReceive == " + intent.getAction() + " , status = " + status);
            // Only STATE_ON calls onConnect. STATE_OFF, STATE_TURNING_ON and STATE_TURNING_OFF are
            // logged and ignored.
            if (status == BluetoothAdapter.STATE_ON && coreManager != null) {
                coreManager.onConnect();
            }
        }
    }

    public class LocalBinder extends Binder {
        /**
         * Returns the outer service itself, so the caller holds a direct reference and can call
         * its public methods.
         */
        public CyraLinCoreService getService() {
            return CyraLinCoreService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns the binder made in onCreate, so every bind gets the same LocalBinder.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.log(logTag, "onCreate");
        binder = new LocalBinder();
        // The manager is initialised with this service as its context before the instance is
        // fetched, and the service is added as a listener before the adapter receiver is
        // registered.
        CyraLinManager.init(this);
        coreManager = CyraLinManager.getInstance();
        coreManager.addListener(this);
        registerBluetoothReceiver();
    }

    @Override
    public void onDestroy() {
        // The listener is removed first so the manager stops calling into a service that is
        // shutting down. The receiver is unregistered only if it is still held.
        coreManager.removeListener(this);
        if (statusReceiver != null) {
            unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onConnectStart(DeviceClient client, WenDeviceModel device) {
    }

    @Override
    public void onConnectSuccess(DeviceClient client, WenDeviceModel device) {
    }

    @Override
    public void onConnectFailed(DeviceClient client,
                                int errorCode,
                                String message,
                                WenDeviceModel device) {
    }

    @Override
    public void onInterruptConnect(WenDeviceModel device) {
    }

    @Override
    public void onAdapterStateChanged(int state) {
    }

    @Override
    public void onActionType(WenDeviceModel device,
                             WenActionHandler.ActionType actiontype) {
    }

    @Override
    public void onActionTypes(WenDeviceModel device,
                              WenActionHandler.ActionType[] actiontypes) {
    }

    @Override
    public boolean parse(WenDeviceModel device,
                         UUID characterUuid,
                         byte[] values,
                         int type) {
        // Returns false unless a subclass overrides it to handle the characteristic data.
        return false;
    }

    @Override
    public void onSignalChange(WenDeviceModel device, int rssi) {
    }

    @Override
    public void onReceivedFirmwareVersion(WenDeviceModel device, String version) {
    }

    @Override
    public void onElectricityChange(WenDeviceModel device, int electricity) {
    }
}
