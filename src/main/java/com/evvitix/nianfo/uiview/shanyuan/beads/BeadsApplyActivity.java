/*
 * Screen for applying for beads with the user's delivery details and a chosen merit entry. A
 * refresh 100 ms after initView loads fruit type 4, which is used only for its image and to reveal
 * the data layout. Each onResume reloads the user into the name, phone and address fields. Submit
 * checks the merit, then name, phone and address in that order. onSuccess posts a web-refresh
 * event, shows a toast and leaves.
 */
package com.evvitix.nianfo.uiview.shanyuan.beads;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.base.BaseEvent;
import com.evvitix.nianfo.custom.view.ErrorLayout;
import com.evvitix.nianfo.custom.window.LoadingWindow;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.helper.RefreshUtils;
import com.evvitix.nianfo.model.BeadsApplyModel;
import com.evvitix.nianfo.model.FruitModel;
import com.evvitix.nianfo.model.MasterModel;
import com.evvitix.nianfo.model.MeritModel;
import com.evvitix.nianfo.model.UserModel;
import com.evvitix.nianfo.quote.imageview.RoundedImageView;
import com.evvitix.nianfo.uiview.ActivityLauncher;
import com.evvitix.nianfo.uiview.mine.usersettings.UserSettingsActivity;
import com.evvitix.nianfo.uiview.shanyuan.beads.presenter.MeritPresenter;
import com.evvitix.nianfo.uiview.shanyuan.beads.presenter.MeritPresenterImpl;
import com.evvitix.nianfo.uiview.shanyuan.beads.view.MeritView;
import com.evvitix.nianfo.util.CommUtils;
import com.evvitix.nianfo.util.EventPoster;

import java.util.List;

/**
 * Sends name, phone and address, plus the chosen merit's EvvitixId, through applyBeads.
 */
public class BeadsApplyActivity extends BaseActivity implements MeritView {

    @BindView(R.id.beadsapply_errorLayout)
    ErrorLayout errorLayout;
    @BindView(R.id.beadsapply_datalayout)
    View dataLayout;
    @BindView(R.id.beadsapply_refreshlayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.beadsapply_et_nickname)
    TextView mUsrNickname;
    @BindView(R.id.beadsapply_tv_master)
    TextView tvMaster;
    @BindView(R.id.beadsapply_tv_masterhint)
    TextView tvMasterHint;
    @BindView(R.id.beadsapply_tv_phone)
    TextView tvPhone;
    @BindView(R.id.beadsapply_tv_address)
    TextView tvAddress;

    /**
     * Replaced from DatabaseHelper on every resume and passed to user settings.
     */
    private UserModel user;
    /**
     * Null until the master list returns OK; submit refuses while it is null.
     */
    private MeritModel merit;

    private MeritPresenter presenter;
    private LoadingWindow loadingWindow;
    /**
     * Stays null until showFruitType runs; onError uses it to choose between the error layout and
     * a toast.
     */
    private FruitModel fruit;


