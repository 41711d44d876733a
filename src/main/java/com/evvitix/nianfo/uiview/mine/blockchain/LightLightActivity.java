/*
 * Shows the user's lit lamps in a horizontal list and lets them light another one. Presenter
 * results come back through the LightListView callbacks: onSuccess fills the adapter, and
 * showFruits fills the lamp window. Choosing a lamp there opens the pay window, and a successful
 * payment adds the returned lamp to the adapter. updateButton runs after each change to the lamp
 * list so the light button follows the free slots. The adapter's countdown runs only between
 * onResume and onPause.
 */
package com.evvitix.nianfo.uiview.mine.blockchain;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.custom.window.LightWindow;
import com.evvitix.nianfo.custom.window.LoadingWindow;
import com.evvitix.nianfo.custom.window.PayWindow;
import com.evvitix.nianfo.model.FruitModel;
import com.evvitix.nianfo.model.LightModel;
import com.evvitix.nianfo.uiview.cashier.view.PaymentResultView;
import com.evvitix.nianfo.uiview.mine.blockchain.adapter.LightAdapter;
import com.evvitix.nianfo.uiview.mine.blockchain.contract.LightListView;
import com.evvitix.nianfo.uiview.mine.blockchain.presenter.LightPresenter;

import java.util.List;

/**
 * Lamp lighting: a row of lamp slots with countdowns. Tapping an empty slot or the light button
 * lists the lamps on offer (LightWindow); the chosen lamp is paid in putizi (PayWindow).
 */
public class LightLightActivity extends BaseActivity implements LightListView {

    private LightPresenter presenter;
    private LightAdapter adapter;
    private LightWindow lightWindow;
    private PayWindow payWindow;
    private LoadingWindow loadingDialog;
    private List<FruitModel> fruits;

    /**
     * Payment outcome from PayWindow. On success the pay window closes and only a LightModel
     * result is added to the list. Any other result still re-evaluates the button.
     */
    private PaymentResultView payListener = new PaymentResultView() {
        @Override
        public void showResult(Object result) {
            showToast(R.string.pay_success);
            payWindow.dismiss();
            if (result instanceof LightModel) {
                adapter.addLight((LightModel) result);
            }
            updateButton();
        }

        @Override
        public void showError(int code, String message) {
            showToast(message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_light);
    }

    @Override
    protected void initView() {
        setTitle(R.string.light_light_title);
        loadingDialog = new LoadingWindow(this);
        lightWindow = new LightWindow(this);
        // The chosen lamp goes straight to the pay window. payWindow is assigned a few lines
        // below, before any selection can be made.
        lightWindow.setItemSelectListener(new LightWindow.LightSelectListener() {
            @Override
            public void onItemSelected(FruitModel fruit) {
                payWindow.showFruit(fruit);
            }
        });
        payWindow = new PayWindow(this);
        payWindow.setCallback(payListener);

        presenter = new LightPresenter(this);
        adapter = new LightAdapter(this);
        // Runs whenever the adapter signals a refresh, so the button state follows its slot count.
        adapter.setOnRefreshListener(new LightAdapter.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateButton();
            }
        });
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the lit count are empty slots. With 3 lamps lit, a tap on
                // position 3 or later opens the lamp choice, and taps on 0 to 2 do nothing.
                if (position >= adapter.getLights().size()) {
                    onLightClicked();
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.light_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // The activity itself is the listener, and onClick filters by id.
        findViewById(R.id.light_btn_light).setOnClickListener(this);
        presenter.load();
    }

    /**
     * The light button is enabled while a slot is free.
     */
    private void updateButton() {
        // Example: 2 lamps lit out of 5 items leaves the button enabled, and 5 of 5 disables it.
        findViewById(R.id.light_btn_light).setEnabled(adapter.getLights().size() < adapter.getItemCount());
    }

    private void onLightClicked() {
        // The lamp list is fetched only while none has been stored. showFruits only stores and
        // sets the items, so nothing here opens the window after that fetch.
        if (fruits == null) {
            presenter.loadLights();
        } else {
            lightWindow.show();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.light_btn_light) {
            onLightClicked();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The countdown is paused while the screen is not visible.
        adapter.stopCounter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after creation, so the countdown starts on the first show.
        adapter.startCounter();
    }


    @Override
    public void showFruits(List<FruitModel> fruits) {
        this.fruits = fruits;
        lightWindow.setItems(fruits);
    }

    @Override
    public void onLoadStart() {
        loadingDialog.show();
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // The loading window is dismissed only in onFinish, not here.
        showToast(errMsg);
    }

    @Override
    public void onSuccess(List<LightModel> lights) {
        adapter.setLights(lights);
        updateButton();
    }

    @Override
    public void onFinish() {
        loadingDialog.dismiss();
    }
}
