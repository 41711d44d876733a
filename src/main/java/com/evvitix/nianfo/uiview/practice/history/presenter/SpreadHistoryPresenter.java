/*
 * Loads the user's spread activity history page by page on top of PageLoader. doLoad sends the
 * loader's pageSize and currentPage as a TASK_TYPE_QRY_MINE_ACTIVITY task. The callback first
 * calls onFinish on the view. It then passes either an error with code -1 after rollback, or the
 * parsed records with the append and last-page flags.
 */
package com.evvitix.nianfo.uiview.practice.history.presenter;

import com.google.gson.reflect.TypeToken;
import com.evvitix.nianfo.datautils.EmptyTaskListener;
import com.evvitix.nianfo.datautils.TaskCallback;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;
import com.evvitix.nianfo.uiview.practice.history.view.SpreadHistoryView;
import com.evvitix.nianfo.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SpreadHistoryPresenter extends SpreadPresenterBase {

    private SpreadHistoryView view;

    public SpreadHistoryPresenter(SpreadHistoryView view) {
        this.view = view;
    }

    @Override
    protected void doLoad() {
        HashMap<String, Object> params = new ParamsModel();
        params.put("pageSize",getPageSize());
        params.put("currentPage",getPage());
        TaskRunner.execute(TaskType.TASK_TYPE_QRY_MINE_ACTIVITY,params,taskCallback);
    }

    private TaskCallback taskCallback = new EmptyTaskListener(){
        @Override
        public void onTaskResult(TaskType taskType, Object data, boolean hasNext) {
            // onFinish comes before the result on both paths, so the view stops its loading
            // indicator even when parsing fails.
            view.onFinish();
            List<PrayerActivitySpreadModel> result;
            if(data instanceof Throwable){
                rollback();
                view.onError(-1, ((Throwable) data).getMessage());
            }else{
                try{
                    result = JsonUtils.fromJson(((JSONObject)data).optString("records"),
                            new TypeToken<List<PrayerActivitySpreadModel>>(){}.getType());
                }catch (Exception e){
                    result = new ArrayList<>();
                }
                // isLastPage gets the parsed count, so an empty page from a parse failure is
                // judged by a count of 0.
                view.onPageLoaded(result,isLoadMore(),isLastPage(result.size()));
            }
            setLoadMore(false);
        }
    };
}