    @Override
    protected void initView() {
        setTitle(R.string.activity_beads_apply_title);
        presenter = new MeritPresenterImpl(this);
        loadingWindow = new LoadingWindow(this);
        RefreshUtils.initRefreshLayout(this, mRefreshLayout);
        mRefreshLayout.setOnRefreshListener(refreshListener);


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        }, 100);
    }

    private void showUser() {
        user = DatabaseHelper.getInstance().getUserModel();

        mUsrNickname.setText(user.getFahao());
        tvPhone.setText(user.getPhoneId());
        tvAddress.setText(user.getReceiveAddress());
    }

    private void startRefresh() {
        mRefreshLayout.setRefreshing(true);
        refreshListener.onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityResult here handles only the master list, so edits made in user settings show
        // up through this re-read.
        showUser();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both a non-OK result and any other request code are ignored.
        if (resultCode == RESULT_OK && requestCode == ActivityLauncher.REQUEST_CODE_MASTER_LIST) {
            tvMasterHint.setVisibility(View.GONE);
            merit = (MeritModel) ActivityLauncher.getSerialParams(data);
            tvMaster.setText(merit.getFahao());
            // The avatar view stays hidden until a merit is chosen.
            ImageView ivMastar = (RoundedImageView) findViewById(R.id.beadsapply_iv_master);
            ivMastar.setVisibility(View.VISIBLE);
            Glide.with(this).load(merit.getHeadImage()).into(ivMastar);
        }
    }

    @OnClick({R.id.beadsapply_btn_nickname, R.id.beadsapply_btn_master, R.id.beadsapply_btn_address, R.id.beadsapply_btn_submit,  R.id.details_btn_reload})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.beadsapply_btn_nickname:
            // Both buttons open user settings with request code -1.
            case R.id.beadsapply_btn_address:
                ActivityLauncher.startActivity(this, UserSettingsActivity.class, user, -1);
                break;
            case R.id.beadsapply_btn_master:
                // MERIT_TYPE mode; the result is read back as a MeritModel, not a MasterModel.
                ActivityLauncher.startActivity(this, BeadsMasterListActivity.class, BeadsMasterListActivity.MERIT_TYPE, ActivityLauncher.REQUEST_CODE_MASTER_LIST);
                break;
            case R.id.beadsapply_btn_submit:
                // Validation uses the trimmed text shown in the fields, not the stored user model.
                String nickname = CommUtils.getTrimmedText(mUsrNickname);
                String phone = CommUtils.getTrimmedText(tvPhone);
                String address = CommUtils.getTrimmedText(tvAddress);
                if (merit == null){
                    showToast(getString(R.string.receiver_error_master));
                    return;
                }
                else if (TextUtils.isEmpty(nickname)) {
                    showToast(R.string.receiver_error_name);
                    return;
                } else if (TextUtils.isEmpty(phone)) {
                    showToast(R.string.receiver_error_phone);
                    return;
                } else if (TextUtils.isEmpty(address)) {
                    showToast(R.string.receiver_error_address);
                    return;
                }

                presenter.applyBeads(new BeadsApplyModel(nickname,phone,address,merit.getEvvitixId()));
                break;

            case R.id.details_btn_reload:
                startRefresh();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beads_apply);
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            errorLayout.hide();
            // Fruit type 4 is loaded only to show its image and reveal the data layout.
            presenter.loadFruitType(4);
        }
    };

    @Override
    public void onSuccess(List<MeritModel> list) {
        // The list argument is not read. The event asks other screens to refresh their web
        // content.
        EventPoster.post(BaseEvent.EventType.EVENT_TYPE_WEB_REFRESH);

        showToast(R.string.apply_suucess);
        // Leaves the screen right after the toast.
        onBackPressed();
    }

    @Override
    public void onLoadStart() {
        loadingWindow.show();
    }

    @Override
    public void onFinish() {
        loadingWindow.dismiss();
        // Also stops the pull-to-refresh spinner started by startRefresh.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onPageLoaded(List<MeritModel> list, boolean loadMore, boolean isEnd) {
        showMerits(list, loadMore, isEnd);
    }

    @Override
    public void onError(int index, String errmsg) {
        if (fruit == null) {
            // Before any fruit has loaded the error fills the screen and offers reload; after that
            // it is only a toast.
            errorLayout.showError(errmsg);
        } else {
            showToast(errmsg);
        }
    }

    @Override
    public void showMasters(List<MasterModel> list, boolean loadMore, boolean isEnd) {

    }

    @Override
    public void showFruitType(FruitModel fruitType) {
        this.fruit = fruitType;

        // Uses the app icon as a placeholder while the fruit image loads.
        Glide.with(this).load(fruitType.getFruitImg()).placeholder(R.mipmap.ic_launcher).into((ImageView) findViewById(R.id.beadsapply_iv_icon));
        dataLayout.setVisibility(View.VISIBLE);
    }

    public void showMerits(List<MeritModel> meritList, boolean loadMore, boolean isEnd) {

    }

    @Override
    public void showOrder(String order) {

    }
}
