/*
 * Loads the users attached to one beads order and hands them to a BeadsListView. PageLoader drives
 * doLoad, which sends the order number from the BeadsShareModel through TaskRunner. The reply goes
 * to queryListener, which parses record.userInfoList and passes the list to the view. On failure
 * it reports through view.onError, and if the task itself failed it also calls PageLoader's
 * rollback.
 */
package com.evvitix.nianfo.uiview.shanyuan.beads.presenter;

import com.google.gson.reflect.TypeToken;
import com.evvitix.nianfo.datautils.EmptyTaskListener;
import com.evvitix.nianfo.datautils.TaskCallback;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.model.BeadsListModel;
import com.evvitix.nianfo.model.BeadsShareModel;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.uiview.shanyuan.beads.view.BeadsListView;
import com.evvitix.nianfo.util.JsonUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class BeadsListPresenter extends BeadsBasePresenter {
    private BeadsListView view;
    private BeadsShareModel shareModel;

    public BeadsListPresenter(BeadsListView view,BeadsShareModel shareModel){
        this.view = view;
        this.shareModel = shareModel;
    }
    /**
     * This callback handles every reply. It calls view.onFinish first, so the loading state ends
     * whether the task succeeded, failed or returned data that could not be parsed.
     */
    private TaskCallback queryListener = new EmptyTaskListener() {
        @Override
        public void onTaskResult(TaskType taskType, Object data, boolean isPostData) {
            view.onFinish();
            if(data instanceof Throwable){
                view.onError(-1,((Throwable) data).getMessage());
                rollback();
                return;
            }

            JSONObject obj = (JSONObject)data;
            // The user list is a JSON string nested under record.userInfoList. The TypeToken lets
            // JsonUtils build a List<BeadsListModel> from it. A null result is reported as a load
            // failure.
            String userListJson = obj.optJSONObject("record").optString("userInfoList");
            List<BeadsListModel> list = JsonUtils.fromJson(userListJson,new TypeToken<List<BeadsListModel>>(){}.getType(),null);
            if(list != null){
                // The whole list arrives in one call. It is passed with false for load-more and
                // true for last page.
                view.onPageLoaded(list,false,true);
            }else{
                view.onError(-1,"数据加载失败");
            }
            // The load-more flag is cleared after every reply that reaches this point, whether or
            // not parsing worked. A failed task returns earlier and skips this step.
            setLoadMore(false);
        }
    };

    @Override
    public void cancel() {

    }

    @Override
    protected void doLoad() {
        HashMap<String,Object> params = new ParamsModel();
        // The request sends only the order number under "record", with no page or page size, so
        // one request returns the whole list.
        params.put("record",shareModel.getOrderNo());
        TaskRunner.execute(TaskType.TASK_TYPE_QRY_BEADS_LIST,params,queryListener);
    }
}
