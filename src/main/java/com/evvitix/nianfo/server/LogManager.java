/*
 * Collects device log lines into local files and sends them, zipped and Base64-encoded, along with
 * user feedback text. Writes go through onLog to one of three files on a background executor. An
 * upload starts at submitAdvice, runs uploadTask on the executor, zips and removes the main log,
 * renames any backup log back into place, then uploadAdvice sends the request and uploadCallback
 * finishes it. The uploading and restoring flags are shared by both paths: while uploading, normal
 * logs go to the backup file, and while restoring they are dropped. Every callback to the
 * FeedbackView is posted to the main looper.
 */
package com.evvitix.nianfo.server;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import app.step.log.StepLogListener;
import com.evvitix.bluetoothsdk.model.WenDeviceModel;
import com.evvitix.nianfo.datautils.EmptyTaskListener;
import com.evvitix.nianfo.datautils.TaskCallback;
import com.evvitix.nianfo.datautils.TaskExecutor;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.AdviceModel;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.model.UserModel;
import com.evvitix.nianfo.uiview.mine.feedback.view.FeedbackView;
import com.evvitix.nianfo.util.CommUtils;
import com.evvitix.nianfo.util.ExceptionUtils;
import com.evvitix.nianfo.util.FileUtils;
import com.evvitix.nianfo.util.Logger;
import com.evvitix.nianfo.util.ZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LogManager implements StepLogListener {

    private String TAG = "LogManagerTAG" ;

    private Context context ;
    private String logFileName;
    private static LogManager instance;
    private Handler mainHandler;
    private String adviceContent;
    private File adviceZipFile;
    private FeedbackView adviceListener;
    /**
     * Set only while restoreBackup renames the backup file; onLog skips non-upgrade lines during
     * that time.
     */
    private boolean restoring = false;
    /**
     * Guards against a second upload and redirects normal logs to the backup file; each path that
     * ends an upload sets it back to false.
     */
    private boolean uploading = false;

    LogManager(Context context) {
        this.context = context;
        // Bound to the main looper so that every listener callback below runs on the UI thread,
        // whichever executor thread triggers it.
        mainHandler = new Handler(context.getMainLooper());
        initLogFileName();
    }

    /**
     * Like the other notify methods, this does nothing when no listener has been given through
     * submitAdvice.
     */
    private void dismissLoading() {
        if (adviceListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    adviceListener.onFinish();
                }
            });
        }
    }

    private void notifySuccess() {
        if (adviceListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    adviceListener.onSuccess(null);
                }
            });
        }
    }

    private void showLoading() {
        if (adviceListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    adviceListener.onLoadStart();
                }
            });
        }
    }

    /**
     * A second submit while one is in flight gets an error callback and leaves the running upload
     * untouched.
     */
    private void uploadLog() {
        if (uploading) {
            notifyUploadError("正在上传日志，请勿重复提交");
            Logger.log(TAG, "正在上传日志，请勿重复提交");
            return;
        }
        Logger.log(TAG, "开始上传日志...");
        showLoading();
        uploading = true;
        TaskExecutor.getInstance().executeCached(uploadTask);
    }

    /**
     * Only the context of the first call is kept; later calls return the existing instance
     * whatever context they pass.
     */
    public static LogManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The listener receives onFinish before onError, so the loading state ends before the error is
     * shown; the code is always -1.
     */
    private void notifyUploadError(final String message) {
        if (adviceListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    adviceListener.onFinish();
                    adviceListener.onError(-1, message);
                }
            });
        }
    }

    @Override
    public void onLog(final boolean isUpgrade, WenDeviceModel wenDeviceModel, final String text) {
        // substring(12, 18) takes the 6 characters at positions 12 to 17 of the serial number; a
        // device whose serial is not known yet is logged like no device.
        String serialNum = wenDeviceModel != null ? wenDeviceModel.getSerialNum() : null;
        final String logFileMsg = "------" + (serialNum != null && serialNum.length() >= 18 ? serialNum.substring(12, 18) : "not device") + "------ " + text;
        Logger.log("LogTempTAG",logFileMsg);

        // Upgrade lines are still written during a restore, because they go to their own file.
        if (restoring) {
            if (!isUpgrade) {
                Logger.log(TAG, "正在处理备份文件，暂停日志写入...");
                return;
            }
        }

        // while uploading, normal logs go to the backup file
        final String fileName = !isUpgrade ? logFileName + (uploading ? "_backup" : "") + ".log" : logFileName + "_upgrade" + ".log";
        // With the fixed base name, a normal line goes to nianfo_main_device.log, to
        // nianfo_main_device_backup.log while uploading, and to nianfo_main_device_upgrade.log for
        // upgrade logs.
        TaskExecutor.getInstance().executeCached(new Runnable() {
            @Override
            public void run() {
                // A line containing "deleteflags" clears its target file first, so that line
                // becomes the first one in a fresh file.
                if (text.contains("deleteflags")) {
                    FileUtils.deleteLogFile(fileName);
                }
                FileUtils.appendLog(fileName, logFileMsg);
            }
        });
    }

    private void uploadZip(final File zipFile) {
        TaskExecutor.getInstance().executeCached(new Runnable() {
            @Override
            public void run() {
                uploadAdvice(zipFile);
            }
        });
    }

    /**
     * Runs on the executor. An empty or missing log is allowed only when feedback text exists, in
     * which case the advice is sent without a file.
     */
    private Runnable uploadTask = new Runnable() {
        @Override
        public void run() {

            File logFile = new File(FileUtils.getAppDir("log"), logFileName + ".log");

            if (!logFile.exists() || logFile.length() == 0) {
                if (TextUtils.isEmpty(adviceContent)) {
                    Logger.log(TAG, "日志文件不存在或者文件为空且意见反馈内容为空..." + logFile);
                    uploading = false;
                    notifyUploadError("请输入反馈内容");
                    return;
                }
            }

            if (logFile.exists() && logFile.length() > 0) {
                final String zipFileName = logFileName + ".zip";
                File zipFile = new File(FileUtils.getAppDir("log"), zipFileName);
                Logger.log(TAG, "开始生成压缩文件..." + zipFile.getPath());
                List<File> allLogFiles = new ArrayList<File>();
                allLogFiles.add(logFile);
                try {
                    ZipUtils.zipFiles(allLogFiles, zipFile);
                } catch (Exception exception) {
                    notifyUploadError("日志压缩文件创建失败");
                    Logger.log(TAG, "日志压缩文件创建失败..." + ExceptionUtils.getStackTraceString(exception));
                    uploading = false;
                    return;
                }
                Logger.log(TAG, "日志压缩文件创建成功，准备提交..." + zipFile.getPath());
                // The main log is deleted after zipping, which frees its path so the backup can be
                // renamed onto it.
                logFile.delete();
                // Lines written during the upload move back to the main log name, so later uploads
                // include them.
                restoreBackup(logFile.getPath());
                uploadZip(zipFile);
            } else {
                // Reached only with a missing or empty log and non-empty feedback text, so the
                // request carries text alone.
                uploadZip(null);
            }
        }
    };

    /**
     * Both values stay in fields until the next submit, because uploadTask and uploadAdvice read
     * them later on other threads.
     */
    public void submitAdvice(String adviceInfo, FeedbackView adviceListener) {
        this.adviceContent = adviceInfo;
        this.adviceListener = adviceListener;
        uploadLog();
    }

    private void uploadAdvice(final File zipFile) {
        adviceZipFile = zipFile;
        AdviceModel adviceModel = new AdviceModel();
        UserModel userModel = DatabaseHelper.getInstance().getUserModel();
        // Without a stored user, the upload ends quietly: loading is dismissed, but no error or
        // success callback follows.
        if (userModel == null) {
            Logger.log(TAG, "用户信息不存在，停止上传...");
            uploading = false;
            dismissLoading();
            return;
        }
        adviceModel.setEvvitixId(userModel.getEvvitixId());
        adviceModel.setAdviceTime(System.currentTimeMillis());
        adviceModel.setAdviceInfo(adviceContent);
        adviceModel.setRemark("[佛云]");
        adviceModel.setClientType(Build.MODEL + "/" + CommUtils.getVersionName(context));
        // A null zip leaves the log file field unset; an encoding failure ends the upload with an
        // error.
        if (zipFile != null) {
            try {
                Logger.log(TAG, "开始编码日志压缩文件..." + zipFile.getPath());
                adviceModel.setLogfile(FileUtils.readFileAsBase64(zipFile));
            } catch (Exception exception) {
                notifyUploadError("日志压缩文件编码失败");
                Logger.log(TAG, "日志压缩文件编码失败..." + ExceptionUtils.getStackTraceString(exception));
                uploading = false;
                return;
            }
        }
        Logger.log(TAG, "日志压缩文件编码成功，开始上传...");
        List<AdviceModel> adviceModelList = new ArrayList<>();
        adviceModelList.add(adviceModel);
        ParamsModel paramsModel = new ParamsModel();
        paramsModel.put("userAdviceList", adviceModelList);
        paramsModel.put("operType", 1);
        TaskRunner.execute(TaskType.TASK_TYPE_ADD_ADVICE, paramsModel, uploadCallback);
    }

    /**
     * Failure is judged only by whether the result object is a Throwable; the success flag is not
     * read.
     */
    private TaskCallback uploadCallback = new EmptyTaskListener() {

        @Override
        public void onTaskResult(TaskType type, Object object, boolean success) {
            uploading = false;
            dismissLoading();
            if (object instanceof Throwable) {
                Logger.log(TAG, "日志压缩文件上传失败，" + ((Throwable) object).getMessage() + "...");
                notifyUploadError("反馈提交失败");
                uploading = false;
                return;
            }
            // False when no zip was sent, or when the file is already gone or cannot be deleted;
            // success is reported in every such case.
            boolean adviceZipDeleted = adviceZipFile != null && adviceZipFile.exists() && adviceZipFile.delete();
            notifySuccess();
            Logger.log(TAG, "日志压缩文件上传成功，压缩文件删除" + (adviceZipDeleted ? "成功" : "失败"));
        }
    };

    /**
     * 将备份日志文件（如果存在）还原成日志文件
     */
    private void restoreBackup(String logFilePath) {
        // Runs on the executor thread inside uploadTask, so the flag is set only for the time of
        // the rename.
        restoring = true;
        File backupFile = new File(FileUtils.getAppDir("log"), logFileName + "_backup.log");
        Logger.log(TAG, "将备份文件还原成日志文件..." + backupFile.getPath() + " => " + logFilePath);
        if (backupFile.exists() && backupFile.length() > 0) {
            boolean result = FileUtils.renameFile(backupFile.getPath(), logFilePath);
            Logger.log(TAG, "备份日志文件还原" + (result ? "成功" : "失败"));
        } else {
            Logger.log(TAG, "备份日志文件不存在或者文件为空...");
        }
        restoring = false;
    }

    /**
     * Sets the fixed base name that every log, backup, upgrade and zip file path is built from.
     */
    public void initLogFileName() {
        logFileName = "nianfo_main_device" ;
    }

}
