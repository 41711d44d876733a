/*
 * Submits one BaiChanModel record through the task runner and reports the outcome to an
 * AddBaiChanView. addBaiChan first puts the view into its loading state, then sends the record
 * with operType "1" as TASK_TYPE_ADD_BAICHAN. The shared taskCallback closes the loading state and
 * then reports either an error or a success.
 */
package com.evvitix.nianfo.uiview.shanyuan.baichan.presenter;

import com.evvitix.nianfo.datautils.EmptyTaskListener;
import com.evvitix.nianfo.datautils.TaskCallback;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.model.BaiChanModel;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.uiview.shanyuan.baichan.view.AddBaiChanView;

import java.util.HashMap;

public class AddBaiChanPresenter {

    private AddBaiChanView view;
    public AddBaiChanPresenter(AddBaiChanView view) {
        this.view = view;
    }

    public void addBaiChan(BaiChanModel baiChanModel){
        view.onLoadStart();
        HashMap<String, Object> params = new ParamsModel();
        params.put("record", baiChanModel);
        // operType goes as the string "1", not as an int.
        params.put("operType", "1");
        // The result comes back in taskCallback, which ends the loading state first.
        TaskRunner.execute(TaskType.TASK_TYPE_ADD_BAICHAN, params, taskCallback);
    }


    private TaskCallback taskCallback = new EmptyTaskListener() {
        @Override
        public void onTaskResult(TaskType type, Object result, boolean onUITask) {
            view.onFinish();
            if (result instanceof Throwable) {
                // Any Throwable result becomes error index -1 with the throwable's message.
                view.onError(-1, ((Throwable) result).getMessage());
            } else {
                // A non-error result is not inspected, and a type other than TASK_TYPE_ADD_BAICHAN
                // gets no further view call.
                switch (type) {
                    case TASK_TYPE_ADD_BAICHAN:
                        view.onAddSucceeded();
                        break;
                }
            }
        }
    };
}
