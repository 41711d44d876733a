/*
 * Sends the user's edited profile fields and avatar images to the server through TaskRunner, then
 * reports the outcome to the settings view. Both requests share one callback, which switches on
 * the task type. A profile update copies the returned fahao and headImage onto the stored user and
 * reports success, while an upload passes the returned url and path to showAvatar.
 * onUserInfoUpdated must run before an update result arrives, because the callback writes into the
 * user it stores. Any Throwable delivered as data becomes onError with code -1.
 */
package com.evvitix.nianfo.uiview.mine.usersettings.presenter;

import com.evvitix.nianfo.datautils.EmptyTaskListener;
import com.evvitix.nianfo.datautils.TaskCallback;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.model.UserModel;
import com.evvitix.nianfo.uiview.mine.usersettings.contract.UserSettingsView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserSettingsPresenter implements SettingsCallback {

    private UserSettingsView settingsView;
    private UserModel user;
    /**
     * Shared by both tasks; only the profile update branch calls onFinish on the view.
     */
    private TaskCallback callback = new EmptyTaskListener() {

        @Override
        public void onTaskResult(TaskType taskType, Object data, boolean isEmpty) {
            if (data instanceof Throwable) {
                settingsView.onError(-1, ((Throwable) data).getMessage());
                return;
            }
            switch (taskType) {
                case TASK_TYPE_UPDATE_USERINFO:
                    // The server echoes the saved record; only fahao and headImage are copied
                    // back, so the other fields keep the values the caller set.
                    JSONObject object = ((JSONObject) data).optJSONObject("record");
                    user.setFahao(object.optString("fahao"));
                    user.setHeadImage(object.optString("headImage"));
                    UserSettingsPresenter.this.settingsView.onFinish();
                    UserSettingsPresenter.this.settingsView.onSuccess(user);
                    break;
                case TASK_TYPE_FILE_UPLOAD:
                    JSONObject upload = (JSONObject) data;
                    // Both keys must be present; a response with only one is reported as a failed
                    // upload with a fixed message.
                    if (upload.has("url") && upload.has("path")) {
                        settingsView.showAvatar(upload.optString("url"), upload.optString("path"));
                    } else {
                        settingsView.onError(-1, "头像上传失败");
                    }
                    break;
            }
        }
    };

    public UserSettingsPresenter(UserSettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onUserInfoUpdated(UserModel user) {
        // Kept so the update result can be merged into this same object before it is passed to
        // onSuccess.
        this.user = user;
        settingsView.onLoadStart();
        // Sent nested under the "record" key of the request parameters; null getter results are
        // stored as null values.
        Map<String, Object> record = new HashMap<String, Object>();
        record.put("headImage", user.getHeadImage());
        record.put("fahao", user.getFahao());
        record.put("sex", user.getSex());
        record.put("birthday", user.getBirthday());
        record.put("receiveAddress", user.getReceiveAddress());
        HashMap<String, Object> data = new ParamsModel();
        data.put("record", record);
        TaskRunner.execute(TaskType.TASK_TYPE_UPDATE_USERINFO, data, callback);
    }

    @Override
    public void onAvatarUploaded(long userId, String avatarPath) {
        settingsView.onLoadStart();
        HashMap<String, Object> data = new ParamsModel();
        data.put("file", new File(avatarPath));
        // Multipart, so the File at avatarPath is sent as a file part rather than as a plain
        // parameter.
        TaskRunner.executeMultipart(TaskType.TASK_TYPE_FILE_UPLOAD, data, callback);
    }
}
