/*
 * Shows one shared experience with its comments and gives users whose master level is 300 an input
 * for commenting. initView builds a header from the activity model passed through
 * ActivityLauncher, wires the refresh layout and the list, and creates the ShareCommentPresenter
 * for the experience id. It starts the first refresh 100 ms later. Each refresh hides the error
 * view, resets the list and calls presenter.load. The results come back through onSuccess, and
 * onFinish stops every loading indicator. A posted comment comes back through showComment, which
 * appends it and hides the input.
 */
package com.evvitix.nianfo.uiview.shanyuan.share;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.base.SimpleTextWatcher;
import com.evvitix.nianfo.custom.refreshview.LoadMoreListView;
import com.evvitix.nianfo.custom.view.ErrorLayout;
import com.evvitix.nianfo.custom.window.LoadingWindow;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.helper.RefreshUtils;
import com.evvitix.nianfo.model.CommentModel;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;
import com.evvitix.nianfo.uiview.ActivityLauncher;
import com.evvitix.nianfo.uiview.shanyuan.share.adapter.CommentListAdapter;
import com.evvitix.nianfo.uiview.shanyuan.share.presenter.ShareCommentPresenter;
import com.evvitix.nianfo.uiview.shanyuan.share.presenter.ShareCommentPresenterImpl;
import com.evvitix.nianfo.uiview.shanyuan.share.view.CommentView;
import com.evvitix.nianfo.util.CommUtils;

import java.util.List;

/**
 * 分享内容
 */
public class LocalShareDetailsActivity extends BaseActivity implements CommentView {
    @BindView(R.id.sharedetails_refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.sharedetails_errorLayout)
    ErrorLayout errorLayout;
    @BindView(R.id.sharedetails_listview)
    LoadMoreListView mListView;
   @BindView(R.id.sharedetails_btn_submit)
    View btnSubmit;

    @BindView(R.id.sharedetails_et_input)
    EditText etInput;
    /**
     * Header view that initView inflates and adds to the list. bindActivity, titleView and
     * contentView all read from it, so it must be inflated before any of them run.
     */
    View headerView;
    private TextView titleView,contentView;
    /**
     * True only when masterLevel is 300. It gates the comment input shown in onSuccess.
     */
    private boolean isMaster;

