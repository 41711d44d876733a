/*
 * Loads the user's experience history one page at a time, using PageLoader's paging state. doLoad
 * sends the page size and current page as a TASK_TYPE_QRY_MINE_EXPERIENCE task. The callback ends
 * the view's loading state, then does one of two things: it rolls back and reports the error, or
 * it parses the records array and passes the page on with the load-more flag and a last-page flag
 * taken from its size.
 */
package com.evvitix.nianfo.uiview.practice.history.presenter;

import com.google.gson.reflect.TypeToken;
import com.evvitix.nianfo.datautils.EmptyTaskListener;
import com.evvitix.nianfo.datautils.TaskCallback;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.model.PrayerActivityExperienceModel;
import com.evvitix.nianfo.uiview.practice.history.view.ExperienceHistoryView;
import com.evvitix.nianfo.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ExperienceHistoryPresenter extends ExperiencePresenterBase {

    private ExperienceHistoryView view;

    public ExperienceHistoryPresenter(ExperienceHistoryView view) {
        this.view = view;
    }

    @Override
    protected void doLoad() {
        HashMap<String, Object> params = new ParamsModel();
        params.put("pageSize",getPageSize());
        params.put("currentPage",getPage());
        TaskRunner.execute(TaskType.TASK_TYPE_QRY_MINE_EXPERIENCE,params,taskCallback);
    }

    /**
     * Handles both failure and success: a Throwable result is the failure case, and anything else
     * is read as a JSONObject.
     */
    private TaskCallback taskCallback = new EmptyTaskListener(){
        @Override
        public void onTaskResult(TaskType taskType, Object data, boolean hasNext) {
            view.onFinish();
            List<PrayerActivityExperienceModel> result;
            if(data instanceof Throwable){
                rollback();
                view.onError(-1, ((Throwable) data).getMessage());
            }else{
                try{
                    // Any exception here, including a ClassCastException when data is not a
                    // JSONObject, leaves an empty page instead of an error.
                    result = JsonUtils.fromJson(((JSONObject)data).optString("records"),
                            new TypeToken<List<PrayerActivityExperienceModel>>(){}.getType());
                }catch (Exception e){
                    result = new ArrayList<>();
                }
                view.onPageLoaded(result,isLoadMore(),isLastPage(result.size()));
            }
            // Runs on both paths, so the load-more flag is false after every result.
            setLoadMore(false);
        }
    };
}
