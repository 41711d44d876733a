/*
 * Profile tab showing the stored user, practice statistics and the paired jewel's connection and
 * battery state. initView creates the presenter, registers a Bluetooth listener on the shared
 * CyraLinManager and requests data. The presenter answers through showRecord or showError, and
 * events and activity results trigger further reloads or refreshes. showRecord copies the server
 * record into the stored UserModel, saves it, redraws the header, computes the days practised and
 * posts them as an event. The jewel panel is rebuilt from the database and the manager's client on
 * each refresh, and battery replies arrive on the listener and are posted to the view's thread.
 */
package com.evvitix.nianfo.uiview.mine.index;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextPaint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cyralin.client.AdapterStateListener;
import app.cyralin.client.DeviceClient;
import app.cyralin.client.CyraLinManager;
import bluetooth.command.BaseCommand;
import bluetooth.command.TimestampCommand;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.elnono.permission.util.lib.PermissionManager;
import com.evvitix.bluetoothsdk.model.WenDeviceModel;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseEvent;
import com.evvitix.nianfo.base.BaseFragment;
import com.evvitix.nianfo.base.EmptyBluetoothCallback;
import com.evvitix.nianfo.custom.view.PowerLayout;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.helper.DeviceUtils;
import com.evvitix.nianfo.model.DataModel;
import com.evvitix.nianfo.model.JewelModel;
import com.evvitix.nianfo.model.PracticeDayBean;
import com.evvitix.nianfo.model.RecordModel;
import com.evvitix.nianfo.model.UserModel;
import com.evvitix.nianfo.quote.imageview.RoundedImageView;
import com.evvitix.nianfo.uiview.ActivityLauncher;
import com.evvitix.nianfo.uiview.mine.blockchain.BlockchainActivity;
import com.evvitix.nianfo.uiview.mine.device.JewelSearchActivity;
import com.evvitix.nianfo.uiview.mine.device.JewelSettingsActivity;
import com.evvitix.nianfo.uiview.mine.index.presenter.DeviceVersionListener;
import com.evvitix.nianfo.uiview.mine.index.presenter.MinePresenter;
import com.evvitix.nianfo.uiview.mine.index.view.MineView;
import com.evvitix.nianfo.uiview.mine.settings.SettingsActivity;
import com.evvitix.nianfo.uiview.mine.usersettings.UserSettingsActivity;
import com.evvitix.nianfo.util.EventDispatcher;
import com.evvitix.nianfo.util.EventPoster;
import com.evvitix.nianfo.util.Logger;
import com.evvitix.nianfo.util.ToastUtils;

import java.util.HashMap;

public class MineFragment extends BaseFragment implements MineView {
    /**
     * Set only at the end of initView and never reset in this class.
     */
    public boolean initialized = false;

    /**
     * Holds the hosting activity, which showGpsDialog later casts to Activity.
     */
    private Context context;
    /**
     * Actually a MinePresenter; used for loadData and updateVersion.
     */
    private DeviceVersionListener presenter;
    private CyraLinManager bleManager;

    @BindView(R.id.mine_iv_head)
    RoundedImageView mHeadView;
    @BindView(R.id.mine_tv_nickname)
    TextView mNickView;
    @BindView(R.id.mine_tv_id)
    TextView mWenidView;
    @BindView(R.id.mine_powerlayout)
    PowerLayout mPowerLayout;

    @BindView(R.id.mine_tv_lable)
    TextView tvLable;
    @BindView(R.id.mine_addjewel_layout)
    View addJewelLayout;
    @BindView(R.id.mine_statusjewel_layout)
    View statusJewelLayout;
    @BindView(R.id.mine_tv_jewelName)
    TextView tvJewelName;
    @BindView(R.id.mine_tv_jewelStatus)
    TextView tvJewelStatus;
    @BindView(R.id.mine_name_layout)
    LinearLayout mNickLayout;

    /**
     * Cached copy of the stored user, re-read by loadUser, onActivityResult and showRecord. It is
     * null when no user is stored, and refreshUserInfo must not run then.
     */
    private UserModel userModel;

    @Override
    public void initView() {
        context = getActivity();
        presenter = new MinePresenter(getContext(), this);
        bleManager = CyraLinManager.getInstance();
        // Registered here and removed in onDestroyView, so the two must stay paired.
        bleManager.addListener(deviceListener);
        presenter.loadData();
        initialized = true;
    }

