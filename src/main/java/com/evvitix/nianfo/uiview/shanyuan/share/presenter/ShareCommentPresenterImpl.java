/*
 * Loads one experience's details and posts comments on it. Both results reach a CommentView
 * through a single callback that branches on the task type. load sends the experience id as record
 * to the details query. postComment builds a CommentModel from the user and the content, keeps it
 * in the comment field, and sends it with operType 1. On failure the callback reports -2 for a
 * post and -1 otherwise; on success it parses the details or shows the kept comment. cancel,
 * onStop and release do nothing.
 */
package com.evvitix.nianfo.uiview.shanyuan.share.presenter;

import com.evvitix.nianfo.datautils.EmptyTaskListener;
import com.evvitix.nianfo.datautils.TaskCallback;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.model.CommentModel;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;
import com.evvitix.nianfo.model.UserModel;
import com.evvitix.nianfo.uiview.shanyuan.share.view.CommentView;
import com.evvitix.nianfo.util.JsonUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 类描述：活动分享页的评论逻辑
 */

public class ShareCommentPresenterImpl implements ShareCommentPresenter {

    private CommentView view;
    private int experienceId;
    /**
     * The callback shows whatever this field holds when a post succeeds, which is the comment most
     * recently built by postComment.
     */
    private CommentModel comment;

    public ShareCommentPresenterImpl(int experienceId, CommentView view) {
        this.experienceId = experienceId;
        this.view = view;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void load() {
        HashMap<String, Object> param = new ParamsModel();
        // Here record is the bare experience id, not a model as in postComment.
        param.put("record", experienceId);
        TaskRunner.execute(TaskType.TASK_TYPE_QRY_EXPERIENCE_DETAILS, param, callback);
    }

    @Override
    public void release() {

    }

    @Override
    public void postComment(UserModel user, String content) {
        comment = new CommentModel();
        comment.setExperienceId(experienceId);
        comment.setEvvitixId(user.getEvvitixId());
        comment.setFahao(user.getFahao());
        comment.setHeadImage(user.getHeadImage());
        comment.setContent(content);
        // The creation time is set on the device in milliseconds, and this same object is what
        // showComment later displays.
        comment.setCreateTime(System.currentTimeMillis());

        HashMap<String, Object> param = new ParamsModel();
        param.put("record", comment);
        param.put("operType", 1);

        // Posting starts the loading state, but load does not call onLoadStart. The callback calls
        // onFinish for both tasks.
        view.onLoadStart();
        TaskRunner.execute(TaskType.TASK_TYPE_QRY_DEAL_COMMENT, param, callback);
    }

    private TaskCallback callback = new EmptyTaskListener() {
        @Override
        public void onTaskResult(TaskType taskType, Object ret, boolean fromCache) {
            view.onFinish();
            if (ret instanceof Throwable) {
                // Error codes by task: a failed post gives -2, and a failed details load gives -1.
                if (taskType == TaskType.TASK_TYPE_QRY_DEAL_COMMENT) {
                    view.onError(-2, ((Throwable) ret).getMessage());
                } else {
                    view.onError(-1, ((Throwable) ret).getMessage());
                }
                return;
            }

            switch (taskType) {
                case TASK_TYPE_QRY_EXPERIENCE_DETAILS:
                    try {
                        JSONObject result = (JSONObject) ret;
                        // An absent record, bad JSON, or a result that is not a JSONObject is
                        // caught below and reported as -1 with a fixed message.
                        String record = result.optString("record");
                        PrayerActivitySpreadModel spread = JsonUtils.fromJson(record, PrayerActivitySpreadModel.class);
                        view.onSuccess(spread);
                    } catch (Exception e) {
                        view.onError(-1, "数据加载失败");
                    }
                    break;
                case TASK_TYPE_QRY_DEAL_COMMENT:
                    // Shows the comment built on the device, not data returned by the server. Any
                    // task type other than these two is ignored.
                    view.showComment(comment);
                    break;
            }

        }
    };

}
