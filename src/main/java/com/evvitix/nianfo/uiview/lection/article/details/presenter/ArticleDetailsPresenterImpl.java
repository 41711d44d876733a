/*
 * Implements the presenter by turning each screen action into an ArticleLoader request or a
 * TaskRunner task carried by a ParamsModel, then routing the results back to ArticleDetailsView.
 * Loading takes two steps: loadListener receives the article and stores it, then loadRecord
 * queries the user's record. Only the record result, or the logged-out path, shows the article
 * with its joined state. Join, update and finish share sendOperation, which leaves currentArticle
 * and finishing for taskListener to read when the result arrives. Local copies live in
 * DatabaseHelper: saved after join, update and progress, and deleted after finish.
 */
package com.evvitix.nianfo.uiview.lection.article.details.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.evvitix.nianfo.callback.ArticleCallback;
import com.evvitix.nianfo.callback.EmptyArticleCallback;
import com.evvitix.nianfo.datautils.EmptyTaskListener;
import com.evvitix.nianfo.datautils.TaskCallback;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.loader.ArticleLoader;
import com.evvitix.nianfo.loader.ArticlePresenter;
import com.evvitix.nianfo.model.ArticleModel;
import com.evvitix.nianfo.model.JewelModel;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.model.RecordModel;
import com.evvitix.nianfo.uiview.lection.article.details.view.ArticleDetailsView;
import com.evvitix.nianfo.util.JsonUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Drives the article details screen. It loads the article through ArticleLoader, then queries the
 * user's record before showing it. Join, target changes, finish, progress and chain submit go
 * through TaskRunner and report to taskListener.
 */
public class ArticleDetailsPresenterImpl implements ArticleDetailsPresenter {

    /**
     * Only triggerCounter posts to mainHandler. Every other view call runs on whatever thread
     * delivers the loader or task callback.
     */
    private ArticleDetailsView view;

    private boolean pending = false;

    private Handler mainHandler;

    private ArticleLoader requester;

    /**
     * loadedArticle is what the screen is given after a load. currentArticle is the article the
     * latest join, update, finish or progress call acted on.
     */
    private ArticleModel loadedArticle, currentArticle;

    /**
     * Reflects only the most recent sendOperation, so if calls overlap, a later call decides what
     * an earlier result does.
     */
    private boolean finishing;

    public ArticleDetailsPresenterImpl(Context context, ArticleDetailsView view) {
        // A main-looper Handler lets triggerCounter be called from any thread.
        mainHandler = new Handler(context.getMainLooper());
        this.view = view;
        // Java runs field initializers before the constructor body whatever their position in the
        // class, so loadListener is already set when it is passed here.
        requester = new ArticlePresenter(-1, loadListener);
    }

    @Override
    public void cancel() {

    }

    @Override
    public void triggerCounter() {
        mainHandler.post(new Runnable() {
            public void run() {
                view.onTriggerCounter();
            }
        });
    }

    @Override
    public void fetchArticle(int lectionId) {

        // The loading state ends only in loadRecord's logged-out branch, in the record query
        // result, or through onError.
        view.onLoadStart();
        // The result comes back in loadListener: onSuccess chains into loadRecord, and failures go
        // to view.onError.
        requester.loadDetail(lectionId);
    }

    @Override
    public void finishLecture(ArticleModel articleModel) {

        // loadListener does not override onLoadStart, so this runs EmptyArticleCallback's version
        // rather than view.onLoadStart.
        loadListener.onLoadStart();
        // sendOperation sets finishing for type 3 before the task starts, so its result deletes the
        // article instead of saving it.
        sendOperation(3, articleModel);
    }

