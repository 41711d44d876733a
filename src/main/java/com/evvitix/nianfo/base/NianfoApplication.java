/*
 * onCreate installs an empty StrictMode VM policy and does the heavy setup only in the app's main
 * process. There it records the singleton, configures the BLE manager with one primary and two
 * extra characteristics on one service, and initialises the no-disturb manager, image loader,
 * database and locale flag. Other processes only log their name. The WeChat share and Umeng
 * analytics SDKs are initialised in every process.
 */
package com.evvitix.nianfo.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.StrictMode;
import android.view.WindowManager;

import app.cyralin.client.CyraLinManager;
import app.cyralin.client.ManagerConfig;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.evvitix.bluetoothsdk.common.BleUuids;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.helper.ImageLoaderHelper;
import com.evvitix.nianfo.util.CommUtils;
import com.evvitix.nianfo.util.Logger;
import com.evvitix.nianfo.util.NoDisturbManager;

import java.util.ArrayList;
import java.util.List;

public class NianfoApplication extends Application {

    /**
     * Set only in the main process, so getInstance returns null in other processes.
     */
    private static NianfoApplication instance;
    /**
     * Never recalculated outside the main process, where it keeps its default of true.
     */
    public boolean isChineseLocale = true;

    /**
     * Matches this pid in the running-process list. It returns null when the list is unavailable
     * or no entry matches, and onCreate treats null as a non-main process.
     */
    private String getProcessName(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == android.os.Process.myPid()) {
                if (info.processName != null) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static NianfoApplication getInstance() {
        return instance;
    }

    private void initSdks() {
        PlatformConfig.setWeixin(AppConfig.WX_APP_ID, AppConfig.WX_APP_SECRET);
        UMShareConfig umShareConfig = new UMShareConfig();
        UMConfigure.setLogEnabled(true);
        UMShareAPI.get(this).setShareConfig(umShareConfig);
        UMConfigure.init(this, 1, null);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A VM policy built with no detections replaces any existing one, so no VM-level
        // StrictMode checks or penalties apply.
        StrictMode.VmPolicy pvmVP = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(pvmVP);
        String processName = getProcessName(this);
        if (getPackageName().equals(processName)) {
            instance = this;
            ManagerConfig config = new ManagerConfig();
            // The primary characteristic plus two more on the same service are handed to
            // CyraLinManager.
            config.primaryPair = new ManagerConfig.UuidPair(BleUuids.SERVICE_UUID, BleUuids.PRIMARY_CHARACTERISTIC_UUID);
            config.pairs = new ArrayList<>();
            config.pairs.add(new ManagerConfig.UuidPair(BleUuids.SERVICE_UUID, BleUuids.SECONDARY_CHARACTERISTIC_UUID));
            config.pairs.add(new ManagerConfig.UuidPair(BleUuids.SERVICE_UUID, BleUuids.TERTIARY_CHARACTERISTIC_UUID));
            CyraLinManager.init(this, config);
            NoDisturbManager.getInstance().init(this);
            ImageLoaderHelper.initImageLoader(this);
            DatabaseHelper.init(this);
            isChineseLocale = CommUtils.isChineseLocale(this);
        } else {
            Logger.log("processName => " + processName);
        }
        initSdks();
    }

    /**
     * One LayoutParams object per process; getLayoutParams hands out this same instance.
     */
    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    public WindowManager.LayoutParams getLayoutParams(){
        return layoutParams;
    }
}
