/*
 * Uploads offline recitation counts through TaskRunner and, on success, folds them into the
 * articles' completed totals and into OfflineCountStore. syncOfflineArticles sends every pending
 * article in one batch, while uploadArticle sends a single article. Both share syncCallback, which
 * reads pendingArticles or currentArticle as they were set before the task started. A new call
 * made before a result arrives therefore changes which articles that result is applied to.
 */
package com.evvitix.nianfo.uiview.practice.offline.presenter;

import com.evvitix.nianfo.datautils.EmptyTaskListener;
import com.evvitix.nianfo.datautils.TaskCallback;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.ArticleModel;
import com.evvitix.nianfo.model.JewelModel;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.uiview.practice.offline.view.OfflineArticleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineSyncPresenter {
    private ArticleModel currentArticle;
    private OfflineArticleView view;
    private OfflineCountStore counter;
    private List<ArticleModel> pendingArticles;
    TaskCallback syncCallback = new EmptyTaskListener() {
        @Override
        public void onTaskResult(TaskType taskType, Object result, boolean cached) {
            // onFinish runs before both the error and the success handling, so the loading state
            // ends even on failure.
            view.onFinish();
            if (result instanceof Throwable) {
                // Any Throwable result is reported with code -1 and its message, and no counts
                // change.
                view.onError(-1, ((Throwable) result).getMessage());
            } else {
                switch (taskType) {
                    case TASK_TYPE_SYNC_OFFLINE_LECTION:
                        for (ArticleModel articleModel : pendingArticles) {
                            // The offline number is added to both today's and the overall
                            // completed count, then the model is persisted. Example: today 5,
                            // total 100 and offline 3 become 8 and 103.
                            articleModel.setTodayCompleted(articleModel.getTodayCompleted() +
                                    articleModel.getOfflineNum());
                            articleModel.setCountCompleted(articleModel.getCountCompleted() +
                                    articleModel.getOfflineNum());
                            DatabaseHelper.getInstance().saveModel(articleModel);
                        }
                        // Passing 0 re-derives the offline counter from what is already stored
                        // minus the local count, clears both counters and stamps the sync time.
                        counter.saveOfflineCount(0);
                        break;
                    case TASK_TYPE_UPDATE_LECTION:
                        // The uploaded number is passed negated, so it is subtracted from the
                        // stored offline count before the local count is taken off.
                        counter.saveOfflineCount(currentArticle.getOfflineNum() * -1);
                        break;
                }
                view.onSuccess(null);
            }
        }
    };

    public OfflineSyncPresenter(OfflineArticleView view) {
        this.view = view;
        this.counter = new OfflineCountStore();
    }

    private void uploadArticle(ArticleModel articleModel) {
        currentArticle = articleModel;
        JewelModel jewelModel = DatabaseHelper.getInstance().getJewelModel();
        ParamsModel params = new ParamsModel();
        params.put("incDoneNum", articleModel.getOfflineNum());
        params.put("lectionId", articleModel.getId());
        params.put("recDate", System.currentTimeMillis());
        if (jewelModel != null) {
            // The serial number is sent only when a JewelModel is stored.
            params.put("evvitixSn", jewelModel.getSerialNum());
        }
        TaskRunner.execute(TaskType.TASK_TYPE_UPDATE_LECTION, params, syncCallback);
    }

    /**
     * 同步离线功课
     *
     * @param offlineModels 离线功课
     */
    public void syncOfflineArticles(List<ArticleModel> offlineModels) {
        // A null or empty list returns without any view callback or task.
        if (offlineModels != null && offlineModels.size() > 0) {
            this.pendingArticles = offlineModels;
            List<Map<String, Object>> records = new ArrayList<>();
            for (ArticleModel articleModel : offlineModels) {
                Map<String, Object> record = new HashMap<>();
                record.put("lectionId", articleModel.getId());
                record.put("synchNum", articleModel.getOfflineNum());
                records.add(record);
            }
            view.onLoadStart();
            ParamsModel params = new ParamsModel();
            params.put("records", records);
            TaskRunner.execute(TaskType.TASK_TYPE_SYNC_OFFLINE_LECTION, params, syncCallback);
        }
    }
}
