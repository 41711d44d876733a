/*
 * Screen that confirms a jewel device before binding it to the user's account. initView looks up
 * the already connected DeviceClient for the address of the JewelModel passed in, requests its
 * firmware version and starts a timeout. While the screen is resumed, the listener counts actions
 * from this device; after three of them, or at once on window focus when launched with isSingle,
 * requestBind sends the bind request. The server reply decides the outcome. Success saves the
 * returned beads record and the jewel, pushes time and settings to the device, disconnects other
 * devices and opens the success screen. An error, an unparsed record, the timeout or the no-light
 * button opens the failed screen instead.
 */
package com.evvitix.nianfo.uiview.mine.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.cyralin.client.AdapterStateListener;
import app.cyralin.client.CyraLinManager;
import app.cyralin.client.DeviceClient;

import bluetooth.command.BaseCommand;
import bluetooth.command.ByteCommand;
import bluetooth.command.Commands;
import bluetooth.command.IndexedCommand;
import bluetooth.command.TimestampCommand;
import bluetooth.command.UserProfileCommand;

import butterknife.OnClick;

import com.evvitix.bluetoothsdk.core.character.WenActionHandler;
import com.evvitix.bluetoothsdk.model.WenDeviceModel;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.base.EmptyBluetoothCallback;
import com.evvitix.nianfo.custom.window.LoadingWindow;
import com.evvitix.nianfo.datautils.EmptyTaskListener;
import com.evvitix.nianfo.datautils.TaskCallback;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.JewelModel;
import com.evvitix.nianfo.model.PBeadsModel;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.uiview.ActivityLauncher;
import com.evvitix.nianfo.util.DeviceConfigUtils;
import com.evvitix.nianfo.util.EventDispatcher;
import com.evvitix.nianfo.util.JsonUtils;
import com.evvitix.nianfo.util.Logger;

import java.io.Serializable;
import java.util.Calendar;

import org.json.JSONObject;

public class JewelConfirmBindActivity extends BaseActivity {

    private Handler mHandler;
    /**
     * 15 000 ms. timeoutTask is cancelled once the bind upload starts, whose own result then
     * decides, and in onBindFailed and finish.
     */
    private long timeout = 1000 * 15;
    /**
     * countTimes is how many actions confirm the bind and mCountTimes how many remain; progress is
     * their ratio, so 3→2 gives 33, 2→1 gives 66 (int truncation) and 1→0 gives 100.
     */
    private int countTimes = 3, mCountTimes = 3;
    /**
     * finished lets requestBind run at most once, whether the action count or window focus in
     * single mode triggers it; isSingle comes from the intent extra.
     */
    private boolean finished = false, isSingle;

    private CyraLinManager manager;
    private DeviceClient connection;
    private LoadingWindow loadingWindow;
    private WenDeviceModel device;

