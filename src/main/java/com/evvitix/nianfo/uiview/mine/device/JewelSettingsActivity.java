/*
 * Shows and edits one jewel device's name, serial number, firmware version, count mode and linked
 * masters, and handles deleting it. initView reads the JewelModel passed as the "serial_params"
 * extra, fills the views, creates a main-looper Handler and asks the device client for its
 * firmware version. The device listener stores the reported version, posts message 2 to show it
 * and passes the model to FirmwareVersionManager. That manager's upgrade listener then posts
 * message 0 to enable or disable the update row. Both listeners are added in onResume and removed
 * in onPause, and child screens report back through onActivityResult, which redraws the affected
 * row.
 */
package com.evvitix.nianfo.uiview.mine.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.cyralin.client.AdapterStateListener;
import app.cyralin.client.DeviceClient;
import app.cyralin.client.CyraLinManager;
import bluetooth.command.BaseCommand;
import bluetooth.command.ByteCommand;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evvitix.bluetoothsdk.model.WenDeviceModel;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.base.EmptyBluetoothCallback;
import com.evvitix.nianfo.custom.window.AlertWindow;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.CountModel;
import com.evvitix.nianfo.model.JewelModel;
import com.evvitix.nianfo.model.NewVersionInfo;
import com.evvitix.nianfo.model.PBeadsModel;
import com.evvitix.nianfo.model.UserModel;
import com.evvitix.nianfo.uiview.ActivityLauncher;
import com.evvitix.nianfo.uiview.mine.device.countmodel.JewelCountModelActivity;
import com.evvitix.nianfo.uiview.mine.device.firmware.FirmwareVersionManager;
import com.evvitix.nianfo.util.EventDispatcher;
import com.evvitix.nianfo.util.Logger;

public class JewelSettingsActivity extends BaseActivity {

    private CyraLinManager bleManager;
    private DeviceClient bleDevice;

    private AlertWindow confirmDialog;
    private JewelModel jewelModel;
    private FirmwareVersionManager firmwareManager;
    /**
     * Written in onFirmwareReady and read by handler message 0. It is true only when new firmware
     * is ready and the client is connected at that moment.
     */
    private boolean firmwareUpdatable;
    /**
     * Null until onFirmwareReady runs. It is passed to the update screen and its versionCode is
     * shown after a successful update.
     */
    private NewVersionInfo newVersionInfo;
    /**
     * Callbacks post here so view changes run on the main looper: message 0 redraws the update row
     * and message 2 shows a version string.
     */
    private android.os.Handler handler;

    private AdapterStateListener deviceListener = new EmptyBluetoothCallback(){
        @Override
        public void onReceivedFirmwareVersion(WenDeviceModel device, String obj) {
            Logger.log("onReceviedFirmwareVersion version = " + obj);
            // The stored model gets the reported version and is saved, and that same model is then
            // passed to checkVersion.
            JewelModel jmodel = DatabaseHelper.getInstance().getJewelModel();
            jmodel.setVersion(obj);
            DatabaseHelper.getInstance().saveJewel(jmodel);
            // Message 2 carries the raw version string to the handler for display.
            Message message = Message.obtain();
            message.obj = obj;
            message.what = 2;
            handler.sendMessage(message);
            firmwareManager.checkVersion(jmodel);
        }

        @Override
        public void onConnectSuccess(DeviceClient client, WenDeviceModel device) {
            Logger.log("onConnectSuccess name = "+bleDevice.getModel().getName());
            // After each successful connect, the firmware version is requested again.
            bleDevice.readFirmwareVersion();
        }
    };

    private FirmwareVersionManager.UpgradeListener upgradeListener = new FirmwareVersionManager.UpgradeListener(){
        @Override
        public void onFirmwareReady(String msg, final NewVersionInfo info) {
            // A null client counts as not connected, so the update row stays disabled in that
            // case.
            firmwareUpdatable = bleDevice == null ? false : bleDevice.isConnected();
            newVersionInfo = info;
            handler.sendEmptyMessage(0);
        }
    };

