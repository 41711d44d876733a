/*
 * Scans over Bluetooth for jewel devices that are not already bound, lists them, and on a tap
 * connects to the chosen one, asks whether it supports step counting, lights it red, then hands a
 * JewelModel to the bind confirmation screen and closes. Control runs from initView into
 * startSearching, through scanCallback filling the adapter, onItemClick into selectDevice,
 * connectCallback.onConnectSuccess creating a StepCounterManager, and stepCallback.onSupportResult
 * opening the next activity. selectedDevice is the shared state that blocks further taps and
 * filters connection events down to the tapped device. bleManager is assigned in startSearching,
 * and the handlers that use it depend on that. connectCallback is registered only between onResume
 * and onPause.
 */
package com.evvitix.nianfo.uiview.mine.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.step.count.StepCounterCallback;
import app.step.count.StepCounterManager;
import app.cyralin.client.AdapterStateListener;
import app.cyralin.client.ScanListener;
import app.cyralin.client.DeviceClient;
import app.cyralin.client.CyraLinManager;
import bluetooth.command.BaseCommand;
import bluetooth.command.ExtendedCommand;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.evvitix.bluetoothsdk.core.character.WenActionHandler;
import com.evvitix.bluetoothsdk.model.WenDeviceModel;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.base.BaseEvent;
import com.evvitix.nianfo.base.EmptyBluetoothCallback;
import com.evvitix.nianfo.base.EmptyDeviceCallback;
import com.evvitix.nianfo.custom.view.GifView;
import com.evvitix.nianfo.custom.view.RollTextView;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.JewelModel;
import com.evvitix.nianfo.uiview.mine.device.bind.JewelSearchAdapter;
import com.evvitix.nianfo.util.EventDispatcher;
import com.evvitix.nianfo.util.EventPoster;
import com.evvitix.nianfo.util.Logger;
import com.evvitix.nianfo.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class JewelSearchActivity extends BaseActivity {

    @BindView(R.id.search_listview)
    ListView mListView;
    @BindView(R.id.search_tv_title_desc)
    RollTextView mTipsTextView;

    /**
     * Set in onBackPressed so that a scan stop caused by leaving skips the UI updates in
     * onStopScan.
     */
    private boolean exiting = false;
    /**
     * Keeps the "more than three" toast to a single showing. It is set on the UI thread.
     */
    private boolean tipShown = false;


    private Handler handler;
    private JewelSearchAdapter deviceAdapter;
    private CyraLinManager bleManager;

    /**
     * Serial numbers dropped from scan results. startSearching fills it with at most the one bound
     * jewel's serial.
     */
    private List<String> boundSerialNums;
    /**
     * Delay in milliseconds before scanTimeoutTask runs.
     */
    private long scanTimeout = 10 * 1000;

    private DeviceClient connectedDevice;
    private WenDeviceModel selectedDevice;
    /**
     * Time of the last accepted connect success. A second success for the selected device within
     * 1000 ms is ignored, so the support check is not started twice.
     */
    private long lastConnectTime;
    // 计步支持查询
    private StepCounterManager stepSupportChecker;

    /**
     * Stops the scan after scanTimeout only if nothing has been listed. If devices were found,
     * scanning goes on. For example, with no device after 10 s, stopScan leads to onStopScan
     * showing the no-device panel.
     */
    private Runnable scanTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (deviceAdapter.getCount() == 0) {
                bleManager.stopScan();
            }
        }
    };
    private ScanListener scanCallback = new ScanListener() {
        @Override
        public void onStopScan() {
            Logger.log("onStopScan");
            // Cancels any pending timeout so an old task cannot stop a later scan.
            handler.removeCallbacks(scanTimeoutTask);
            mTipsTextView.stop();
            if (exiting) return;
            setScanningState(false);
            // With an empty result the list is swapped for the no-device panel.
            // setScanningState(true) reverses this on the next scan.
            if (deviceAdapter.getCount() == 0) {
                setViewVisibility(R.id.search_listview, View.GONE);
                setViewVisibility(R.id.search_nodevice_layout, View.VISIBLE);
            }
        }

        @Override
        public void onStartScan() {
            Logger.log("onStartScan");
            setScanningState(true);
            mTipsTextView.start();
            // The timeout is armed only if the list is empty when the scan starts. A rescan with
            // devices already listed runs without it.
            if (deviceAdapter.getCount() == 0) {
                handler.postDelayed(scanTimeoutTask, scanTimeout);
            }
        }

        @Override
        public void onScanDevice(WenDeviceModel device) {
            // The bound jewel is skipped so it cannot be offered again.
            if (!boundSerialNums.contains(device.getSerialNum())) {
                Logger.log("onScanDevice = " + device.toString());
                deviceAdapter.add(device);
                // Shows the toast when the count reaches 3, for example on the third new device.
                // tipShown blocks repeats.
                if (deviceAdapter.getCount() >= 3 && !tipShown) {
                    showMoreThanThreeTips();
                }
            }
        }

        private void showMoreThanThreeTips() {
            // Posted through runOnUiThread so the flag and the toast are handled on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tipShown = true;
                    ToastUtils.showLayoutToast(getApplicationContext(), R.layout.search_more_than_3_tips_layout, false);
                }
            });
        }
    };
    private AdapterStateListener connectCallback = new EmptyBluetoothCallback() {
        @Override
        public void onAdapterStateChanged(int newState) {
            Logger.log("onBluetoothStatusChange status = " + newState);
        }


        @Override
        public void onConnectStart(DeviceClient client, WenDeviceModel model) {
            super.onConnectStart(client, model);
            Logger.log("onConnectStart = " + client.getModel().toString());
        }

        @Override
        public void onConnectSuccess(DeviceClient client, WenDeviceModel model) {
            Logger.log("onConnectSuccess = " + client.getModel().toString());

            // Acts only on the device the user tapped, and drops a repeat success within one
            // second.
            if (isSelected(client.getModel())
                    && System.currentTimeMillis() - lastConnectTime > 1000) {
                lastConnectTime = System.currentTimeMillis();
                connectedDevice = client;

                // The checker is bound to the connected client and delivers stepCallback on the
                // main looper. finish releases it.
                stepSupportChecker = new StepCounterManager(
                        connectedDevice, new Handler(Looper.getMainLooper()), stepCallback);
                stepSupportChecker.checkStepSupport();
                Logger.log("开始查询是否支持计步");
            }
        }

        @Override
        public void onConnectFailed(DeviceClient client, int errorCode, String errorMessage, WenDeviceModel model) {
            // Failures of other devices are ignored. For the tapped one, the message depends on
            // whether the connect timed out, and the selection is then cleared so a new tap is
            // accepted.
            if (isSelected(client.getModel())) {
                Logger.log("onConnectFailed = " + client.getModel().toString());
                showToast(errorCode == DeviceClient.CONNECT_TIMEOUT
                        ? R.string.connect_timeout : R.string.connect_failed);
                clearSelected(client.getModel());
            }
        }

        @Override
        public void onInterruptConnect(WenDeviceModel device) {
            Logger.log("onInterruptConnect = " + device.toString());
            clearSelected(device);
        }

        @Override
        public void onActionType(WenDeviceModel model, WenActionHandler.ActionType type) {
            Logger.log("onReceivedAction = " + type.toString());
        }

        // Runs on the UI thread because it touches the adapter. It re-checks isSelected there
        // because the selection may have changed before the post runs.
        private void clearSelected(final WenDeviceModel model) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isSelected(model)) {
                        deviceAdapter.setSelectedPosition(-1);
                        selectedDevice = null;
                    }
                }
            });
        }

        // Compares by address rather than identity, so the model from a client matches the one
        // taken from the list.
        private boolean isSelected(WenDeviceModel device) {
            return selectedDevice != null &&
                    device != null &&
                    selectedDevice.getAddress().equals(device.getAddress());
        }
    };

    private StepCounterCallback stepCallback = new EmptyDeviceCallback() {



        // Builds the JewelModel from selectedDevice, sends the light command, decides whether
        // binding can be confirmed directly, then opens the confirm screen and finishes. It relies
        // on selectedDevice and connectedDevice being set, because the checker is created only
        // after both are assigned.
        @Override
        public void onSupportResult(boolean support) {
            Logger.log("WenStepCounterCallback support = " + support);

            JewelModel jewel = new JewelModel();
            jewel.setAddress(selectedDevice.getAddress());
            jewel.setName(selectedDevice.getName());
            jewel.setSerialNum(selectedDevice.getSerialNum());
            jewel.setSupportStep(support);

            //查询成功后点亮灯珠
            EventDispatcher.dispatch(connectedDevice, true,
                    new BaseCommand[]{new ExtendedCommand.ExtendedCommandBuilder()
                            .setMin(10)
                            .setMax(10)
                            .setRgb(255, 0, 0)
                            .setWeight(6)
                            .setValue(10)
                            .build()});

            //只搜到一个设备或设备是手表时可直接绑定
            boolean canBindJewel = deviceAdapter.getCount() == 1;
            // A watch always allows direct binding. Otherwise direct binding needs exactly one
            // listed device, so two listed non-watch devices give false.
            if(connectedDevice.getModel().isWatch()){
                canBindJewel=true;
            }

            // Request code 100. finish then posts the refresh event and releases the checker.
            JewelConfirmBindActivity.start(JewelSearchActivity.this, jewel,canBindJewel,100);
            finish();
        }

    };

    /**
     * If the bound jewel has a client that is not connected, its connection is stopped through
     * disconnectAddress. A connected bound device is left alone.
     */
    private void pauseBoundDeviceConnection() {
        JewelModel jewelBindedModel = DatabaseHelper.getInstance().getJewelModel();
        if (jewelBindedModel == null) {
            return;
        }
        DeviceClient client = bleManager.getClient(jewelBindedModel.getAddress());
        if (client != null) {
            if (!client.isConnected()) {
                Logger.log("设备未连接，暂停连接，，，" + client.getModel().toString());
                //暂停连接已绑定的设备
                bleManager.disconnectAddress(jewelBindedModel.getAddress());
            }
        }
    }

    /**
     * Installs the scan listener and builds the bound-serial filter. It then either asks for
     * Bluetooth to be enabled, with the result arriving in onActivityResult, or pauses the bound
     * device and starts scanning.
     */
    private void startSearching() {
        bleManager = CyraLinManager.getInstance();
        bleManager.setScanListener(scanCallback);
        bleManager.setScanTime(10 * 60);

        boundSerialNums = new ArrayList<>();
        JewelModel jewelBindedModel = DatabaseHelper.getInstance().getJewelModel();
        if (jewelBindedModel != null) {
            boundSerialNums.add(jewelBindedModel.getSerialNum());
        }

        if (!bleManager.isBluetoothEnabled()) {
            setScanningState(false);
            bleManager.requestEnableForResult(JewelSearchActivity.this);
        } else {
            pauseBoundDeviceConnection();
            bleManager.startScan();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jewel_search);
    }

    @Override
    protected void initView() {
        // Bound to the calling thread's looper. It is used only for the scan timeout.
        handler = new Handler();
        deviceAdapter = new JewelSearchAdapter(this);
        mListView.setAdapter(deviceAdapter);
        mTipsTextView.setTextArrays(R.array.search_tips_arrays);
        startSearching();
    }

    @Override
    protected void setStatusBarWhite() {
        super.setStatusBar(getResources().getColor(R.color.bindBGColor), 0, true);
    }

    @Override
    public void finish() {
        super.finish();

        // Posted on every finish, including after the hand-off to the confirm screen.
        EventPoster.post(BaseEvent.EventType.EVENT_TYPE_CYRALIN_REFRESH);
        if (stepSupportChecker != null) {
            stepSupportChecker.release();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the user refuses to enable Bluetooth, the screen is left through onBackPressed.
        if (requestCode == CyraLinManager.REQUEST_ENABLE_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                bleManager.startScan();
            } else {
                onBackPressed();
            }
        }
    }

    @OnItemClick(R.id.search_listview)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while a selection exists. Connect failure or interruption clears it.
        if (selectedDevice != null) {
            return;
        }

        // The scan is stopped before connecting.
        bleManager.stopScan();
        selectDevice(position);
    }

    @Override
    @OnClick({R.id.search_btn_skip, R.id.search_gitview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_btn_skip:
                onBackPressed();
                break;
            // Tapping the animation restarts the scan. setScanningState disables this view while
            // scanning, so it responds only when the scan is stopped.
            case R.id.search_gitview:
                if (!bleManager.isBluetoothEnabled()) {
                    bleManager.requestEnableForResult(JewelSearchActivity.this);
                } else {
                    pauseBoundDeviceConnection();
                    bleManager.startScan();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // exiting is set before stopScan so that onStopScan skips its UI work.
        exiting = true;
        bleManager.stopScan();
        bleManager.disconnectDevice(selectedDevice);
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Connection events are not received while the screen is paused.
        bleManager.removeListener(connectCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        bleManager.addListener(connectCallback);
    }

    /******************************* Private Method 私有方法 *********************************/
    private void setViewVisibility(final int viewId, final int visibility) {
        // Posted to the UI thread because scan callbacks call it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findViewById(viewId).setVisibility(visibility);
            }
        });
    }

    private void selectDevice(int position) {
        selectedDevice = deviceAdapter.getItem(position);
        deviceAdapter.setSelectedPosition(position);
        // Connects with a 10 s timeout. The result arrives in connectCallback.
        bleManager.connectDevice(selectedDevice, 10 * 1000, false);
    }

    private void setScanningState(boolean scanning) {
        ((GifView) findViewById(R.id.search_gitview)).setPaused(!scanning);
        // The view is paused and enabled when stopped, and animated but disabled while scanning,
        // so it cannot restart a running scan.
        findViewById(R.id.search_gitview).setEnabled(!scanning);
        setTextById(R.id.search_tv_title, scanning ? R.string.search_jewel : R.string.pause_search);
        setTextById(R.id.search_tv_title_desc, scanning ? R.string.search_tips : R.string.pause_search_tips);
        setViewVisibility(R.id.search_loading_layout, scanning ? View.VISIBLE : View.GONE);
        // Only the scanning branch resets list visibility. When stopped, onStopScan decides
        // whether to show the no-device panel.
        if (scanning) {
            setViewVisibility(R.id.search_listview, View.VISIBLE);
            setViewVisibility(R.id.search_nodevice_layout, View.GONE);
        }
    }

    public void setTextById(final int viewId, final int textId) {
        // Posted to the UI thread, like setViewVisibility, so any thread may call it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TextView) findViewById(viewId)).setText(textId);
            }
        });
    }
}
