/*
 * Fetches practice data for the index screen and reports it to a PracticeIndexView. The activities
 * request always leads to load(), even when it fails, which starts the paged lection query built
 * in doLoad. Each lection record becomes an ArticleModel that is passed to the database as it is
 * converted. A later page goes straight to the view, while the first page triggers
 * loadLocalArticles, which reads and sorts stored articles on an executor and delivers them on the
 * main thread. Every task result ends by clearing the load-more flag and calling onFinish.
 */
package com.evvitix.nianfo.uiview.practice.index.presenter;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.datautils.TaskCallback;
import com.evvitix.nianfo.datautils.EmptyTaskListener;
import com.evvitix.nianfo.datautils.TaskExecutor;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.uiview.practice.index.view.PracticeIndexView;
import com.evvitix.nianfo.util.JsonUtils;
import com.evvitix.nianfo.model.ArticleModel;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;
import com.evvitix.nianfo.model.RecordModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PracticeIndexPresenter extends BasePracticeIndexPresenter {
    /**
     * Bound to the main looper so results read from the database reach the view on the UI thread.
     */
    private Handler mainHandler;
    private PracticeIndexView view;
    /**
     * Set from each lection page's size and reused by loadLocalArticles, which has no page size of
     * its own.
     */
    private boolean isLastPage;

    public PracticeIndexPresenter(Context context, PracticeIndexView view) {
        this.view = view;
        this.mainHandler = new Handler(context.getMainLooper());
    }

    @Override
    protected void doLoad() {
        // Page number and size come from PageLoader, and the response arrives in taskCallback as
        // TASK_TYPE_QRY_LECTION.
        HashMap<String, Object> params = new ParamsModel();
        params.put("currentPage", getPage());
        params.put("pageSize", getPageSize());
        TaskRunner.execute(TaskType.TASK_TYPE_QRY_LECTION, params, taskCallback);
    }

    @Override
    public void loadActivities() {
        ParamsModel params = new ParamsModel();
        TaskRunner.execute(TaskType.TASK_TYPE_QRY_MINE_PROCESS_ACTIVITY, params, taskCallback);
    }

    @Override
    public void loadLocalArticles(){
        TaskExecutor.getInstance().executeCached(new Runnable() {
            @Override
            public void run() {
                // Collections.sort relies on ArticleModel's own ordering; both the read and the
                // sort stay off the main thread.
                final List<ArticleModel> articles = DatabaseHelper.getInstance().getArticleModels();
                Collections.sort(articles);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Passes false for the load-more flag, so the view treats the list as a
                        // fresh page. isLastPage is whatever the last paged load set.
                        view.onPageLoaded(articles, false, isLastPage);
                    }
                });
            }
        });
    }

    @Override
    public void cancel() {

    }

    /**
     * Shared by both requests, so the task type picks the branch that handles each result.
     */
    private TaskCallback taskCallback = new EmptyTaskListener(){
        @Override
        public void onTaskResult(TaskType taskType, Object result, boolean successed) {
            // rollback runs before reporting. Only TASK_TYPE_QRY_MINE_PROCESS_ACTIVITY reports -1 and
            // still starts load(); every other failure reports -2.
            if (result instanceof Throwable) {
                rollback();
                if (taskType == TaskType.TASK_TYPE_QRY_MINE_PROCESS_ACTIVITY){
                    view.onError(-1, ((Throwable) result).getMessage());
                    load();
                }else{
                    view.onError(-2, ((Throwable) result).getMessage());
                }
            } else {
                switch (taskType) {
                    case TASK_TYPE_QRY_LECTION:
                        try {
                            JSONObject object = (JSONObject) result;
                            List<RecordModel> models = JsonUtils.fromJson(object.optString("records"), new TypeToken<List<RecordModel>>(){}.getType());
                            // A missing records array yields an empty page, so isLastPage is computed
                            // from 0.
                            if (models == null){
                                models = new ArrayList<>();
                            }
                            List<ArticleModel> articles = new ArrayList<>();
                            // The record's own id goes to recordId, while lectionId becomes the
                            // article id, which is the key the list adapter's addAll deduplicates
                            // on.
                            for (RecordModel model : models){
                                ArticleModel article = new ArticleModel();
                                article.setTitle(model.getTitle());
                                article.setCountCompleted(model.getDoneNum());
                                article.setCountTarget(model.getTotalTargetNum());
                                article.setTodayCompleted(model.getTodayDoneNum());
                                article.setTodayTarget(model.getDailyTargetNum());
                                article.setRecordId(model.getId());
                                article.setId(model.getLectionId());
                                article.setPosttime(model.getCreateTime());
                                article.setCover(model.getCover());
                                article.setContent(model.getContent());
                                article.setLectionType(model.getLectionType());
                                articles.add(article);
                                // Saved before the view hears anything, so the first-page path
                                // below reads this page back from the database.
                                DatabaseHelper.getInstance().saveModel(article);
                            }

                            isLastPage = isLastPage(models.size());

                            // A later page sends only its new articles with loadMore true, and
                            // onFinish then runs once more at the end of the callback; the first
                            // page is instead replaced by the sorted local set, which is posted
                            // asynchronously.
                            if (isLoadMore()) {
                                view.onFinish();
                                view.onPageLoaded(articles, isLoadMore(), isLastPage);
                            }else{
                                loadLocalArticles();
                            }
                        } catch (Exception e) {
                            // A failure in the cast, parsing or mapping reports code -1 and skips
                            // both isLastPage and the view update.
                            view.onError(-1, "数据解析异常");
                        }
                        break;
                    case TASK_TYPE_QRY_MINE_PROCESS_ACTIVITY:
                        // Starts empty so the view still receives a list when parsing throws.
                        List<PrayerActivitySpreadModel> activities = new ArrayList<>();

                        try {
                            JSONObject object = (JSONObject) result;
                            activities = JsonUtils.fromJson(object.optString("records"), new TypeToken<List<PrayerActivitySpreadModel>>(){}.getType());
                        }catch (Exception e){
                            // keep the empty list when the response cannot be parsed
                        }
                        // needLoop is always true here, and load() follows so lections load after
                        // activities whatever the parse outcome.
                        view.showActivities(activities, true);
                        load();
                        break;
                }
            }
            // Runs after every branch, errors included, so each result clears the load-more flag
            // and ends the view's loading state.
            setLoadMore(false);
            view.onFinish();
        }
    };
}
