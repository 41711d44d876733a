/*
 * Shows a horizontal list of FoXiang items and lets the user add one by picking a fruit and
 * paying. The add button and any list slot past the existing models both lead to onAddClicked,
 * which fetches fruits from the presenter once and afterwards reopens FoXiangWindow. Choosing a
 * fruit hands it to PayWindow, and a successful payment that returns a FoXiangModel appends it to
 * the adapter. The add button's enabled state is recomputed after each list load, adapter refresh
 * or payment, and the adapter's counter runs only between onResume and onPause.
 */
package com.evvitix.nianfo.uiview.shanyuan.GFFX;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.base.NianfoApplication;
import com.evvitix.nianfo.custom.window.FoXiangWindow;
import com.evvitix.nianfo.custom.window.LoadingWindow;
import com.evvitix.nianfo.custom.window.PayWindow;
import com.evvitix.nianfo.model.FoXiangModel;
import com.evvitix.nianfo.model.FruitModel;
import com.evvitix.nianfo.uiview.cashier.view.PaymentResultView;
import com.evvitix.nianfo.uiview.shanyuan.GFFX.adapter.FoXiangAdapter;
import com.evvitix.nianfo.uiview.shanyuan.GFFX.presenter.FruitPresenter;
import com.evvitix.nianfo.uiview.shanyuan.GFFX.presenter.FruitPresenterImpl;
import com.evvitix.nianfo.uiview.shanyuan.GFFX.view.FruitView;
import com.evvitix.nianfo.util.CommUtils;

import java.util.List;

public class GFFXActivity extends BaseActivity implements FruitView {

    private FoXiangWindow foXiangWindow;
    private PayWindow payWindow;
    private FruitPresenter presenter;
    @BindView(R.id.foxiang_recyclerview)
    RecyclerView foXiangRecyclerView;
    private LoadingWindow loadingDialog;
    private List<FruitModel> fruits;
    /**
     * The adapter's refresh callback re-evaluates the add button, keeping it in step with the
     * adapter's item count.
     */
    private FoXiangAdapter.RefreshListener addListener =
            new FoXiangAdapter.RefreshListener() {
                @Override
                public void onRefresh() {
                    updateAddButton();
                }
            };
    private FoXiangAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener =
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions at or beyond the model count are the adapter's extra slots, so a
                    // tap there acts like the add button. Taps on existing models do nothing here.
                    if (position >= adapter.getModels().size()) {
                        onAddClicked();
                    }
                }
            };

    private FoXiangWindow.FoXiangListener foXiangListener = new FoXiangWindow.FoXiangListener() {
        @Override
        public void onFruitSelected(FruitModel fruit) {
            // The selected fruit goes straight to the pay window, and the payment result comes
            // back through payListener.
            payWindow.showFruit(fruit);
        }
    };

    private PaymentResultView payListener = new PaymentResultView() {
        @Override
        public void showResult(Object result) {
            showToast(R.string.pay_success);
            payWindow.dismiss();
            // Other result types still close the window and refresh the button, but add nothing to
            // the list.
            if (result instanceof FoXiangModel) {
                adapter.addModel((FoXiangModel) result);
            }
            updateAddButton();
        }

        @Override
        public void showError(int resultCode, String message) {
            showToast(message);
        }
    };

    private void updateAddButton() {
        // Enabled only while the adapter reports more items than models. For example, 3 models and
        // 4 items enables the button, while 4 and 4 disables it.
        findViewById(R.id.gffx_btn_foxiang).setEnabled(adapter.getModels().size() < adapter
                .getItemCount());
    }

    private void onAddClicked() {
        // The first tap requests the fruits; showFruits stores them and opens the window. Later
        // taps reopen it.
        if (fruits == null) {
            presenter.loadLightRecords();
        } else {
            foXiangWindow.show();
        }
    }

    @Override
    protected void initView() {
        setTitle(R.string.worship_buddha);

        loadingDialog = new LoadingWindow(this);
        foXiangWindow = new FoXiangWindow(this);
        foXiangWindow.setFruitSelectListener(foXiangListener);
        payWindow = new PayWindow(this);
        payWindow.setCallback(payListener);

        presenter = new FruitPresenterImpl(this);
        adapter = new FoXiangAdapter(this);
        adapter.setOnRefreshListener(addListener);
        adapter.setOnItemClickListener(itemClickListener);
        foXiangRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        foXiangRecyclerView.setAdapter(adapter);
        // 首尾两项留出更宽的边距
        foXiangRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                // Example: with a single item, position 0 matches this first branch, so it gets
                // 50dp on the left and 10dp on the right rather than the last-item margins.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = CommUtils.dp2px(activity, 50);
                    outRect.right = CommUtils.dp2px(activity, 10);
                } else if (parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1) {
                    outRect.left = CommUtils.dp2px(activity, 10);
                    outRect.right = CommUtils.dp2px(activity, 50);
                } else {
                    outRect.left = CommUtils.dp2px(activity, 10);
                    outRect.right = CommUtils.dp2px(activity, 10);
                }
            }
        });
        // The default picture depends on whether the locale is simplified Chinese.
        int defaultImg = NianfoApplication.getInstance().isChineseLocale ? R.mipmap
                .buddha_gffxpic : R.mipmap.buddha_gffxpicf;
        ((ImageView) findViewById(R.id.foxiang_iv_desc)).setImageResource(defaultImg);
        // Loading starts only after the adapter, windows and listeners exist, since the results
        // are delivered to them.
        presenter.load();
    }

    @Override
    @OnClick({R.id.gffx_btn_foxiang})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gffx_btn_foxiang:
                onAddClicked();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_g_f_f_x);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the counter on pause and restarting it on resume keeps it from running while
        // the screen is not in front.
        adapter.stopCounter();
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.startCounter();
    }

    @Override
    public void onFinish() {
        loadingDialog.dismiss();
    }

    public void showFoXiangList(List<FoXiangModel> models) {
        adapter.setModels(models);
        updateAddButton();
    }


    @Override
    public void onSuccess(List<FoXiangModel> result) {
        showFoXiangList(result);
    }

    @Override
    public void onError(int resultCode, String message) {
        showToast(message);
    }

    @Override
    public void onLoadStart() {
        loadingDialog.show();
    }

    @Override
    public void showFruits(List<FruitModel> fruits) {
        // Keeping the list makes later taps in onAddClicked reopen the window instead of
        // requesting the fruits again.
        this.fruits = fruits;
        foXiangWindow.setFruits(fruits);

    }
}
