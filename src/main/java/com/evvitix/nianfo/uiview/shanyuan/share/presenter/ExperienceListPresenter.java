/*
 * Loads one activity's shared experiences page by page and passes each page to an
 * ExperienceListView. doLoad builds a request with the page size, the current page and a record
 * map holding the activity id, then runs the experience query with listCallback. listCallback
 * first ends the view's loading state. It then either rolls back and reports the error, or parses
 * the records and total count and delivers the page. The spread given to the constructor supplies
 * the activity id for every request.
 */
package com.evvitix.nianfo.uiview.shanyuan.share.presenter;

import com.google.gson.reflect.TypeToken;
import com.evvitix.nianfo.datautils.EmptyTaskListener;
import com.evvitix.nianfo.datautils.TaskCallback;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;
import com.evvitix.nianfo.uiview.shanyuan.share.view.ExperienceListView;
import com.evvitix.nianfo.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类描述：经验列表处理代理
 */

public class ExperienceListPresenter extends ShareSpreadPresenter {

    private ExperienceListView view;

    /**
     * Only its activity id is read, once per request in doLoad.
     */
    private PrayerActivitySpreadModel spread;

    public ExperienceListPresenter(PrayerActivitySpreadModel spread, ExperienceListView view) {
        this.spread = spread;
        this.view = view;
    }

    @Override
    public void showSpread(PrayerActivitySpreadModel spread) {
        // Forwards the argument as given; the stored spread is not used here.
        view.showSpread(spread);
    }

    @Override
    protected void doLoad() {
        HashMap<String, Object> param = new ParamsModel();
        param.put("pageSize", getPageSize());
        param.put("currentPage", getPage());

        // The activity filter goes under record as its own nested map, not at the top level of the
        // params.
        Map<String, Object> cond = new HashMap<>();
        cond.put("activityId", spread.getActivityId());
        param.put("record", cond);

        TaskRunner.execute(TaskType.TASK_TYPE_QRY_EXPERIENCE, param, listCallback);
    }

    @Override
    public void cancel() {

    }

    private TaskCallback listCallback = new EmptyTaskListener() {
        @Override
        public void onTaskResult(TaskType taskType, Object ret, boolean fromCache) {
            view.onFinish();
            List<PrayerActivitySpreadModel> list;

            if (ret instanceof Throwable) {
                // rollback, from the PageLoader base, runs before the error reaches the view, and
                // the error code here is always -1.
                rollback();
                view.onError(-1, ((Throwable) ret).getMessage());
            } else {
                try {
                    JSONObject result = (JSONObject) ret;
                    // A missing or malformed records field, or a result that is not a JSONObject,
                    // throws inside this try and lands in the catch below.
                    String sList = result.optString("records");
                    list = JsonUtils.fromJson(sList, new TypeToken<List<PrayerActivitySpreadModel>>(){}.getType());
                    // optInt gives 0 when totalCount is absent. This call runs only after the
                    // records parse, so on a parse failure the view keeps its earlier total.
                    view.setTotalCount(result.optInt("totalCount"));
                } catch (Exception e) {
                    // A parse failure is not reported as an error; an empty page is still
                    // delivered to onPageLoaded.
                    list = new ArrayList<>();
                }
                // isLastPage is judged from this page's size. isLoadMore is read here before
                // setLoadMore(false) resets it for the next request.
                view.onPageLoaded(list, isLoadMore(), isLastPage(list.size()));
                setLoadMore(false);
            }
        }
    };
}