    /**
     * Hides the whole resource block first, then shows it only when a PBeadsModel is stored, and
     * within it shows each master row only when that UserModel is non-null. The divider appears
     * only when both rows do: with no bless master and a merit holder present, only the spread row
     * shows and there is no line.
     */
    private void showBeadsMasters() {
        findViewById(R.id.jeweldetails_resource_layout).setVisibility(View.GONE);
        findViewById(R.id.jeweldetails_lightmaster_layout).setVisibility(View.GONE);
        findViewById(R.id.jeweldetails_spreadmaster_line).setVisibility(View.GONE);
        findViewById(R.id.jeweldetails_spreadmaster_layout).setVisibility(View.GONE);

        PBeadsModel beadsModel = DatabaseHelper.getInstance().getPBeadsModel();
        if(beadsModel != null){
            findViewById(R.id.jeweldetails_resource_layout).setVisibility(View.VISIBLE);
            UserModel lightmodel = beadsModel.getBlessMaster();
            if(lightmodel != null){
                findViewById(R.id.jeweldetails_lightmaster_layout).setVisibility(View.VISIBLE);
                Glide.with(this).load(lightmodel.getHeadImage()).placeholder(R.mipmap.ic_launcher).into((ImageView) findViewById(R.id.jeweldetails_iv_lightmaster));
                ((TextView)findViewById(R.id.jeweldetails_tv_lightmaster)).setText(lightmodel.getFahao());
            }

            UserModel spreadmodel = beadsModel.getMeritHolder();
            if(spreadmodel != null){
                if(lightmodel != null) {
                    findViewById(R.id.jeweldetails_spreadmaster_line).setVisibility(View.VISIBLE);
                }
                findViewById(R.id.jeweldetails_spreadmaster_layout).setVisibility(View.VISIBLE);
                Glide.with(this).load(spreadmodel.getHeadImage()).placeholder(R.mipmap.ic_launcher).into((ImageView) findViewById(R.id.jeweldetails_iv_spreadmaster));
                ((TextView)findViewById(R.id.jeweldetails_tv_spreadmaster)).setText(spreadmodel.getFahao());
            }
        }
    }

    private void updateModelType() {
        CountModel countModel = DatabaseHelper.getInstance().getCountModel();
        TextView typeText = (TextView) findViewById(R.id.jeweldetails_tv_model);
        // Count type 1 shows 颗; any other value shows 串.
        typeText.setText(countModel.getType() == 1 ? "颗" : "串");
    }

