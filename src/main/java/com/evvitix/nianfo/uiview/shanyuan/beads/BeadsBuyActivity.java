/*
 * Screen for buying a chosen number of beads and paying for them. After initView, refreshData asks
 * MeritPresenter for fruit type 9. showFruitType stores the result and shows the unit price and a
 * total. The count is kept between 1 and 100 by the plus and minus buttons and by checking typed
 * input when the field loses focus. gotoNext checks that a master was picked and the contact
 * fields are filled, then builds an order for the same fruit type 9. The order number comes back
 * through showOrder, which opens the cashier with the last total shown. The user's details are
 * reloaded on each resume, and a pay-success event closes the screen.
 */
package com.evvitix.nianfo.uiview.shanyuan.beads;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.evvitix.nianfo.model.CashierModel;
import com.evvitix.nianfo.model.FruitModel;
import com.evvitix.nianfo.model.MasterModel;
import com.evvitix.nianfo.model.MeritModel;
import com.evvitix.nianfo.model.UserModel;
import com.evvitix.nianfo.quote.imageview.RoundedImageView;
import com.evvitix.nianfo.uiview.ActivityLauncher;
import com.evvitix.nianfo.uiview.cashier.PaySuccessActivity;
import com.evvitix.nianfo.uiview.mine.usersettings.UserSettingsActivity;
import com.evvitix.nianfo.uiview.shanyuan.beads.presenter.MeritPresenter;
import com.evvitix.nianfo.uiview.shanyuan.beads.presenter.MeritPresenterImpl;
import com.evvitix.nianfo.uiview.shanyuan.beads.view.MeritView;
import com.evvitix.nianfo.util.CommUtils;

import java.util.List;

/**
 * 购买佛珠
 */
public class BeadsBuyActivity extends BaseActivity implements MeritView {
    @BindView(R.id.beadsbuy_errorLayout)ErrorLayout errorLayout;
    @BindView(R.id.beadsbuy_datalayout)View dataLayout;
    @BindView(R.id.beadsbuy_refreshlayout)SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.beadsbuy_et_nickname) TextView mUsrNickname;//用户昵称
    @BindView(R.id.beadsbuy_tv_address)TextView tvAddress;
    @BindView(R.id.beadsbuy_tv_phone) TextView tvPhone;
    @BindView(R.id.beadsbuy_tv_master) TextView  tvMaster;
    @BindView(R.id.beadsbuy_tv_masterhint) TextView tvMasterHint;

    @BindView(R.id.beadsbuy_tv_countprice) TextView tvCountPrice;
    /**
     * The id carries the beadsapply prefix. The binding class looks the field up by that same id.
     */
    @BindView(R.id.beadsapply_tv_num) EditText tvJewelNum;
    /**
     * Count range is 1 to 100 inclusive. count is changed only inside showCount, so the total text
     * always matches it.
     */
    private int minCount = 1;
    private int maxCount = 100;
    private int count = 1;

    /**
     * Reloaded from the database on every onResume. It is also passed to the settings screen.
     */
    private UserModel user;
    /**
     * Null until a master comes back from the master list in onActivityResult. gotoNext will not
     * build an order while it is null.
     */
    private MasterModel master;
    /**
     * Null until the first successful load. onError uses that null to choose between the full
     * error layout and a toast.
     */
    private FruitModel fruit;
    private LoadingWindow loadingDialog;

    /**
     * Used both by the swipe gesture and by refreshData. It reads presenter, which is only set in
     * initView, so no refresh may run before initView.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            errorLayout.hide();
            // Hides any earlier error view before reloading so a failed attempt is not left
            // showing.
            presenter.loadFruitType(9);
        }
    };

    /**
     * Reads the stored user on each call with no null check, so a saved user must exist when the
     * screen resumes.
     */
    private void showUser() {
        user = DatabaseHelper.getInstance().getUserModel();
        mUsrNickname.setText(user.getFahao());
        tvPhone.setText(user.getPhoneId());
        tvAddress.setText(user.getReceiveAddress());
    }

    private MeritPresenter presenter;

    /**
     * 刷新数据
     */
    private void refreshData(){
        // Calling the listener directly does not show the spinner, so it is turned on first.
        // onFinish turns it off.
        mRefreshLayout.setRefreshing(true);
        refreshListener.onRefresh();
    }

