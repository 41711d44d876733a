/*
 * Screen for ordering a count of fruit type 4 for the current user with a chosen blessing master.
 * initView takes the count from the launch params, then schedules a refresh that calls
 * loadFruitType(4). showFruitType stores the fruit and fills in the unit price, count and total.
 * The next button checks the master and fahao, sends a BeadsOrderModel to createOrder, and
 * showOrder opens the cashier with the returned order. A pay-success event closes the screen.
 */
package com.evvitix.nianfo.uiview.shanyuan.beads;

import android.app.Activity;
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
import com.evvitix.nianfo.model.BeadsOrderModel;
import com.evvitix.nianfo.model.BeadsShareModel;
import com.evvitix.nianfo.model.CashierModel;
import com.evvitix.nianfo.model.FruitModel;
import com.evvitix.nianfo.model.MasterModel;
import com.evvitix.nianfo.model.MeritModel;
import com.evvitix.nianfo.model.UserModel;
import com.evvitix.nianfo.uiview.ActivityLauncher;
import com.evvitix.nianfo.uiview.mine.usersettings.UserSettingsActivity;
import com.evvitix.nianfo.uiview.shanyuan.beads.presenter.MeritPresenter;
import com.evvitix.nianfo.uiview.shanyuan.beads.presenter.MeritPresenterImpl;
import com.evvitix.nianfo.uiview.shanyuan.beads.view.MeritView;

import java.util.List;

public class BeadsAlmsActivity extends BaseActivity implements MeritView {

    @BindView(R.id.beadsalms_errorLayout)
    ErrorLayout errorLayout;
    @BindView(R.id.beadsalms_datalayout)
    View dataLayout;
    @BindView(R.id.beadsalms_refreshlayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.beadsalms_tv_countprice)
    TextView tvCountPrice;

    /**
     * Read from DatabaseHelper in showUser and read again when user settings returns OK.
     */
    private UserModel user;
    /**
     * Stays null until the master list returns OK; the next button refuses to order while it is
     * null.
     */
    private MasterModel master;

    private MeritPresenter presenter;
    private LoadingWindow loadingWindow;
    /**
     * Null until showFruitType runs. onError uses it to choose between the full error layout and a
     * toast, and updatePrice dereferences it.
     */
    private FruitModel fruit;
    /**
     * Sent as the order's fruit count and, as a string, in the share model.
     */
    private int count;

    @Override
    protected void initView() {
        setTitle(R.string.activity_beads_alms_title);
        // The launch param must be a boxed Integer; anything else fails the cast, and null fails
        // the unboxing.
        count = (int) ActivityLauncher.getSerialParams(this);
        presenter = new MeritPresenterImpl(this);
        loadingWindow = new LoadingWindow(this);
        RefreshUtils.initRefreshLayout(this,mRefreshLayout);
        mRefreshLayout.setOnRefreshListener(refreshListener);

        showUser();
        // startRefresh is posted to this Handler's looper 100 ms later instead of running inside
        // initView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        }, 100);
    }


    private void showUser() {
        user = DatabaseHelper.getInstance().getUserModel();

        ((TextView) findViewById(R.id.beadsalms_tv_master)).setText(user.getFahao());
        Glide.with(this).load(user.getHeadImage()).into((ImageView) findViewById(R.id.beadsalms_iv_master));
    }

    private void startRefresh(){
        mRefreshLayout.setRefreshing(true);
        refreshListener.onRefresh();
    }