    private JewelModel jewel;

    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            onBindFailed();
        }
    };

    /**
     * Registered in onResume and removed in onPause, so device events are handled only while this
     * screen is in front.
     */
    private AdapterStateListener connectionListener = new EmptyBluetoothCallback() {

        // Matches by address, and returns false while device is still unset, so events arriving
        // before initView are ignored.
        private boolean isCurrentDevice(WenDeviceModel device) {
            return JewelConfirmBindActivity.this.device != null && JewelConfirmBindActivity.this.device.getAddress().equals(device.getAddress());
        }

        @Override
        public void onInterruptConnect(WenDeviceModel device) {
            Logger.log("onInterruptConnect = " + device.toString());
        }

        @Override
        public void onReceivedFirmwareVersion(WenDeviceModel device, String status) {
            // Stores the version on the model so onBindSuccess can copy it into the saved jewel.
            JewelConfirmBindActivity.this.device.setFirmwareVersion(status);
        }

        @Override
        public void onActionType(WenDeviceModel wenDeviceModel, WenActionHandler.ActionType actionType) {
            Logger.log("onReceivedAction = " + wenDeviceModel.getSerialNum() + " \uff0c ActionType = " + actionType.toString());
            // Ignores actions from other devices and any that arrive after the bind has started.
            if (!isCurrentDevice(wenDeviceModel) || finished) {
                Logger.log("\u6761\u4ef6\u4e0d\u6ee1\u8db3");
                return;
            }

            mCountTimes--;
            updateProgress((int) ((countTimes - mCountTimes) * 1.0 / countTimes * 100));
            Logger.log("mCountTimes = " + mCountTimes);
            // After the last needed action, finished is set before the upload so later actions
            // cannot start a second one.
            if (mCountTimes < 1) {
                finished = true;
                updateProgress(100);
                requestBind();
            }
        }
    };

    /**
     * Handles the TASK_TYPE_DEAL_DEVICE reply: a Throwable means failure; otherwise data is read
     * as a JSONObject whose "record" field is parsed into a PBeadsModel.
     */
    private TaskCallback uploadCallback = new EmptyTaskListener() {
        @Override
        public void onTaskResult(TaskType type, Object data, boolean isOnline) {
            loadingWindow.dismiss();

            if (data instanceof Throwable) {
                showToast(((Throwable) data).getMessage());
                onBindFailed();
            } else {
                PBeadsModel beads = (PBeadsModel)
                        JsonUtils.fromJson(((JSONObject) data).optString("record"), PBeadsModel.class, (Object) null);
                // If parsing the record yields null, the bind counts as failed.
                if (beads != null) {
                    DatabaseHelper.getInstance().savePBeads(beads);
                    onBindSuccess();
                } else {
                    onBindFailed();
                }
            }
        }
    };

    /**
     * Binds the current user's evvitixId to this device's serial number; the loading window stays
     * up until uploadCallback dismisses it.
     */
    private void requestBind() {
        ParamsModel params = new ParamsModel();
        params.put("evvitixId", DatabaseHelper.getInstance().getUserModel().getEvvitixId());
        params.put("evvitixSn", device.getSerialNum());
        loadingWindow.show();
        mHandler.removeCallbacks(timeoutTask);
        TaskRunner.execute(TaskType.TASK_TYPE_DEAL_DEVICE, params, uploadCallback);
    }

    /**
     * Settings are pushed while the connection is still open, and the jewel is saved with the
     * firmware version the device reported, if any, before the other clients are disconnected and
     * this screen closes.
     */
    private void onBindSuccess() {
        syncDeviceSettings();

        jewel.setVersion(device.getFirmwareVersion());
        jewel.setCreateTime(System.currentTimeMillis());
        DatabaseHelper.getInstance().saveJewel(jewel);

        // disconnect every other connected device
        for (DeviceClient client : CyraLinManager.getInstance().getAllClients()) {
            // Leaves only the newly bound device connected, comparing clients by address.
            if (!client.getModel().getAddress().equals(device.getAddress())) {
                client.disconnect();
            }
        }

        // The success screen receives the device model under the "wendevice" key.
        Intent intent = new Intent(this, JewelConfirmBindSuccessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("wendevice", device);
        intent.putExtras(bundle);
        startActivity(intent);

        finish();
    }

    /**
     * Disconnects this device through the manager and replaces this screen with the failed screen.
     */
    private void onBindFailed() {
        mHandler.removeCallbacks(timeoutTask);
        manager.disconnectDevice(device);
        startActivity(new Intent(this, JewelConfirmBindFailedActivity.class));
        finish();
    }

    /**
     * Run only after a successful bind: enables auto-reconnect, sets the device clock, sends the
     * profile, indexed and default commands plus two raw byte commands, then applies
     * DeviceConfigUtils configuration.
     */
    private void syncDeviceSettings() {
        connection.setAutoConnect(true);

        // apply timestamp
        long now = System.currentTimeMillis();
        // The device gets local wall-clock time in milliseconds: the current time zone's offset is
        // added to UTC, so at UTC+8 the value is now + 28 800 000.
        long timestamp = now + Calendar.getInstance().getTimeZone().getOffset(now);
        EventDispatcher.dispatch(connection, new BaseCommand[]{new TimestampCommand.TimestampCommandBuilder().setTimestamp(timestamp).build()});

        // apply other settings
        EventDispatcher.dispatch(connection, new BaseCommand[]{
                new UserProfileCommand.UserProfileBuilder().enable().build(),
                new IndexedCommand.IndexedCommandBuilder().build(),
                Commands.DEFAULT,
                new ByteCommand.ByteCommandBuilder((byte) -118, (byte) 0x04).appendInt(0).build(),
                new ByteCommand.ByteCommandBuilder((byte) -118, (byte) 0x06).appendInt(0).build()});

        DeviceConfigUtils.configure(connection, true);
    }

    @Override
    protected void setStatusBarWhite() {
        super.setStatusBar(getResources().getColor(R.color.bindBGColor), 0, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jewel_confirm_bind);
    }

    @Override
    protected void initView() {
        // Expects the JewelModel that was passed to start as data.
        jewel = (JewelModel) ActivityLauncher.getSerialParams(this);
        isSingle = getIntent().getBooleanExtra("isSingle", false);

        mHandler = new Handler();
        manager = CyraLinManager.getInstance();
        connection = manager.getClient(jewel.getAddress());
        // The device must already be connected; if the manager has no client for the jewel's
        // address, the screen backs out before the timeout is started.
        if (connection == null) {
            onBackPressed();
            return;
        }
        device = connection.getModel();

        // The reply arrives as onReceivedFirmwareVersion on connectionListener.
        connection.readFirmwareVersion();

        loadingWindow = new LoadingWindow(this);

        ((TextView)findViewById(R.id.connectsuc_tv_name)).setText(device.getName());
        ((TextView)findViewById(R.id.connectsuc_tv_address)).setText(device.getSerialNum());

        // Starts the window in which the user must produce the actions, or gain focus in single
        // mode, before the bind fails.
        mHandler.postDelayed(timeoutTask, timeout);
    }

    @Override
    public void finish() {
        // Every exit goes through here: onBindSuccess, onBindFailed, and Back through the default
        // Activity behaviour, so the profile command is sent on each of them.
        mHandler.removeCallbacks(timeoutTask);
        EventDispatcher.dispatch(connection, new BaseCommand[]{new UserProfileCommand.UserProfileBuilder().enable().build()});
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // connection is null when initView found no client, so the check avoids calling disconnect
        // on null.
        if (connection != null) {
            connection.disconnect();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @OnClick({R.id.connectsuc_btn_skip, R.id.connectsuc_btn_nolight})
    public void onClick(View v) {
        // Skip leaves like Back and disconnects the device; no-light treats the bind as failed at
        // once.
        switch (v.getId()) {
            case R.id.connectsuc_btn_skip:
                this.onBackPressed();
                break;
            case R.id.connectsuc_btn_nolight:
                onBindFailed();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Device actions that arrive while the screen is paused are not counted.
        manager.removeListener(connectionListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        manager.addListener(connectionListener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // In single mode the action count is skipped: the first time the window gains focus, the
        // bind is requested at once with full progress.
        if (hasFocus && isSingle) {
            if (!finished) {
                finished = true;
                updateProgress(100);
                requestBind();
            }
        }
    }

    private void updateProgress(final int progress) {
        // Posts to the UI thread so callers on any thread can update the progress bar.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBar bar = (ProgressBar) findViewById(R.id.connectsuc_pb_progress);
                bar.setProgress(progress);
            }
        });
    }

    /**
     * Opens the bind screen for a result; data should be the JewelModel that initView reads, and
     * single selects the mode without action counting.
     */
    public static void start(Activity context, Serializable data, boolean single, int requestCode) {
        Intent intent = new Intent(context, JewelConfirmBindActivity.class);
        intent.putExtra("isSingle", single);
        Bundle bundle = new Bundle();
        bundle.putSerializable("serial_params", data);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, requestCode);
    }

}
