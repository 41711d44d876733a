/*
 * Asks the server whether a bound device needs new firmware, takes the package from a local cache
 * or downloads it, checks its MD5 against the server value, and gives the verified file to every
 * registered UpgradeListener. checkVersion starts the query; the task callback then stops, or
 * reaches onDownloadComplete either directly or through DownloadTask and downloadListener. The
 * checking flag blocks a new check until the current one stops, fails, is cancelled or completes.
 * macAddress, localVersion and newVersionInfo hold the state of the latest check that these
 * callbacks share.
 */
package com.evvitix.nianfo.uiview.mine.device.firmware;

import android.content.Context;
import android.text.TextUtils;

import com.evvitix.nianfo.base.EmptyCallback;
import com.evvitix.nianfo.datautils.EmptyTaskListener;
import com.evvitix.nianfo.datautils.TaskCallback;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.datautils.download.DownloadListener;
import com.evvitix.nianfo.datautils.download.DownloadTask;
import com.evvitix.nianfo.model.JewelModel;
import com.evvitix.nianfo.model.NewVersionInfo;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.util.CommUtils;
import com.evvitix.nianfo.util.FileUtils;
import com.evvitix.nianfo.util.JsonUtils;
import com.evvitix.nianfo.util.Logger;
import com.evvitix.nianfo.util.SignUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 检查固件更新相关工具类
 */

public class FirmwareVersionManager {
    private String tag = "FirmwareVersionManagerTAG";
    private Context context;
    /**
     * Set in checkVersion and cleared on each path that ends a check.
     */
    private boolean checking;//是否处于升级过程中
    /**
     * 当前的珠子信息 (已绑定)
     */
    private String macAddress;
    private String localVersion;
    private NewVersionInfo newVersionInfo;
    private DownloadTask upgradeTask;
    private List<UpgradeListener> listeners;

    public FirmwareVersionManager(Context context) {
        this.context = context;
        listeners = new ArrayList<>();
    }

    /**
     * 检查固件版本
     */
    public void checkVersion(JewelModel jewelModel) {
        // A null model is only logged; no check starts and the checking flag is left as it was.
        if (jewelModel != null) {
            checkVersion(jewelModel.getSerialNum(), jewelModel.getAddress(), jewelModel.getVersion());
        } else {
            Logger.d(tag, "checkVersion jewelModel is null");
        }
    }

    public void checkVersion(String serialNum, String macAddress, String version) {
        Logger.d(tag, "检查固件版本 serialNum = " + serialNum + " , version = " + version);
        // Calls made during a check are dropped, and their arguments are not stored.
        if (checking) {
            return;
        }
        checking = true;
        Logger.d(tag, "已绑定首饰，准备检查固件版本");
        this.macAddress = macAddress;
        this.localVersion = version;
        HashMap<String, Object> paramsMap = new ParamsModel();
        paramsMap.put("currVersion", version);
        paramsMap.put("appVersion", CommUtils.getVersionName(context));
        paramsMap.put("evvitixSn", serialNum);
        TaskRunner.execute(TaskType.TASK_TYPE_QRY_FIRMWARE_VERSION, paramsMap, taskListener);
    }

    private TaskCallback taskListener = new EmptyTaskListener() {
        @Override
        public void onTaskResult(final TaskType type, final Object result, final boolean fromTake) {
            try {
                // Any failure here, such as a result that is not a JSONObject or JSON that cannot
                // be parsed, leaves newVersionInfo null and ends the check below.
                String versionJson = ((JSONObject) result).optString("newVersionInfo");
                newVersionInfo = JsonUtils.fromJson(versionJson, NewVersionInfo.class);
                Logger.d(FirmwareVersionManager.this.tag, "checkVersion TaskListener newVersionInfo = " + versionJson);
            } catch (Exception e) {
                newVersionInfo = null;
            }
            // An upgrade continues only when ifUpgrade is exactly 1 and a download address is
            // present.
            if (newVersionInfo == null || newVersionInfo.ifUpgrade != 1 || TextUtils.isEmpty(newVersionInfo.downloadAddr)) {
                checking = false;
                Logger.d(tag, "升级信息为空或者ifUpgrade == 1 或者固件包地址为空，停止升级升级");
                return;
            }
            Logger.d(tag, "升级信息不为空，需要升级");
            // Tags the info with the device of this check, so listeners are told which device the
            // package is for.
            newVersionInfo.macAddress = macAddress;
            File file = FileUtils.getFirmwareFile(newVersionInfo.downloadAddr);
            // A package already on disk at the path derived from the download address is reused
            // without downloading.
            if (file.exists()) {
                Logger.d(tag, "固件版本已经存在，不需要下载 = " + file.getPath());
                onDownloadComplete(file.getPath());
            } else {
                Logger.d(tag, "固件版本不存在，需要下载");
                upgradeTask = new DownloadTask(downloadListener, DownloadTask.TYPE_FIRMWARE);
                upgradeTask.execute(newVersionInfo.downloadAddr);
            }
        }
    };

    private void onDownloadComplete(String filepath) {
        Logger.d(tag, "回调外部进行升级");
        // Cleared before verification, so a new check can start whether the package passes or
        // fails.
        checking = false;
        if (verifyFirmware(filepath)) {
            Logger.d(tag, "固件包校验成功，继续升级");
            // localPath tells listeners where the verified package is stored.
            newVersionInfo.localPath = filepath;
            for (UpgradeListener listener : listeners) {
                if (listener != null) {
                    listener.onFirmwareReady(macAddress, newVersionInfo);
                }
            }
        } else {
            Logger.d(tag, "固件包校验失败，停止升级");
            onError("固件升级失败：" + JsonUtils.toJson(newVersionInfo) + " , 本地版本：" + localVersion);
            File target = new File(filepath);
            // A package that fails the check is deleted, so the next check downloads it again
            // instead of reusing it.
            if (target.exists()) {
                target.delete();
            }
        }
    }

    private boolean verifyFirmware(String filepath) {
        File target = new File(filepath);
        String md5 = SignUtils.getFileMd5(target);
        String targetMd5 = newVersionInfo.md5;
        Logger.d(tag, "固件下载成功，开始校验固件包，filePath = " + filepath + "\n服务器MD5：" + targetMd5 + " , 本地MD5：" + md5);
        // The comparison ignores case, and an empty server MD5 fails verification, so a package
        // that cannot be checked is never delivered.
        if (TextUtils.isEmpty(targetMd5) || !targetMd5.equalsIgnoreCase(md5)) {
            return false;
        }
        return true;
    }

    public NewVersionInfo getNewVersionInfo() {
        return newVersionInfo;
    }

    //固件包下载回调
    private DownloadListener downloadListener = new EmptyCallback() {
        @Override
        public void onSuccess(String filePath) {
            onDownloadComplete(filePath);
        }

        @Override
        public void onFailed() {
            checking = false;
            Logger.d(tag, "固件下载失败，原因不详");
        }

        @Override
        public void onCancel() {
            checking = false;
            Logger.d(tag, "固件下载取消，人为取消");
        }
    };

    public void onError(String msg) {

    }


    public interface UpgradeListener {
        void onFirmwareReady(String macAddress, NewVersionInfo info);
    }

    public void removeListener(UpgradeListener listener) {
        // Removing a listener that is not registered does nothing.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void addListener(UpgradeListener listener) {
        // Duplicates are ignored, so each listener is notified once per ready package.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