    @Override
    public void loadRecord(int lectioId) {

        // Without a logged-in user there is no record to query. The article shows at once with
        // the lesson not joined. loadedArticle is null if no load has succeeded yet.
        HashMap<String,Object> params = new ParamsModel();
        if(DatabaseHelper.getInstance().getUserModel() != null) {
            RecordModel recordModel = new RecordModel();
            recordModel.setLectionId(lectioId);
            params.put("record", recordModel);
            // The result reaches taskListener as TASK_TYPE_QRY_ARTICLE_RECORD, which ends loading
            // and shows loadedArticle.
            TaskRunner.execute(TaskType.TASK_TYPE_QRY_ARTICLE_RECORD,params,taskListener);
        } else {
            view.onFinish();
            view.onSuccess(loadedArticle);
            view.setJoined(false);
        }
    }

    @Override
    public void updateLecture(ArticleModel articleModel) {

        sendOperation(2, articleModel);
    }

    @Override
    public ArticleModel getArticle(int articleId) {

        // Reads only the local database and makes no request, so it returns whatever join, update,
        // progress or the record query last saved.
        return DatabaseHelper.getInstance().getArticleById(articleId);
    }

    @Override
    public boolean joinLecture(ArticleModel article) {

        // Without a user the join is not sent, and the false return tells the caller the login
        // screen opened instead.
        if(DatabaseHelper.getInstance().getUserModel()==null) {
            view.openLogin();
            return false;
        }
        loadListener.onLoadStart();
        sendOperation(1, article);
        // true only means the request was sent. The outcome arrives later through setJoined or
        // onError.
        return true;
    }

    // type is the operType sent with the record: 1 join, 2 change targets and wish, 3 finish
    private void sendOperation(int type,ArticleModel articleModel) {
        currentArticle = articleModel;
        finishing = type == 3;
        HashMap<String,Object> params = new ParamsModel();
        RecordModel recordModel = new RecordModel();
        recordModel.setLectionId(articleModel.getId());
        recordModel.setTotalTargetNum(articleModel.getCountTarget());
        recordModel.setDailyTargetNum(articleModel.getTodayTarget());
        recordModel.setDoneNum(articleModel.getCountCompleted());
        recordModel.setTodayDoneNum(articleModel.getTodayCompleted());
        recordModel.setDailyTargetNum(articleModel.getTodayTarget());
        recordModel.setTitle(articleModel.getTitle());
        // createTime is stamped with the send time on every operation, updates and finish
        // included.
        recordModel.setCreateTime(System.currentTimeMillis());
        recordModel.setId(articleModel.getRecordId());
        recordModel.setPrayerWord(articleModel.getPrayerWord());
        params.put("operType", type);
        params.put("record", recordModel);
        TaskRunner.execute(TaskType.TASK_TYPE_DEAL_LECTION, params, taskListener);
    }

    @Override
    public void addProgress(ArticleModel mArticle, int progress) {
        // The UPDATE_LECTION result has no case in taskListener, so success is silent and only a
        // failure reaches the view, as onError with code -1.
        currentArticle = mArticle;
        JewelModel jewelModel = DatabaseHelper.getInstance().getJewelModel();
        HashMap<String,Object> params = new ParamsModel();
        params.put("incDoneNum", progress);
        params.put("lectionId", mArticle.getId());
        params.put("recDate", System.currentTimeMillis());
        // The serial number is sent only when a jewel model is stored; otherwise the key is
        // absent.
        if(jewelModel != null) {
            params.put("evvitixSn", jewelModel.getSerialNum());
        }
        TaskRunner.execute(TaskType.TASK_TYPE_UPDATE_LECTION, params, taskListener);
        // Saved right after the task starts, without waiting for its result, so the local copy
        // holds the progress even if the update fails.
        DatabaseHelper.getInstance().saveModel(mArticle);
    }

    private ArticleCallback loadListener = new EmptyArticleCallback() {

        @Override
        public void onSuccess(ArticleModel article) {

            // Kept because the view is given the article only after the record query returns.
            loadedArticle = article;
            loadRecord(article.getId());
        }

        @Override
        public void onCodeError(int taskType, int errorCode, String errorMsg) {
            view.onError(errorCode,errorMsg);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            view.onError(errorCode,errorMsg);
        }

    };

