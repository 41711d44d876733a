/*
 * Runs a firmware upgrade on a connected device and shows its progress. On failure it shows a
 * retry button; on success it runs a short countdown that closes the screen. onCreate calls
 * startUpdate, which builds a FirmwareUpdater for the device named in the launch parameters. The
 * updater reports through updateListener, whose results reach the main-thread handler as
 * MSG_SUCCESS or MSG_FAIL. The updating flag decides whether close and back ask for confirmation
 * first; it is cleared on failure and on leaving, and set again when a retry starts.
 */
package com.evvitix.nianfo.uiview.mine.device;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.cyralin.client.DeviceClient;
import app.cyralin.client.CyraLinManager;
import firmware.FirmwareUpdater;
import firmware.UpgradeCallback;

import butterknife.BindView;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.base.BaseEvent;
import com.evvitix.nianfo.custom.view.ProgressView;
import com.evvitix.nianfo.custom.window.AlertWindow;
import com.evvitix.nianfo.model.NewVersionInfo;
import com.evvitix.nianfo.uiview.ActivityLauncher;
import com.evvitix.nianfo.util.EventPoster;

public class JewelFirmwareUpdateActivity extends BaseActivity {

    @BindView(R.id.deviceupdate_tv_status)
    TextView mUpdateStatus;
    @BindView(R.id.deviceupdate_completeview)
    ProgressView mTasksView;
    private Handler handler;
    /**
     * True from launch, so back and close ask before leaving a running upgrade.
     */
    private boolean updating = true;
    /**
     * Starting value of the success countdown; countdownRunnable lowers it once per second.
     */
    private int countdown = 3; //倒数3秒

    private FirmwareUpdater firmwareUpdater;
    private AlertWindow alertWindow;

    /**
     * Message codes read by the handler built in initView.
     */
    public final int MSG_TICK = 1;
    public final int MSG_SUCCESS = 2;
    public final int MSG_FAIL = 3;
    private JewelFirmwareUpdateActivity self;
    /**
     * Local path of the downloaded firmware, taken from the launch parameters.
     */
    String firmwarePath="";
    boolean nordic;
    @Override
    protected void setStatusBarWhite() {
        super.setStatusBar(getResources().getColor(R.color.bindBGColor), 0, true);
    }


