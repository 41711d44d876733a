/*
 * Sends five kinds of TaskRunner requests for the merit screens and routes every reply through the
 * shared queryListener. That listener switches on TaskType and calls the matching MeritView
 * method. Paged loading comes from PageLoader: doLoad sends the current page and page size, and
 * pageType decides which master list is fetched, so setPageType has to be called before loading.
 * applyBeads and createOrder start the view's loading state, and the listener always ends it with
 * onFinish before doing anything else.
 */
package com.evvitix.nianfo.uiview.shanyuan.beads.presenter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.evvitix.nianfo.datautils.EmptyTaskListener;
import com.evvitix.nianfo.uiview.shanyuan.beads.BeadsMasterListActivity;
import com.evvitix.nianfo.datautils.TaskCallback;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.model.BaseOrderModel;
import com.evvitix.nianfo.model.BeadsApplyModel;
import com.evvitix.nianfo.model.FruitModel;
import com.evvitix.nianfo.model.MasterModel;
import com.evvitix.nianfo.model.MeritModel;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.uiview.shanyuan.beads.view.MeritView;
import com.evvitix.nianfo.util.JsonUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MeritPresenterImpl extends MeritPresenter {
    private MeritView view;
    /**
     * Holds the list type that doLoad requests. It is 0 until setPageType runs. Any value other
     * than BeadsMasterListActivity.MERIT_TYPE selects the bless-master query.
     */
    private int pageType;
    public MeritPresenterImpl(MeritView view){
        this.view = view;
    }

    /**
     * One listener serves all five task types. The failure branch does not check taskType, so a
     * failed fruit lookup, order or apply also calls rollback, just as a failed page load does.
     */
    TaskCallback queryListener = new EmptyTaskListener() {
        @Override
        public void onTaskResult(TaskType taskType, Object data, boolean isPostData) {
            view.onFinish();
            if(data instanceof Throwable) {
                // rollback runs before the error reaches the view, whatever kind of task failed.
                rollback();
                view.onError(-1, ((Throwable) data).getMessage());
            }else {
                switch (taskType) {
                    case TASK_TYPE_QRY_CREARE_ORDER: {
                        // The new order number comes back as a plain string under "record". If it
                        // is empty or missing, the view gets an error and showOrder is not called.
                        String order = ((JSONObject) data).optString("record");
                        if (TextUtils.isEmpty(order)) {
                            view.onError(-1, "订单加载失败");
                        } else {
                            view.showOrder(order);
                        }
                        break;
                    }
                    case TASK_TYPE_QRY_FRUIT_TYPE: {
                        String recordJson = ((JSONObject) data).optString("record");
                        // "record" holds the fruit data as a JSON string. If JsonUtils returns
                        // null, the view gets an error instead of a null FruitModel.
                        FruitModel fruit = JsonUtils.fromJson(recordJson, FruitModel.class,null);
                        if(fruit == null){
                            view.onError(-1,"数据加载异常");
                        }else{
                            view.showFruitType(fruit);
                        }
                        break;
                    }
                    case TASK_TYPE_QRY_BEADS_MASTER: {
                        String recordsJson = ((JSONObject) data).optString("records");
                        List<MeritModel> list = JsonUtils.fromJson(recordsJson,
                                new TypeToken<List<MeritModel>>() {
                                }.getType(), null);

                        if (list == null) {
                            view.onError(-1, "数据加载异常");
                        } else {
                            // isLoadMore tells the view whether to append or replace the list.
                            // isLastPage is worked out by PageLoader from the number of records in
                            // this page.
                            view.onPageLoaded(list, isLoadMore(), isLastPage(list.size()));
                        }
                        // The flag is cleared even when parsing failed, so isLoadMore reports
                        // false until PageLoader sets it again.
                        setLoadMore(false);
                        break;
                    }
                    case TASK_TYPE_QRY_BLESS_MASTER: {
                        String recordsJson = ((JSONObject) data).optString("records");
                        List<MasterModel> list = JsonUtils.fromJson(recordsJson,
                                new TypeToken<List<MasterModel>>() {
                                }.getType(), null);

                        if (list == null) {
                            view.onError(-1, "数据加载异常");
                        } else {
                            // Bless masters go to showMasters rather than onPageLoaded, because
                            // the view's paged callback is typed for MeritModel lists.
                            view.showMasters(list,isLoadMore(), isLastPage(list.size()));
                        }
                        setLoadMore(false);
                        break;
                    }
                    case TASK_TYPE_APPLY_BEADS:{
                        // A successful apply carries no payload.
                        view.onSuccess(null);
                        break;
                    }
                }
            }
        }
    };

    @Override
    public void loadFruitType(int type) {
        HashMap<String,Object> params = new ParamsModel();
        params.put("record",type);
        TaskRunner.execute(TaskType.TASK_TYPE_QRY_FRUIT_TYPE,params,queryListener);
    }

    @Override
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    @Override
    protected void doLoad() {
        // Page requests send currentPage and pageSize from PageLoader. pageType only chooses which
        // TaskType carries them.
        HashMap<String,Object> params = new ParamsModel();
        params.put("currentPage",getPage());
        params.put("pageSize",getPageSize());
       TaskRunner.execute(pageType == BeadsMasterListActivity.MERIT_TYPE ? TaskType.TASK_TYPE_QRY_BEADS_MASTER :
               TaskType.TASK_TYPE_QRY_BLESS_MASTER,params,queryListener);
    }

    public int getPageType() {
        return pageType;
    }

    @Override
    public void applyBeads(BeadsApplyModel apply) {
        view.onLoadStart();
        HashMap<String,Object> params = new ParamsModel();
        params.put("record",apply);
        // The apply model travels under "record", and operType is always 1 for this request.
        params.put("operType",1);
        TaskRunner.execute(TaskType.TASK_TYPE_APPLY_BEADS,params,queryListener);
    }

    @Override
    public void createOrder(BaseOrderModel base) {
        view.onLoadStart();
        HashMap<String,Object> params = new ParamsModel();
        // The order model travels under "record", and the order number returned is delivered
        // through showOrder.
        params.put("record",base);
        TaskRunner.execute(TaskType.TASK_TYPE_QRY_CREARE_ORDER,params,queryListener);
    }

    @Override
    public void cancel() {

    }
}
