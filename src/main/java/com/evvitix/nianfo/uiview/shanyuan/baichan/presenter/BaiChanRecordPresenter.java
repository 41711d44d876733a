/*
 * Loads pages of BaiChanModel records for a BaiChanRecordView through PageLoader. doLoad sends a
 * fixed first page of 20 items, plus recordCursor when it is positive. queryCallback ends the
 * loading state and parses the reply. On a query failure it calls rollback. After a parsed reply
 * or a parse error it clears load-more with setLoadMore(false).
 */
package com.evvitix.nianfo.uiview.shanyuan.baichan.presenter;

import com.google.gson.reflect.TypeToken;
import com.evvitix.nianfo.datautils.EmptyTaskListener;
import com.evvitix.nianfo.datautils.TaskCallback;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.loader.PageLoader;
import com.evvitix.nianfo.model.BaiChanModel;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.uiview.shanyuan.baichan.view.BaiChanRecordView;
import com.evvitix.nianfo.util.JsonUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class BaiChanRecordPresenter extends PageLoader {
    private BaiChanRecordView view;
    public BaiChanRecordPresenter(BaiChanRecordView view){
        this.view = view;

    }

    /**
     * Zero means no cursor. Any non-zero value both adds "record" to the request and makes
     * onPageLoaded report loadMore as true.
     */
    public long recordCursor = 0;
    @Override
    public void cancel() {

    }
    @Override
    public int getPageSize() {
        return 20;
    }

    @Override
    protected void doLoad() {
        HashMap<String, Object> params = new ParamsModel();
        // The page number never changes here; only the optional cursor varies between requests.
        params.put("currentPage", 1);
        params.put("pageSize", getPageSize());
        if(recordCursor > 0)
            params.put("record", recordCursor);
        TaskRunner.execute(TaskType.TASK_TYPE_QRY_BAICHAN_RECORD, params, queryCallback);
    }
    private TaskCallback queryCallback = new EmptyTaskListener() {
        @Override
        public void onTaskResult(TaskType type, Object result, boolean onUITask) {
            view.onFinish();
            if (result instanceof Throwable) {
                view.onError(-1, ((Throwable) result).getMessage());
                // Only a failed record query rolls back the PageLoader state. Other task types
                // just report the error.
                if (type == TaskType.TASK_TYPE_QRY_BAICHAN_RECORD) {
                    rollback();
                }
            } else {
                switch (type) {
                    case TASK_TYPE_QRY_BAICHAN_RECORD:
                        try {
                            // The reply's "data" field holds JSON as a string, so it is read as
                            // text and parsed a second time into jsonObject.
                            String str = ((JSONObject) result).optString("data");
                            JSONObject jsonObject = new JSONObject(str);
                            boolean existNextPage = JsonUtils.fromJson(jsonObject.optString("existNextPage"), boolean.class);
                            List<BaiChanModel> list = JsonUtils.fromJson(jsonObject.optString("dataList"), new TypeToken<List<BaiChanModel>>() {
                            }.getType());

                            // isEnd is the inverse of existNextPage. For example, existNextPage
                            // false with recordCursor 0 gives loadMore false and isEnd true.
                            view.onPageLoaded(list, recordCursor != 0, !existNextPage);
                        } catch (Exception e) {
                            // Any failure here, such as a reply that is not a JSONObject or
                            // malformed JSON, shows a fixed message with index -1 and does not
                            // roll back.
                            view.onError(-1, "数据加载失败");
                        }
                        // Runs after both a delivered page and a parse failure.
                        setLoadMore(false);
                        break;
                }
            }
        }
    };

}
