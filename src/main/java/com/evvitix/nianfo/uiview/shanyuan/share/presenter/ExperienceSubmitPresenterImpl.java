/*
 * Submits a user's experience text for an activity and reports the outcome to an
 * ExperienceSubmitView. showDetail makes no request and passes the given spread straight to
 * onSuccess. submitExperience rejects empty text, starts the loading state, and runs the
 * deal-experience task with operType 1. The shared callback ends loading, then calls either
 * onError with code 0 or onSubmitSuccess. load, cancel and onComment do nothing.
 */
package com.evvitix.nianfo.uiview.shanyuan.share.presenter;

import android.text.TextUtils;

import com.evvitix.nianfo.datautils.EmptyTaskListener;
import com.evvitix.nianfo.datautils.TaskCallback;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.model.PrayerActivityExperienceModel;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;
import com.evvitix.nianfo.uiview.shanyuan.share.view.ExperienceSubmitView;

import java.util.HashMap;

/**
 * 类描述：修行经历提交
 */

public class ExperienceSubmitPresenterImpl implements ExperienceSubmitPresenter{

    private ExperienceSubmitView view;

    public ExperienceSubmitPresenterImpl(ExperienceSubmitView view) {
        this.view = view;
    }

    @Override
    public void showDetail(PrayerActivitySpreadModel spread) {
        view.onSuccess(spread);
    }

    @Override
    public void submitExperience(PrayerActivitySpreadModel spread, String experience) {
        // Null or empty text stops here with code -1 and a null message. onLoadStart is not called, so
        // no onFinish follows.
        if (TextUtils.isEmpty(experience)) {
            view.onError(-1, null);
            return;
        }

        view.onLoadStart();
        HashMap<String, Object> param = new ParamsModel();
        // Only the activity id is taken from spread, so spread must be non-null by this point.
        param.put("record", new PrayerActivityExperienceModel(spread.getActivityId(), experience));
        param.put("operType", 1);
        TaskRunner.execute(TaskType.TASK_TYPE_DEAL_ACTIVITY_EXPERIENCE, param, callback);
    }

    /**
     * Serves only the submit task, so it does not check taskType.
     */
    private TaskCallback callback = new EmptyTaskListener() {
        @Override
        public void onTaskResult(TaskType taskType, Object ret, boolean fromCache) {
            view.onFinish();
            if (ret instanceof Throwable) {
                // A task failure reports code 0, while empty input reports -1 earlier.
                view.onError(0, ((Throwable) ret).getMessage());
            } else {
                view.onSubmitSuccess();
            }
        }
    };

    @Override
    public void onComment(String content) {

    }

    @Override
    public void load() {

    }

    @Override
    public void cancel() {

    }
}
