/*
 * Sends add-record and cover-upload requests through TaskRunner and reports each outcome to a
 * CustomRecordView. Both public methods call view.onLoadStart first. They then pass their
 * parameters to TaskRunner with one shared listener. That listener turns any Throwable result into
 * onError and otherwise branches on the task type. A successful add is also copied into an
 * ArticleModel and saved through DatabaseHelper before the view gets onFinish and onSuccess.
 */
package com.evvitix.nianfo.uiview.lection.article.custom.presenter;

import android.text.TextUtils;

import com.evvitix.nianfo.datautils.EmptyTaskListener;
import com.evvitix.nianfo.datautils.TaskCallback;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.ArticleModel;
import com.evvitix.nianfo.model.CustomCultivationModel;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.model.RecordModel;
import com.evvitix.nianfo.uiview.lection.article.custom.view.CustomRecordView;
import com.evvitix.nianfo.util.JsonUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class CustomCultivationPresenter implements CustomCultivationCallback {

    private CustomRecordView view;

    /**
     * Both requests share this listener, so the switch on mTaskType is what separates an upload
     * result from an add result. isSucceed is not read; only the result's type and contents decide
     * the outcome.
     */
    private TaskCallback taskListener = new EmptyTaskListener(){
        @Override
        public void onTaskResult(TaskType mTaskType, Object result, boolean isSucceed) {
            // A Throwable result goes straight to onError with code -1, before the type switch, so
            // onFinish is not called on this path.
            if (result instanceof Throwable) {
                view.onError(-1, ((Throwable) result).getMessage());
            } else {
                // Task types other than the two cases below produce no view callback at all.
                switch (mTaskType) {
                    case TASK_TYPE_FILE_UPLOAD:{
                        // A result that is not a Throwable is cast to JSONObject. Both "url" and
                        // "path" must be present, or the view gets onError and onCoverUploaded is
                        // never reached.
                        JSONObject obj = (JSONObject)result;
                        if(!obj.has("url") || !obj.has("path")){
                            view.onError(-1, "封面上传失败");
                            return;
                        }
                        // onFinish is called before onCoverUploaded. The check above ensures both
                        // keys exist when optString reads them.
                        view.onFinish();
                        view.onCoverUploaded(obj.optString("url"), obj.optString("path"));
                        break;
                    }
                    case TASK_TYPE_ADD_CUSTOMCULTIVATION:{
                        final JSONObject obj = (JSONObject)result;
                        // "record" is a JSON string parsed into RecordModel; if it is absent,
                        // empty or unparsable, handling ends here and the view gets onError.
                        if(!obj.has("record") || TextUtils.isEmpty(obj.optString("record"))){
                            view.onError(-1, "添加失败");
                            return;
                        }
                        final RecordModel record = JsonUtils.fromJson(obj.optString("record"), RecordModel.class);
                        if(record == null){
                            view.onError(-1, "添加失败");
                            return;
                        }
                        // The parsed record is mirrored into an ArticleModel and saved locally
                        // before the view is notified. recordId takes the record's id, while the
                        // article's own id is set from the record's lection id.
                        final ArticleModel article = new ArticleModel();
                        article.setTitle(record.getTitle());
                        article.setCountCompleted(record.getDoneNum());
                        article.setCountTarget(record.getTotalTargetNum());
                        article.setTodayCompleted(record.getTodayDoneNum());
                        article.setTodayTarget(record.getDailyTargetNum());
                        article.setRecordId(record.getId());
                        article.setId(record.getLectionId());
                        article.setPosttime(record.getCreateTime());
                        article.setPrayerWord(record.getPrayerWord());
                        article.setCover(record.getCover());
                        article.setContent(record.getContent());
                        article.setLectionType(record.getLectionType());
                        DatabaseHelper.getInstance().saveModel(article);
                        view.onFinish();
                        view.onSuccess(record);
                    }
                }
            }
        }
    };

    public CustomCultivationPresenter(CustomRecordView view){
        this.view = view;
    }

    @Override
    public void addRecord(CustomCultivationModel record) {
        view.onLoadStart();
        // The record object is put whole under "record", and operType is always "1" for this
        // request.
        HashMap<String, Object> params = new ParamsModel();
        params.put("record", record);
        params.put("operType", "1");
        TaskRunner.execute(TaskType.TASK_TYPE_ADD_CUSTOMCULTIVATION, params, taskListener);
    }

    @Override
    public void uploadCover(long recordId, String coverPath) {
        view.onLoadStart();
        HashMap<String, Object> params = new ParamsModel();
        // The path is wrapped in a File and sent with executeMultipart; the result comes back as
        // TASK_TYPE_FILE_UPLOAD in the shared listener.
        params.put("file", new File(coverPath));
        TaskRunner.executeMultipart(TaskType.TASK_TYPE_FILE_UPLOAD, params, taskListener);
    }

}