    @Override
    public void onViewReady() {
        // With no stored user, nothing is measured, loaded or refreshed here.
        if (loadUser()) {
            adjustNickWidth();
            presenter.loadData();
            refreshJewelStatus();
        }
    }

    private boolean loadUser() {
        userModel = DatabaseHelper.getInstance().getUserModel();
        return (null != userModel);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the user on every resume so edits saved by other screens appear.
        if(loadUser()){
            refreshUserInfo();
        }
    }

    @Override
    public void onDestroyView() {
        // Removed before the view goes away so battery and version callbacks stop reaching it.
        bleManager.removeListener(deviceListener);
        super.onDestroyView();
    }

    @OnClick({R.id.mine_btn_usrsettings,R.id.mine_iv_head,R.id.mine_btn_blockchain,R.id.mine_btn_buy,R.id.mine_btn_free,
            R.id.mine_btn_rank,R.id.mine_btn_yuan,R.id.mine_btn_settings,R.id.mine_btn_addjewel})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The avatar and the settings button share one target; the request code lets
            // onActivityResult reload the user afterwards.
            case R.id.mine_iv_head:
            case R.id.mine_btn_usrsettings:
                ActivityLauncher.startActivity(getActivity(), UserSettingsActivity.class, userModel, ActivityLauncher.REQUEST_CODE_USER_SETTINGS);
                break;
            case R.id.mine_btn_blockchain:
                ActivityLauncher.startActivityForResult(getActivity(), BlockchainActivity.class, -1);
                break;
            case R.id.mine_btn_buy:
                DataModel buyDataModel = DatabaseHelper.getInstance().getDataModel("H5_PRAYER_BEADS_BUY");
                ActivityLauncher.openDataWebView(getContext(), buyDataModel);
                break;
            case R.id.mine_btn_free:
                DataModel freeDataModel = DatabaseHelper.getInstance().getDataModel("H5_PRAYER_GET_BEADS");
                ActivityLauncher.openDataWebView(getContext(), freeDataModel);
                break;
            case R.id.mine_btn_rank:
                DataModel dataModel = DatabaseHelper.getInstance().getDataModel("H5_PRAYER_PRACTISE_RANKING");
                ActivityLauncher.openDataWebView(getContext(), dataModel);
                break;
            case R.id.mine_btn_yuan:
                DataModel myFruitPage = DatabaseHelper.getInstance().getDataModel("H5_PRAYER_MY_FRUIT");
                ActivityLauncher.openDataWebView(getContext(), myFruitPage);
                // Besides opening the page, sends a start-time timestamp query to whatever client
                // refreshJewelStatus last stored, which can be null when no jewel is paired.
                EventDispatcher.dispatch(jewelDevice,
                        new BaseCommand[]{new TimestampCommand.TimestampCommandBuilder().queryStartTime().build()});
                break;
            case R.id.mine_btn_settings:
                ActivityLauncher.startActivityForResult(getActivity(), SettingsActivity.class, -1);
                break;
            case R.id.mine_btn_addjewel:
                addJewel();
                break;
            default:
        }
    }

    private void addJewel(){
        // Both location permissions must be granted before the jewel screens open.
        PermissionManager.getInstance().request(new String[]{"android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"}, new PermissionManager.PermissionCallback() {
            @Override
            public void onGranted() {
                // With location services off, only the dialog is shown, and the user must tap
                // again after enabling them.
                if(!DeviceUtils.isLocationEnabled(context)) {
                    showGpsDialog((Activity)context);
                    return;
                }
                JewelModel jewelModel = DatabaseHelper.getInstance().getJewelModel();
                // No stored jewel opens the search screen without a result. A stored jewel opens
                // its settings with a request code, so the status is refreshed on return.
                if (jewelModel == null) {
                    startActivity(new Intent(getContext(), JewelSearchActivity.class ));
                }else{
                    ActivityLauncher.startActivity(getActivity(), JewelSettingsActivity.class, jewelModel, ActivityLauncher.REQUEST_CODE_JEWEL_SETTINGS);
                }
            }

            @Override
            public void onCancelled(String... permissions) {
                // onCancelled and onDenied both show the same permission-required toast.
                // onRequesting does nothing.
                ToastUtils.showText(context, context.getResources().getString(R.string.require_gps_permission));
            }

            @Override
            public void onRequesting(String... permissions) {
            }

            @Override
            public void onDenied(String... permissions) {
                // Same toast as onCancelled.
                ToastUtils.showText(context, context.getResources().getString(R.string.require_gps_permission));
            }
        });

    }
    private void showGpsDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.settings)
                .setMessage(R.string.gps_not_open)
                .setPositiveButton(R.string.go_set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system location settings page; the negative button only
                        // dismisses the dialog.
                        Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        activity.startActivity(i);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(true)
                .show();
    }

    /**
     * Shows either the add-jewel panel or the status panel, depending on whether a jewel is
     * stored.
     */
    private void refreshJewelStatus() {
        JewelModel jewelModel = DatabaseHelper.getInstance().getJewelModel();
        if (jewelModel == null) {
            addJewelLayout.setVisibility(View.VISIBLE);
            statusJewelLayout.setVisibility(View.GONE);
        } else {
            addJewelLayout.setVisibility(View.GONE);
            statusJewelLayout.setVisibility(View.VISIBLE);
            // Looks up the client again by address on each refresh, replacing the one used by the
            // timestamp query and the battery query.
            jewelDevice = CyraLinManager.getInstance().getClient(jewelModel.getAddress());
            tvJewelName.setText(jewelModel.getName());
            // No client exists until the background service has started connecting to the jewel.
            boolean isConnected = jewelDevice != null && jewelDevice.isConnected();
            // When connected, the status text is set but hidden and the power layout shows
            // instead; when not connected, "connecting" is shown and the power layout is hidden.
            tvJewelStatus.setText(isConnected ? R.string.connected : R.string.connecting);
            tvJewelStatus.setVisibility(isConnected ? View.GONE : View.VISIBLE);
            mPowerLayout.setVisibility(isConnected ? View.VISIBLE : View.GONE);
            if (isConnected) {
                // The battery is queried only over a live connection. The reply arrives through
                // onElectricityChange.
                jewelDevice.queryElectricity();
            }
        }
    }

    /**
     * Last client found for the stored jewel, or null.
     */
    private DeviceClient jewelDevice;

    /**
     * Only these two callbacks are handled; the rest keep EmptyBluetoothCallback's behaviour.
     */
    private AdapterStateListener deviceListener = new EmptyBluetoothCallback() {
        @Override
        public void onReceivedFirmwareVersion(WenDeviceModel model, String version) {
            // Passes the firmware version to the presenter unchanged.
            presenter.updateVersion(model, version);
        }

        @Override
        public void onElectricityChange(WenDeviceModel model, final int count) {
            View view = getView();
            // With no view, before creation or after destruction, the battery reading is dropped.
            if (view == null) return;
            // view.post runs the update on the UI thread, whichever thread delivered the callback.
            view.post(new Runnable() {
                @Override
                public void run() {
                    mPowerLayout.setPower(count);
                }
            });
        }
    };

    /**
     * Gives the nickname a fixed width so that it and the level label fit side by side in
     * mNickLayout.
     */
    private void adjustNickWidth() {
        if (tvLable == null || tvLable.getVisibility() == View.GONE) {
            return;
        }
        // 计算tvLable所需的宽度
        TextPaint labelPaint = tvLable.getPaint();
        labelPaint.setTextSize(tvLable.getTextSize());
        LinearLayout.LayoutParams nickP = (LinearLayout.LayoutParams) mNickView.getLayoutParams();
        int margin = nickP.leftMargin + nickP.rightMargin;
        // Label width is text width plus the nickname's margins plus the label's padding counted
        // twice. For example, text 60, margins 8 and padding 4+4 give 60+8+16=84.
        int tvLableRealWidth = (int) labelPaint.measureText(tvLable.getText().toString())
                + margin
                + (tvLable.getPaddingStart() + tvLable.getPaddingEnd()) * 2;
        // 计算tvNickName所需的宽度
        TextPaint nickPaint = mNickView.getPaint();
        nickPaint.setTextSize(mNickView.getTextSize());
        int nickMargin = nickP.leftMargin + nickP.rightMargin;
        int tvNameRealWidth = nickMargin + (int) nickPaint.measureText(mNickView.getText().toString()) + mNickView.getPaddingStart() + mNickView.getPaddingEnd();
        int countWidth = mNickLayout.getMeasuredWidth();
        // Example: a label of 84, a name of 200 and a layout of 250 give 284>250, so the name
        // width becomes 250-84=166. If the total fits, the name keeps its full 200.
        if (tvLableRealWidth + tvNameRealWidth > countWidth) {
            nickP.width = countWidth - tvLableRealWidth;
        } else {
            nickP.width = tvNameRealWidth;
        }
        mNickView.setLayoutParams(nickP);
        Logger.log("NameLayotTAG", "tvLableRealWidth = "+ tvLableRealWidth + " , tvNameRealWidth = " + tvNameRealWidth + " , countWidth = " + countWidth);
    }

    private void refreshUserInfo() {
        // Requires a non-null userModel; callers check loadUser or reload it first.
        mNickView.setText(userModel.getFahao());
        mWenidView.setText("ID:" + String.valueOf(userModel.getEvvitixId()));
        mHeadView.setOval(true);
        Glide.with(this).load(userModel.getHeadImage()).into(mHeadView);
        HashMap<String, Object> levelMaps = DatabaseHelper.getInstance().getRoleMaps();
        // The master level is used when it is above 0, otherwise the common level. The number is
        // turned into a string key, so master 0 and common 3 look up "3".
        String levelName = (String) ((userModel.getMasterLevel() > 0)
                ? levelMaps.get(String.valueOf(userModel.getMasterLevel()))
                : levelMaps.get(String.valueOf(userModel.getCommonLevel())));
        tvLable.setVisibility(View.VISIBLE);
        tvLable.setText(levelName);
        // Runs after the label text changes, because the nickname width depends on it.
        adjustNickWidth();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only the user and jewel settings screens trigger a refresh here.
        if (requestCode == ActivityLauncher.REQUEST_CODE_USER_SETTINGS) {
            userModel = DatabaseHelper.getInstance().getUserModel();
            refreshUserInfo();
        } else if (requestCode == ActivityLauncher.REQUEST_CODE_JEWEL_SETTINGS) {
            refreshJewelStatus();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }


    @Override
    public void onEvent(BaseEvent event) {
        if (event.getType() == BaseEvent.EventType.EVENT_TYPE_CYRALIN_STATUS) {
            // The status refresh is moved onto the UI thread because it touches views.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshJewelStatus();
                }
            });
        } else if (event.getType() == BaseEvent.EventType.EVENT_TYPE_LOGIN_SUCCESS) {
            // A successful login and a completed day both reload the record.
            presenter.loadData();
        } else if (event.getType() == BaseEvent.EventType.EVENT_TYPE_COMPLETE_DAY_NEED_REFRESH) {
            presenter.loadData();
        }
    }

    @Override
    public void showRecord(RecordModel record) {
        // Reloads from the database and ignores the record when no user is stored.
        userModel = DatabaseHelper.getInstance().getUserModel();
        if (userModel == null) return;
        userModel.setFahao(record.getFahao());
        userModel.setHeadImage(record.getHeadImage());
        userModel.setBirthday(record.getBirthday());
        userModel.setSex(record.getSex());
        userModel.setPhoneId(record.getPhoneId());
        userModel.setCommonLevel(record.getCommonLevel());
        userModel.setMasterLevel(record.getMasterLevel());
        userModel.setLabelList(record.getLabelList());
        userModel.setReceiveAddress(record.getReceiveAddress());

        // Saved before the redraw so later loadUser calls see the same values.
        DatabaseHelper.getInstance().saveUser(userModel);
        refreshUserInfo();

        // A begin date of 0 becomes now, giving 0 days. A start 36 hours ago gives 1.5, which
        // rounds up to 2.
        if (record.getBeginPracticeDate() == 0)
            record.setBeginPracticeDate(System.currentTimeMillis());
        // 8.64E07 ms = one day
        int days = (int) Math.ceil((System.currentTimeMillis() - record.getBeginPracticeDate()) * 1.0 / 8.64E07);

        // These counters are looked up on each call instead of being bound fields.
        TextView mTvCountDays = (TextView) findViewById(R.id.mine_tv_countDays);
        mTvCountDays.setText(String.valueOf(days));
        TextView mTvCountComplete = (TextView) findViewById(R.id.mine_tv_countComplete);
        mTvCountComplete.setText(String.valueOf(record.getTotalDoneNum()));
        TextView mTvCountTarget = (TextView) findViewById(R.id.mine_tv_countTarget);
        mTvCountTarget.setText(String.valueOf(record.getTotalTargetNum()));

        PracticeDayBean bean = new PracticeDayBean();
        bean.setCountComplete(record.getTotalDoneNum());
        bean.setCountDays(days);
        // Shares the done count and day count with other listeners of this event type.
        EventPoster.post(BaseEvent.EventType.EVENT_TYPE_COMPLETE_DAY, bean);
    }

    @Override
    public void showError(int code, String error) {
        // Only the message is shown; the code is ignored.
        ToastUtils.showText(getContext(), error);
    }
}
