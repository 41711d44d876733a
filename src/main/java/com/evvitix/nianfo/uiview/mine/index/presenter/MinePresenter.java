/*
 * Loads the profile record for a MineView. loadData first reads the locally stored record on a
 * background executor and posts it to the main thread for display. When a user is stored, it then
 * requests fresh user info, and the callback parses, saves and shows the returned record or
 * reports an error. updateVersion writes a device-reported version into the stored jewel.
 */
package com.evvitix.nianfo.uiview.mine.index.presenter;

import android.content.Context;
import android.os.Handler;

import com.evvitix.bluetoothsdk.model.WenDeviceModel;
import com.evvitix.nianfo.datautils.EmptyTaskListener;
import com.evvitix.nianfo.datautils.TaskCallback;
import com.evvitix.nianfo.datautils.TaskExecutor;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.JewelModel;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.model.RecordModel;
import com.evvitix.nianfo.uiview.mine.index.view.MineView;
import com.evvitix.nianfo.util.ExceptionUtils;
import com.evvitix.nianfo.util.JsonUtils;
import com.evvitix.nianfo.util.Logger;

import org.json.JSONObject;

public class MinePresenter implements DeviceVersionListener {

    private MineView view;

    /**
     * 用于切换到主线程
     * */
    private Handler mainHandler;

    /**
     * The handler is bound to the context's main looper, so background work can post view updates
     * onto the UI thread.
     */
    public MinePresenter(Context context, MineView view){
        this.view = view;
        mainHandler = new Handler(context.getMainLooper());
    }

    @Override
    public void loadData() {
        // 缓存的记录数据
        TaskExecutor.getInstance().executeCached(new Runnable() {
            @Override
            public void run() {
                final RecordModel record = DatabaseHelper.getInstance().getRecordModel();
                // With no stored record nothing is shown from the cache.
                if(null != record){
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.showRecord(record);
                        }
                    });
                }
            }
        });

        // The remote query runs only when a user model is stored; with none, only the cached
        // record, if any, is shown.
        if(null != DatabaseHelper.getInstance().getUserModel()){
            TaskRunner.execute(TaskType.TASK_TYPE_QRY_USERINFO, new ParamsModel(), userInfoCallback);
        }
    }

    private TaskCallback userInfoCallback = new EmptyTaskListener() {
        @Override
        public void onTaskResult(TaskType taskType, Object obj, boolean success) {
            // A Throwable result is shown with code -1 and its message; any other result is read
            // as a JSONObject holding a record string.
            if(obj instanceof Throwable){
                view.showError(-1, ((Throwable) obj).getMessage());
            } else {
                RecordModel model = null;
                try {
                    // The cast is inside the try. A null result, a non-JSONObject result or
                    // unparsable record JSON is therefore logged, leaves model null and falls
                    // through to the load-failure error.
                    model = JsonUtils.fromJson(((JSONObject) obj).optString("record"), RecordModel.class);
                } catch (Exception e){
                    Logger.log("Exception :: " + ExceptionUtils.getStackTraceString(e));
                }
                if(null != model) {
                    // The parsed record is saved before it is shown, so the next loadData can show
                    // it from the cache.
                    DatabaseHelper.getInstance().saveRecord(model);
                    view.showRecord(model);
                } else {
                    view.showError(-1, "数据加载失败");
                }
            }
        }
    };

    @Override
    public void updateVersion(WenDeviceModel device, String version) {
        JewelModel jewelModel = DatabaseHelper.getInstance().getJewelModel();
        // Before a first bind has saved the jewel there is nothing to update.
        if (jewelModel == null) return;
        jewelModel.setVersion(version);
        DatabaseHelper.getInstance().saveJewel(jewelModel);
    }
}