    private void showExitConfirm(){
        // The window is created once and reused on later calls, while its listener is set again
        // each time.
        if(alertWindow == null){
            alertWindow = new AlertWindow(this);
        }
        alertWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the submit button cancels the upgrade, marks the result OK and leaves
                // through onBackPressed.
                if(v.getId() == R.id.alert_btn_submit){
                    setResult(RESULT_OK);
                    firmwareUpdater.cancel();
                    onBackPressed();
                }
            }
        });

        alertWindow.showResTexts(R.string.upgrade_exit_tips, R.string.cancel, R.string.exit);
    }

    @Override
    protected void initView() {
        findViewById(R.id.deviceupdate_btn_close).setOnClickListener(this);
        findViewById(R.id.firm_update_btn_pray).setOnClickListener(this);

        handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == MSG_TICK){
                    // Checked before the text is set, so the tick that sees zero leaves the
                    // screen.
                    if(countdown <= 0){
                        onBackPressed();
                    }

                    ((TextView)findViewById(R.id.finishTx)).setText(getString(R.string.firmware_update_finish, String.format("%d", countdown)));

                }else if(msg.what == MSG_SUCCESS){
                    setResult(RESULT_OK);
                    findViewById(R.id.success_logo).setVisibility(View.VISIBLE);
                    findViewById(R.id.success_logo).invalidate();
                    EventPoster.post(BaseEvent.EventType.EVENT_TYPE_FIRMWARE_UPDATE_SUCCESS);

                    // Starts the countdown with countdown at 3: the first tick shows 2 and the
                    // next shows 1. The third tick sees 0 and calls onBackPressed, about two
                    // seconds after success.
                    handler.post(countdownRunnable);
                }else if(msg.what == MSG_FAIL){
                    updating = false;
                    mTasksView.setProgress(-1);
                    mUpdateStatus.setText(R.string.update_fail_version);
                    findViewById(R.id.deviceupdate_tv_tips).setVisibility(View.VISIBLE);
                    ((TextView)findViewById(R.id.deviceupdate_tv_tips)).setText(R.string.update_firmware_error);
                    // Shows the retry button, whose click is handled in onClick.
                    findViewById(R.id.firm_update_btn_pray).setVisibility(View.VISIBLE);
                    findViewById(R.id.fail_logo).setVisibility(View.VISIBLE);
                }
            }
        };
    }

    //倒计时
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(MSG_TICK);
            // The decrement runs before the queued MSG_TICK is handled on the same main thread, so
            // each tick displays the already lowered value.
            countdown--;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onBackPressed() {
        updating = false;
        // Stops the countdown so no later tick calls onBackPressed again.
        handler.removeCallbacks(countdownRunnable); //终止定时器
        super.exitActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.deviceupdate_btn_close:
                // While an upgrade may be running, leaving needs confirmation through
                // showExitConfirm; after a failure the screen closes directly.
                if(updating){
                    showExitConfirm();
                }else{
                    onBackPressed();
                }

                break;
            case R.id.firm_update_btn_pray:
                // Resets the failure UI to the in-progress state before retrying.
                findViewById(R.id.firm_update_btn_pray).setVisibility(View.GONE);
                ((TextView)findViewById(R.id.deviceupdate_tv_status)).setText(R.string.firmware_updating);
                ((TextView)findViewById(R.id.deviceupdate_tv_tips)).setText(R.string.do_not_far_away);
                findViewById(R.id.fail_logo).setVisibility(View.GONE);
                mTasksView.setProgress(0);

                // firmwareUpdater is null when startUpdate found no connected device, so a retry
                // then fails again at once through MSG_FAIL.
                if (firmwareUpdater != null) {
                    updating = true;
                    firmwareUpdater.start();
                } else {
                    handler.sendEmptyMessage(MSG_FAIL);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmware_update);
        // Kept so startUpdate can pass the activity to FirmwareUpdater.
        self = this;
        // setContentView has run initView, so the handler exists before startUpdate, which can
        // post MSG_FAIL immediately.
        startUpdate();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && updating) {
            //执行操作并拦截按键事件
            showExitConfirm();
            return false;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    private UpgradeCallback updateListener = new UpgradeCallback() {
        @Override
        public void onProgress(double v) {
            JewelFirmwareUpdateActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    // Converts the updater's fraction to a percent on the UI thread; 0.425 becomes
                    // 42 because the cast truncates.
                    mTasksView.setProgress((int)(v*100));
                }
            });
        }

        @Override
        public void onComplete() {
            Toast.makeText(getApplicationContext(), "升级完成，设备重启", Toast.LENGTH_SHORT).show();
            firmwareUpdater.release();
            // After 500 ms the updater is released once more and MSG_SUCCESS is sent, which starts
            // the countdown.
            handler.postDelayed(new Runnable(){
                @Override
                public void run() {
                    firmwareUpdater.release();
                    handler.sendEmptyMessage(MSG_SUCCESS);
                }
            }, 500);
        }

        @Override
        public void onError(int i, String s) {
            // Every error code and message leads to the same failure screen; neither is shown to
            // the user.
            handler.sendEmptyMessage(MSG_FAIL);
        }


    };
    private void startUpdate() {

        // The launch parameters must be a NewVersionInfo carrying the device's MAC address and the
        // local firmware path.
        NewVersionInfo fwModel = (NewVersionInfo) ActivityLauncher.getSerialParams(this);
        DeviceClient deviceClient = CyraLinManager.getInstance().getClient(fwModel.macAddress);
        // The downloaded firmware file; the upgrade path follows the connected device's firmware.
        firmwarePath = fwModel.localPath;
        // A missing or disconnected client fails at once and leaves firmwareUpdater null.
        if (deviceClient == null || !deviceClient.isConnected()){
            handler.sendEmptyMessage(MSG_FAIL);
        }else{
            nordic = deviceClient.getModel().isNordic();
            // The updater takes the nordic flag and the path, plus the client it talks to, the
            // activity and the callback that reports back here.
            firmwareUpdater =new FirmwareUpdater(nordic,firmwarePath,deviceClient,self, updateListener);
            mTasksView.setProgress(0);
            firmwareUpdater.start();
        }
    }

}