//=====================================================================================BaseActivity

    @Override
    protected void initView() {
        setTitle(R.string.activity_beads_buy_title);

        // Sets up the spinner first, then attaches the listener that pulls to refresh will call.
        RefreshUtils.initRefreshLayout(this,mRefreshLayout);
        mRefreshLayout.setOnRefreshListener(refreshListener);

        loadingDialog = new LoadingWindow(this);
        presenter = new MeritPresenterImpl(this);

        // Checks typed input when the field loses focus. Empty or non-numeric text fails to parse,
        // leaves 0 and becomes 1 with the minimum toast. "250" becomes 100 with the maximum toast.
        // "7" is kept as it is.
        tvJewelNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    int number = 0;
                    // Any parse failure is swallowed on purpose, so the value stays 0 and is
                    // raised to the minimum below.
                    try{number = Integer.parseInt(CommUtils.getTrimmedText(tvJewelNum));}catch(Exception e){}
                    if(number < minCount){
                        number = minCount;
                        showToast(R.string.min_buy_num);
                    }else if(number > maxCount){
                        number = maxCount;
                        showToast(R.string.max_buy_num);
                    }
                    showCount(number);
                }
            }
        });

        // Starts the first load 100 ms later on the main looper, after initView has returned,
        // instead of from inside it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        },100);
    }

//======================================================================================MainLayout

    /**单击事件*/
    @Override
    @OnClick({R.id.details_btn_reload,R.id.beadsbuy_btn_master,R.id.beadsbuy_btn_nickname,R.id.beadsbuy_btn_address,
            R.id.beadsbuy_mainlayout2,R.id.beadsbuy_mainlayout,
            R.id.beadsbuy_btn_reduce,R.id.beadsbuy_btn_add,R.id.beadsbuy_btn_next})
    public void onClick(View view) {
        // Runs before the switch. Clearing focus here runs the focus check, so a freshly typed
        // count is clamped and stored in count before minus, plus or next read it.
        hideKeyboard();
        switch (view.getId()) {
            case R.id.beadsbuy_btn_reduce:
                // At count 1, minus shows the minimum toast and leaves the count as it is. At 5 it
                // moves to 4 and the total is recalculated.
                if(count > minCount){
                    showCount((count - 1));
                }else{
                    showToast(R.string.min_buy_num);
                }
                break;

            case R.id.beadsbuy_btn_add:
                if(count < maxCount){
                    showCount((count + 1));
                }else{
                    showToast(R.string.max_buy_num);
                }
                break;

            case R.id.beadsbuy_btn_master:
                // Opened for a result with REQUEST_CODE_MASTER_LIST. The chosen master arrives in
                // onActivityResult.
                ActivityLauncher.startActivity(this, BeadsMasterListActivity.class, BeadsMasterListActivity.BLESS_TYPE, ActivityLauncher.REQUEST_CODE_MASTER_LIST);
                break;


            case R.id.beadsbuy_btn_nickname:
            case R.id.beadsbuy_btn_address:
                // Both rows open the same settings screen. Changes made there are shown by
                // showUser in onResume.
                ActivityLauncher.startActivity(BeadsBuyActivity.this, UserSettingsActivity.class,user,-1);
                break;

            case R.id.beadsbuy_btn_next:
                gotoNext();
                break;

            case R.id.details_btn_reload:
                refreshData();
                break;

            // The two main layout ids land here. Tapping them only hides the keyboard and commits
            // the typed count.
            default:
                break;
        }
    }

    private void hideKeyboard(){
        CommUtils.hideSoftInput(this);
        // Clearing focus is what fires the focus listener set in initView.
        tvJewelNum.clearFocus();
    }

    /**
     * 显示数量
     * @param num 数量
     */
    private void showCount(int num){
        // Requires fruit from showFruitType. The price is in hundredths: discount price 1999 and
        // num 3 give 1999*3/100 = "59.97". The 1.0f keeps the division fractional.
        count = num;
        String priceStr = String.format("%.2f",(fruit.getFruitDiscountPrice() * num * 1.0f / 100));
        // Kept as the total handed to the cashier in showOrder.
        priceText = priceStr;
        tvCountPrice.setText("￥" + priceStr);
        tvJewelNum.setText(String.valueOf(num));
    }

    /**总价*/
    private String priceText = "";

    /**
     * 下一步，去支付
     */
    private void gotoNext(){
        // The checks run in order: master, name, phone, address. The first one that fails shows
        // its own toast and stops, so only one message appears per tap.
        String name = CommUtils.getTrimmedText(mUsrNickname);
        String phone = CommUtils.getTrimmedText(tvPhone);
        String address = CommUtils.getTrimmedText(tvAddress);
        if(master == null){
            showToast(R.string.receiver_error_light);
            return;
        }
        if(TextUtils.isEmpty(name)){
            showToast(R.string.receiver_error_name);
            return;
        }
        if(TextUtils.isEmpty(phone)){
            showToast(R.string.receiver_error_phone);
            return;
        }
        if(TextUtils.isEmpty(address)){
            showToast(R.string.receiver_error_address);
            return;
        }

        BeadsOrderModel orderModel = new BeadsOrderModel();
        orderModel.setBlessMaster(master.getEvvitixId());
        orderModel.setFruitType(9);
        // Uses count rather than the text field. onClick has already synced the two through
        // hideKeyboard.
        orderModel.setFruitCount(count);
        orderModel.setBeneficiaryName(name);
        orderModel.setBeneficiaryPhone(phone);
        orderModel.setBeneficiaryAddress(address);

        // The presenter reports the new order number through showOrder.
        presenter.createOrder(orderModel);
    }