    @Override
    public void submitRecord(String evvitixSn, boolean onlyEvvitixToChain) {

        HashMap<String,Object> params = new ParamsModel();
        // Unlike the other tasks, "record" here holds the serial number string, not a RecordModel.
        params.put("record",evvitixSn);
        // When onlyEvvitixToChain is false, nothing is sent and no callback fires.
        if(onlyEvvitixToChain)
            TaskRunner.execute(TaskType.TASK_TYPE_BLOCKCHAIN_TASK_SUBMIT, params, taskListener);
    }

    private TaskCallback taskListener = new EmptyTaskListener(){

        @Override
        public void onTaskResult(TaskType type, Object obj, boolean mayContinue) {
            // Any Throwable counts as a failure. Chain submits report -100 so the view can tell
            // them apart from every other task, which reports -1.
            if(obj instanceof Throwable){
                if(type == TaskType.TASK_TYPE_BLOCKCHAIN_TASK_SUBMIT) {
                    view.onError(-100,((Throwable)obj).getMessage());
                } else {
                    view.onError(-1,((Throwable)obj).getMessage());
                }
            }
            else {
                switch (type) {
                    case TASK_TYPE_DEAL_LECTION:
                        // Stamped only on success, before the save or delete.
                        currentArticle.setPosttime(System.currentTimeMillis());
                        if(finishing) {
                            DatabaseHelper.getInstance().deleteModel(currentArticle);
                            // setJoined(false) still runs below after the screen is told to close.
                            view.close();
                        } else {
                            DatabaseHelper.getInstance().saveModel(currentArticle);
                        }
                        // After finishLecture, the lesson shows as not joined.
                        view.setJoined(!finishing);
                        break;
                    case TASK_TYPE_QRY_ARTICLE_RECORD:
                        // Called before the JSON is inspected, so loading ends even when the
                        // missing-record branch then reports an error.
                        view.onFinish();
                        JSONObject json = (JSONObject) obj;
                        // If the "record" key is missing, the load fails through onError. An empty
                        // or unparsable record still shows the article, as not joined.
                        if(json.has("record")) {
                            String record = json.optString("record");
                            RecordModel recordModel = null;
                            if(!TextUtils.isEmpty(record) && (recordModel =
                                    JsonUtils.fromJson(json.optString("record"),RecordModel.class)) != null) {
                                // For example, a record with doneNum 30 and dailyTargetNum 10 is
                                // saved as countCompleted 30 and todayTarget 10. This copy only
                                // goes to the database; the view is still given loadedArticle.
                                ArticleModel articleModel = new ArticleModel();
                                articleModel.setTitle(recordModel.getTitle());
                                articleModel.setCountCompleted(recordModel.getDoneNum());
                                articleModel.setCountTarget(recordModel.getTotalTargetNum());
                                articleModel.setTodayCompleted(recordModel.getTodayDoneNum());
                                articleModel.setTodayTarget(recordModel.getDailyTargetNum());
                                articleModel.setRecordId(recordModel.getId());
                                articleModel.setId(recordModel.getLectionId());
                                articleModel.setPosttime(recordModel.getCreateTime());
                                articleModel.setPrayerWord(recordModel.getPrayerWord());
                                articleModel.setCover(recordModel.getCover());
                                articleModel.setContent(recordModel.getContent());
                                articleModel.setLectionType(recordModel.getLectionType());
                                DatabaseHelper.getInstance().saveModel(articleModel);
                            }
                            view.onSuccess(loadedArticle);
                            // joined is true exactly when the record string was non-empty and
                            // parsed to a RecordModel.
                            view.setJoined(recordModel != null);
                        } else {
                            // Routed through loadListener so this failure reaches the view like a
                            // loader error, with code -1.
                            loadListener.onError(-1,"数据加载失败");
                        }
                        break;
                    case TASK_TYPE_BLOCKCHAIN_TASK_SUBMIT:
                        view.showSubmitSuccess();
                        break;
                }
            }
        }

    };
}