    /**
     * Prices are in hundredths. For example, a discount price of 1990 and count 3 give 5970 × 1.0f
     * / 100 = 59.7, shown as "￥59.70".
     */
    private void updatePrice(int count) {
        this.count = count;
        String price = String.format("%.2f", fruit.getFruitDiscountPrice() * count * 1.0f / 100);
        tvCountPrice.setText("￥" + price);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves the master and the user untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == ActivityLauncher.REQUEST_CODE_MASTER_LIST) {
                master = (MasterModel) ActivityLauncher.getSerialParams(data);
                ((TextView) findViewById(R.id.beadsalms_tv_light)).setText(master.getFahao());
                Glide.with(this).load(master.getHeadImage()).into((ImageView) findViewById(R.id.beadsalms_iv_light));

            } else if (requestCode == ActivityLauncher.REQUEST_CODE_USER_SETTINGS) {
                showUser();
            }
        }
    }

    @OnClick({R.id.beadsalms_btn_light, R.id.beadsalms_btn_master,R.id.beadsalms_btn_next, R.id.details_btn_reload})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.beadsalms_btn_light:
                // Opens the master list in BLESS_TYPE mode; the chosen MasterModel comes back in
                // onActivityResult.
                ActivityLauncher.startActivity(this, BeadsMasterListActivity.class, BeadsMasterListActivity.BLESS_TYPE, ActivityLauncher.REQUEST_CODE_MASTER_LIST);
                break;
            case R.id.beadsalms_btn_master:
                ActivityLauncher.startActivity(this, UserSettingsActivity.class, user, ActivityLauncher.REQUEST_CODE_USER_SETTINGS);
                break;

            case R.id.beadsalms_btn_next:
                // The master is checked before the fahao, and only the first failing check shows
                // its toast.
                if (master == null){
                    showToast(R.string.receiver_error_light);
                    return;
                }
                else if (TextUtils.isEmpty(user.getFahao()))
                {
                    showToast(R.string.receiver_error_info);
                    return;
                }
                BeadsOrderModel beadsOrderModel = new BeadsOrderModel();
                beadsOrderModel.setBlessMaster(master.getEvvitixId());
                beadsOrderModel.setBeneficiaryName(user.getFahao());
                beadsOrderModel.setBeneficiaryPhone(user.getPhoneId());
                // Type 4 matches the fruit type loaded in refreshListener.
                beadsOrderModel.setFruitType(4);
                beadsOrderModel.setFruitCount(count);
                presenter.createOrder(beadsOrderModel);
                break;

            case R.id.details_btn_reload:
                startRefresh();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beads_alms);
    }

    @Override
    public void onEvent(BaseEvent event) {
        switch (event.getType()) {
            // Payment finished elsewhere closes this screen; other events are ignored.
            case EVENT_TYPE_PAY_SUCCESS:
                finish();
                break;

            default:
                break;
        }
    }


    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            errorLayout.hide();
            // A refresh reloads only the fruit type; the user and master are not re-fetched.
            presenter.loadFruitType(4);
        }
    };

    @Override
    public void showMasters(List<MasterModel> list, boolean loadMore, boolean isEnd) {

    }

    @Override
    public void showFruitType(FruitModel fruitType) {
        this.fruit = fruitType;

        Glide.with(this).load(fruitType.getFruitImg()).placeholder(R.mipmap.ic_launcher).into((ImageView) findViewById(R.id.beadsalms_iv_icon));
        // Unit price in hundredths, e.g. 1990 becomes "￥19.90". The total then comes from
        // updatePrice.
        String price = String.format("%.2f", fruitType.getFruitDiscountPrice() * 1.0f / 100);
        ((TextView) findViewById(R.id.beadsalms_tv_price)).setText("￥" + price);
        ((TextView) findViewById(R.id.beadsalms_tv_num)).setText("x" + count);
        updatePrice(count);
        dataLayout.setVisibility(View.VISIBLE);
    }


    public void showMerits(List<MeritModel> meritList, boolean loadMore, boolean isEnd) {

    }

    @Override
    public void onSuccess(List<MeritModel> list) {

    }

    @Override
    public void showOrder(String order) {
        // The cashier gets the order id, BeadsShareActivity as the next screen, and a
        // BeadsShareModel built from the order, the count as text and 1.
        CashierModel cashierModel = new CashierModel(order, BeadsShareActivity.class,new BeadsShareModel(order,String.valueOf(count),1));
        ActivityLauncher.openCashier(this, cashierModel);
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
        // Before any fruit has loaded the error fills the screen and offers reload; after that it
        // is only a toast.
        if (fruit == null){
            errorLayout.showError(errmsg);
        }else {
            showToast(errmsg);
        }
    }
}
