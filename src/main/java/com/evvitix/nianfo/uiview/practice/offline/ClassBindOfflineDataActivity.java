/*
 * Lets the user spread a stored offline count across local articles and then sync them. initView
 * reads the syncable total, shows it, and asks a PracticeIndexPresenter for local articles, which
 * arrive in practiceView and fill the adapter. Tapping an article opens OfflineOperationWindow
 * with the amount still unassigned, and confirming writes the chosen number onto that article. The
 * merge button leads, directly or after a confirm dialog, to OfflineSyncPresenter, whose success
 * clears stored counts, posts a local refresh event and closes the screen.
 */
package com.evvitix.nianfo.uiview.practice.offline;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.base.BaseEvent;
import com.evvitix.nianfo.custom.window.AlertWindow;
import com.evvitix.nianfo.custom.window.LoadingWindow;
import com.evvitix.nianfo.custom.window.OfflineOperationWindow;
import com.evvitix.nianfo.custom.window.OfflineOperationWindow.OnOfflineNumChangedListener;
import com.evvitix.nianfo.outline.RoundOutlineProvider;
import com.evvitix.nianfo.uiview.practice.index.presenter.BasePracticeIndexPresenter;
import com.evvitix.nianfo.uiview.practice.index.presenter.PracticeIndexPresenter;
import com.evvitix.nianfo.uiview.practice.index.view.EmptyPracticeIndexView;
import com.evvitix.nianfo.uiview.practice.index.view.PracticeIndexView;
import com.evvitix.nianfo.uiview.practice.offline.adapter.OfflineArticleAdapter;
import com.evvitix.nianfo.uiview.practice.offline.presenter.OfflineCountStore;
import com.evvitix.nianfo.uiview.practice.offline.presenter.OfflineSyncPresenter;
import com.evvitix.nianfo.uiview.practice.offline.view.OfflineArticleView;
import com.evvitix.nianfo.util.CommUtils;
import com.evvitix.nianfo.util.EventPoster;
import com.evvitix.nianfo.model.ArticleModel;

import java.util.List;

public class ClassBindOfflineDataActivity extends BaseActivity implements OfflineArticleView {

    @BindView(R.id.offline_tv_data)
    TextView tvOfflineData;
    @BindView(R.id.offline_listView)
    ListView listView;
    @BindView(R.id.offline_btn_merge)
    View btnSync;

    private OfflineArticleAdapter offlineAdapter;
    private OfflineCountStore offlineDataManager;
    private OfflineOperationWindow operationWindow;
    private OfflineSyncPresenter syncPresenter;
    private BasePracticeIndexPresenter practicePresenter;
    private LoadingWindow loadingWindow;

    /**
     * Read once in initView; each later check subtracts the adapter's assigned total from it.
     */
    private int offlineTotal = 0;
    private AlertWindow confirmDialog;

    private void setOfflineCount(int count) {
        tvOfflineData.setText(String.valueOf(count));
    }

    @Override
    protected void initView() {
        offlineDataManager = new OfflineCountStore();
        offlineTotal = offlineDataManager.getSyncableCount();
        setOfflineCount(offlineTotal);

        offlineAdapter = new OfflineArticleAdapter(this);
        listView.setAdapter(offlineAdapter);
        // Clips the list to 12dp rounded corners, converted to pixels for the device.
        listView.setOutlineProvider(new RoundOutlineProvider(CommUtils.dp2px(12.0F)));
        listView.setClipToOutline(true);

        operationWindow = new OfflineOperationWindow(this);
        operationWindow.setConfirmListener(operationListener);

        syncPresenter = new OfflineSyncPresenter( this);

        loadingWindow = new LoadingWindow(this);
        confirmDialog = new AlertWindow(this);
        // The activity handles the dialog's clicks, so its submit button reaches onClick as
        // alert_btn_submit.
        confirmDialog.setOnClickListener(this);

        // Only loadLocalArticles is called here, so the list shows stored articles and no network
        // page is requested.
        practicePresenter = new PracticeIndexPresenter(getApplicationContext(), practiceView);
        practicePresenter.loadLocalArticles();
    }

    @Override
    protected void setStatusBarWhite() {
        super.setStatusBar(getResources().getColor(R.color.color_6), 0, true);
    }

    /**
     * Errors from local loading are ignored, and the other callbacks stay no-ops.
     */
    private PracticeIndexView practiceView = new EmptyPracticeIndexView(){
        @Override
        public void onPageLoaded(List<ArticleModel> data, boolean loadMore, boolean isLastPage) {
            offlineAdapter.setData(data);
        }

        @Override
        public void onError(int code, String msg) {

        }

    };

    @Override
    public void onSuccess(ArticleModel model) {
        offlineDataManager.clearCounts();
        EventPoster.post(BaseEvent.EventType.EVENT_TYPE_CLASS_REFRESH_LOCAL);

        showToast(R.string.offline_sync_success);
        onBackPressed();
    }

    private OnOfflineNumChangedListener operationListener = new OnOfflineNumChangedListener() {
        @Override
        public void onConfirm(ArticleModel article, int num) {
            // The sync button is enabled only while the adapter's assigned total is above 0.
            article.setOfflineNum(num);
            offlineAdapter.notifyDataSetChanged();
            btnSync.setEnabled(offlineAdapter.getOfflineTotal() > 0);
        }
    };

    @Override
    public void onBackPressed() {
        super.exitActivity();
    }

    @OnItemClick(R.id.offline_listView)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArticleModel article = offlineAdapter.getItem(position);

        // This is what remains unassigned: with 10 offline and 7 assigned, canUse is 3. An article
        // already holding a number can be reopened even at 0 to change it; otherwise a toast says
        // nothing is left.
        int canUse = offlineTotal - offlineAdapter.getOfflineTotal();
        if (canUse > 0 || article.getOfflineNum() > 0) {
            operationWindow.showWithArticle(article, canUse);
        } else {
            showToast(R.string.not_have_offline_data);
        }
    }

    @Override
    @OnClick(R.id.offline_btn_merge)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.offline_btn_merge:
                // If part of the total is still unassigned, the user confirms first; otherwise a
                // simulated click on the dialog's submit button comes straight back into this
                // method under alert_btn_submit.
                int leftNum = offlineTotal - offlineAdapter.getOfflineTotal();
                if (leftNum > 0) {
                    confirmDialog.showResTexts(R.string.offline_delete_tips,
                            R.string.cancel, R.string.keep_on);
                }else{
                    confirmDialog.findViewById(R.id.alert_btn_submit).performClick();
                }
                break;
            case R.id.alert_btn_submit:
                List<ArticleModel> offlineData = offlineAdapter.getOfflineArticles();
                syncPresenter.syncOfflineArticles(offlineData);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_bind_offline_data);
    }

    /**
     * These loading callbacks belong to OfflineArticleView; the practice presenter reports to
     * practiceView instead, so local loading shows no window.
     */
    @Override
    public void onLoadStart() {
        loadingWindow.show();
    }

    @Override
    public void onFinish() {
        loadingWindow.dismiss();
    }

    @Override
    public void onError(int code, String msg) {
        // Errors from practiceView never arrive here.
        showToast(msg);
    }
}