//======================================================================================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and a cancelled pick, so a master chosen earlier stays in
        // place.
        if(requestCode  == ActivityLauncher.REQUEST_CODE_MASTER_LIST && resultCode  == RESULT_OK){
            tvMasterHint.setVisibility(View.GONE);
            master = (MasterModel)ActivityLauncher.getSerialParams(data);
            tvMaster.setText(master.getFahao());

            // The head image is hidden until the first master is picked, then loaded from that
            // master's image address.
            RoundedImageView ivUserHead = (RoundedImageView)findViewById(R.id.beadsbuy_iv_master);
            ivUserHead.setVisibility(View.VISIBLE);
            Glide.with(this).load(master.getHeadImage()).into(ivUserHead);

        }
    }

//========================================================================================MeritView

    @Override
    public void onSuccess(List<MeritModel> gifts) {

    }

    /**
     * This screen does not use these list and merit callbacks, so they do nothing.
     */
    @Override
    public void showMasters(List<MasterModel> blessMasters, boolean loadMore, boolean isLastPage) {

    }

    @Override
    public void onPageLoaded(List<MeritModel> list, boolean loadMore, boolean isLastPage) {
       onMeritsLoaded(list,loadMore,isLastPage);

    }

    public void onMeritsLoaded(List<MeritModel> meritModels, boolean loadMore, boolean isLastPage) {
    }

    @Override
    public void showFruitType(FruitModel model) {
        // Stored before showCount runs, because showCount reads the discount price from it.
        fruit = model;
        ImageView iv_beads = (ImageView)findViewById(R.id.beadsbuy_iv_icon);
        Glide.with(BeadsBuyActivity.this).load(model.getFruitImg()).placeholder(R.mipmap.ic_launcher).into(iv_beads);
        TextView tv_price = (TextView)findViewById(R.id.beadsbuy_tv_price);
        // The unit price uses the same hundredths rule as the total: 1999 shows as "19.99".
        String priceStr = String.format("%.2f",(model.getFruitDiscountPrice() * 1.0f / 100));
        tv_price.setText("￥" + priceStr);
        // Recalculates the total with the current count, so a reload keeps the user's chosen
        // number.
        showCount(count);

        // The data layout becomes visible only after a successful load.
        dataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(int code, String msg) {
        // Before any data has loaded, the error fills the screen so the reload button can be used.
        // After that, a toast is shown so the loaded content stays in place.
        if(fruit == null){
            errorLayout.showError(msg);
        }else{
            showToast(msg);
        }
    }

    @Override
    public void onFinish() {
        // Clears both progress indicators, whichever one the request started.
        loadingDialog.dismiss();
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadStart() {
        loadingDialog.show();
    }

    @Override
    public void showOrder(String orderNo) {
        // Hands the cashier the order number, the screen to open after payment, and the total last
        // shown.
        CashierModel model = new CashierModel(orderNo,PaySuccessActivity.class,priceText);
        ActivityLauncher.openCashier(this,model);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Running on every resume shows any name, phone or address changes made on the settings
        // screen.
        showUser();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beads_buy);

    }

    @Override
    public void onEvent(BaseEvent event) {
        switch (event.getType()){

            // Closes this screen once payment succeeds. Other event types are ignored.
            case EVENT_TYPE_PAY_SUCCESS:
                finish();
                break;
        }
    }

}