    private ShareCommentPresenter presenter;
    private PrayerActivitySpreadModel activityData;
    private LoadingWindow loadingDialog;
    private CommentListAdapter adapter;
    /**
     * Submit stays enabled only while getTrimmedText returns non-empty text.
     */
    private TextWatcher inputWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            btnSubmit.setEnabled(!TextUtils.isEmpty(CommUtils.getTrimmedText(etInput)));
        }
    };
    @Override
    protected void initView() {
        setTitle(R.string.sharedetails_title);
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_local_share_details_head,null);
        titleView = (TextView) headerView.findViewById(R.id.sharedetails_tv_title);
        contentView = (TextView) headerView.findViewById(R.id.sharedetails_tv_content);

        // The header is added before setAdapter, which ListView requires on older Android
        // versions.
        mListView.addHeaderView(headerView);
        RefreshUtils.initRefreshLayout(this,mRefreshLayout);
        mRefreshLayout.setOnRefreshListener(refreshListener);
        mListView.setSwipeRefreshLayout(mRefreshLayout);
        mRefreshLayout.setOnRefreshListener(refreshListener);
        adapter = new CommentListAdapter(this);
        mListView.setAdapter(adapter);
        // The screen must be opened with a PrayerActivitySpreadModel. bindActivity uses it on the
        // next line, and the presenter takes its experience id.
        activityData = (PrayerActivitySpreadModel)ActivityLauncher.getSerialParams(this);
        bindActivity(activityData);
        // The list stays hidden until onSuccess makes it visible.
        mListView.setVisibility(View.INVISIBLE);
        loadingDialog = new LoadingWindow(this);
        etInput.addTextChangedListener(inputWatcher);
        // The master level is read once, when the screen is set up. A level that changes while the
        // screen is open is not picked up.
        isMaster = DatabaseHelper.getInstance().getUserModel().getMasterLevel() == 300;

        presenter = new ShareCommentPresenterImpl(activityData.getExperienceId(),this);
        // The first load is posted 100 ms after initView, on the thread that created the Handler.
        // It goes through startRefresh, so the spinner shows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        },100);

    }


    /**
     * Used both for the user's pull gesture and for startRefresh, which calls it directly. Either
     * way, the error view is hidden and the list is reset before loading.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            errorLayout.hide();
            mListView.reset();
           presenter.load();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_share_details);

    }

    @Override
    @OnClick({R.id.details_btn_reload,R.id.sharedetails_btn_submit,R.id.sharedetails_mainlayout})
    public void onClick(View v) {
        // details_btn_reload retries through startRefresh and submit posts a comment. Any other
        // bound id, which is only the main layout, just hides the soft keyboard.
        if(v.getId() == R.id.details_btn_reload){
            startRefresh();
        }else if(v.getId() == R.id.sharedetails_btn_submit){
            //评论分享
            String remark = CommUtils.getTrimmedText(etInput);
            // The trimmed text is checked again at click time. If it is empty, a toast is shown
            // and nothing is posted.
            if(TextUtils.isEmpty(remark)){
                showToast(R.string.comment_content_not_be_null);
                return;
            }
            // The comment is posted as the current user from DatabaseHelper, using the trimmed
            // text.
            presenter.postComment(DatabaseHelper.getInstance().getUserModel(),remark);

        }else{
            CommUtils.hideSoftInput(this);
        }
    }

    /**
     * Calling onRefresh directly does not show the SwipeRefreshLayout spinner, so the spinner is
     * switched on here first.
     */
    private void startRefresh() {

        mRefreshLayout.setRefreshing(true);
        refreshListener.onRefresh();
    }

    /**
     * Fills the header from the passed-in model before any network reply arrives. The lection
     * title and buddhist text come from the getActivityLection getters, whereas LocalShareActivity
     * uses getLectionTitle and getBuddhist.
     */
    private void bindActivity(PrayerActivitySpreadModel model) {
        ((TextView)headerView.findViewById(R.id.sharehead_tv_activityTitle)).setText(getString(R.string.share_acttitle_tips,model.getActivityTitle()));
        ((TextView)headerView.findViewById(R.id.sharehead_tv_lectionTitle)).setText(getString(R.string.share_lectiontitle_tips,model.getActivityLectionTitle()));
        ((TextView)headerView.findViewById(R.id.sharehead_tv_buddhist)).setText(getString(R.string.share_buddhist_tips,model.getActivityLectionBuddhist()));
        Glide.with(this).load(model.getActivityCover())
                .into((ImageView) headerView.findViewById(R.id.sharehead_iv_icon));
    }

    @Override
    public void onSuccess(PrayerActivitySpreadModel model) {
        titleView.setText(model.getFahao());
        contentView.setText(model.getExperience());
        mListView.setVisibility(View.VISIBLE);
        // setData replaces the adapter's contents with the comments inside the detail model, so
        // the comments arrive with the detail rather than through showComments.
        adapter.setData(model.getCommentList());

        //是否是师父
        findViewById(R.id.sharedetails_comment_line).setVisibility(isMaster && model.getIfCommented() == 0 ? View.VISIBLE:View.GONE);
        // One condition drives both the divider and the input layout, so they show and hide
        // together. For example, a level-300 user on an experience whose getIfCommented is 0 sees
        // the input, and any other combination hides it.
        findViewById(R.id.sharedetails_comment_layout).setVisibility(isMaster && model.getIfCommented() == 0 ? View.VISIBLE:View.GONE);
    }

    /**
     * Does nothing; comments are loaded through onSuccess instead.
     */
    @Override
    public void showComments(boolean footer, List<CommentModel> data, boolean hasMore) {

    }

    @Override
    public void showComment(CommentModel data) {
           //评论提交成功
        adapter.add(data);
        // After a comment is posted, the divider and input are hidden, the same state onSuccess
        // sets once getIfCommented is no longer 0.
        findViewById(R.id.sharedetails_comment_line).setVisibility(View.GONE);
        findViewById(R.id.sharedetails_comment_layout).setVisibility(View.GONE);

    }

    @Override
    public void onError(int errCode, String message) {
        // Code -1 swaps the list for the error layout, whose reload button can start a new
        // refresh. Other codes only show a toast.
        if(errCode == -1){
            mListView.setVisibility(View.GONE);
            errorLayout.showError(message);
        }else{
            showToast(message);
        }

    }

    @Override
    public void onFinish() {
        // Runs after every request, so it closes the loading window, completes the list's load
        // state and stops the pull-to-refresh spinner in one place.
        loadingDialog.dismiss();
        mListView.loadComplete();
        mRefreshLayout.setRefreshing(false);

    }
    @Override
    public void onLoadStart() {
        loadingDialog.show();
    }
}