    @Override
    protected void initView() {
        setTitle(R.string.jewel_settings_title);

        // Must be non-null, because showJewel and getClient dereference it without a check.
        jewelModel = (JewelModel) getIntent().getSerializableExtra("serial_params");
        showJewel(jewelModel);
        updateModelType();
        showBeadsMasters();

        firmwareManager = new FirmwareVersionManager(this);
        confirmDialog = new AlertWindow(this);
        confirmDialog.setOnClickListener(this);

        // Stays disabled until message 0 arrives with firmwareUpdatable true.
        findViewById(R.id.jeweldetails_btn_firmwareversion).setEnabled(false);

        handler = new android.os.Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what){
                    case 0: {
                        // When updatable, the row shows 更新 in red with the icon; otherwise it
                        // shows the stored version in the normal color and hides the icon.
                        findViewById(R.id.jeweldetails_btn_firmwareversion).setEnabled(firmwareUpdatable);
                        ((TextView)findViewById(R.id.jeweldetails_tv_firmwareversion)).setText(firmwareUpdatable ? "更新" : jewelModel.getVersion());
                        ((TextView)findViewById(R.id.jeweldetails_tv_firmwareversion)).setTextColor(getResources().getColor(firmwareUpdatable ? R.color.colorRed : R.color.color_4));
                        findViewById(R.id.jeweldetails_iv_icon).setVisibility(firmwareUpdatable ? View.VISIBLE : View.GONE);
                        break;
                    }
                    case 2: {
                        TextView versionText = (TextView) findViewById(R.id.jeweldetails_tv_firmwareversion);
                        versionText.setText(msg.obj.toString());
                        break;
                    }
                }
            }
        };

        bleManager = CyraLinManager.getInstance();
        // The client for the jewel's address is used without a null check here, so one must exist
        // when this screen opens.
        bleDevice = bleManager.getClient(jewelModel.getAddress());
        bleDevice.readFirmwareVersion();
    }

    @Override
    @OnClick({R.id.jeweldetails_btn_settingsName, R.id.jeweldetails_btn_settingsModel, R.id.jeweldetails_btn_firmwareversion, R.id.jeweldetails_btn_delete, R.id.jeweldetails_btn_settingsIcon})
    public void onClick(View view) {
        // Handles the bound buttons and also the confirm dialog's buttons, which reach here
        // through setOnClickListener(this).
        switch (view.getId()){
            case R.id.jeweldetails_btn_settingsName: {
                // The result comes back to onActivityResult under this request code, and the
                // screen then reloads the jewel from the database.
                ActivityLauncher.startActivity(JewelSettingsActivity.this, JewelSettingsNameActivity.class, jewelModel, ActivityLauncher.REQUEST_CODE_JEWEL_SETTINGS);
                return;
            }
            case R.id.jeweldetails_btn_settingsIcon: {
                // The icon screen saves the jewel like the rename screen, so it shares 10003.
                ActivityLauncher.startActivity(JewelSettingsActivity.this, JewelSettingsIconActivity.class, jewelModel, ActivityLauncher.REQUEST_CODE_JEWEL_SETTINGS);
                return;
            }
            case R.id.jeweldetails_btn_settingsModel: {
                ActivityLauncher.startActivityForResult(JewelSettingsActivity.this, JewelCountModelActivity.class, ActivityLauncher.REQUEST_CODE_COUNT_MODEL);
                return;
            }
            case R.id.jeweldetails_btn_firmwareversion: {
                // The button is enabled only after onFirmwareReady, so newVersionInfo is normally
                // set by the time this runs.
                ActivityLauncher.startActivityWithParams(JewelSettingsActivity.this, JewelFirmwareUpdateActivity.class, newVersionInfo, ActivityLauncher.REQUEST_CODE_FIRMWARE_UPDATE);
                return;
            }
            case R.id.jeweldetails_btn_delete: {
                // Only shows the confirm dialog; the actual deletion happens in the
                // alert_btn_submit case.
                confirmDialog.showResTexts(R.string.jewel_delete_tips, R.string.think_again, R.string.delete);
                return;
            }
            // Submit button of the confirm dialog, which routes its clicks here through
            // setOnClickListener(this). It is not in the @OnClick list.
            case R.id.alert_btn_submit: {
                // Result is set before closing, so the caller sees RESULT_OK for a deletion.
                setResult(Activity.RESULT_OK);
                // Sends, in one dispatch, two ByteCommands with first byte -118 and second bytes 4
                // and 6, each carrying the int 3.
                EventDispatcher.dispatch(bleDevice, new BaseCommand[]{new ByteCommand.ByteCommandBuilder((byte) -118, (byte) 4)
                        .appendInt(3)
                        .build(),
                        new ByteCommand.ByteCommandBuilder((byte) -118, (byte) 6)
                                .appendInt(3)
                                .build()});

                // The disconnect runs 1000 ms later and uses the jewel's address, so the link
                // stays up for a second after the commands are dispatched.
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CyraLinManager.getInstance().disconnectAddress(jewelModel.getAddress());
                    }
                }, 1000);
                // Saving null clears the stored jewel before the screen closes.
                DatabaseHelper.getInstance().saveJewel(null);
                onBackPressed();
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == ActivityLauncher.REQUEST_CODE_JEWEL_SETTINGS){
            setResult(Activity.RESULT_OK);
            // Reloads from the database because the name and icon screens save the edited model
            // there and return no data.
            jewelModel = DatabaseHelper.getInstance().getJewelModel();
            showJewel(jewelModel);
        }else if(resultCode ==  RESULT_OK && requestCode ==  ActivityLauncher.REQUEST_CODE_COUNT_MODEL){
            updateModelType();
        }else if(resultCode ==  RESULT_OK && requestCode ==  ActivityLauncher.REQUEST_CODE_FIRMWARE_UPDATE){//更新完成
            // After an update the button is disabled and the new versionCode is shown in the
            // normal color; this needs newVersionInfo still set from onFirmwareReady.
            findViewById(R.id.jeweldetails_btn_firmwareversion).setEnabled(false);
            ((TextView)findViewById(R.id.jeweldetails_tv_firmwareversion)).setText(newVersionInfo.versionCode);
            ((TextView)findViewById(R.id.jeweldetails_tv_firmwareversion)).setTextColor(getResources().getColor(R.color.color_4));
            findViewById(R.id.jeweldetails_iv_icon).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jewel_settings);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Relies on initView having created firmwareManager and bleManager before the first
        // onResume and onPause.
        firmwareManager.removeListener(upgradeListener);
        bleManager.removeListener(deviceListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        firmwareManager.addListener(upgradeListener);
        bleManager.addListener(deviceListener);
    }

    /**
     * The version text set here is later overwritten by handler messages 2 and 0.
     */
    private void showJewel(JewelModel jewel) {
        ((TextView)findViewById(R.id.jeweldetails_tv_name)).setText(jewel.getName());
        ((TextView)findViewById(R.id.jeweldetails_tv_jewelid)).setText(jewel.getSerialNum());
        ((TextView)findViewById(R.id.jeweldetails_tv_firmwareversion)).setText(jewel.getVersion());
    }
}
