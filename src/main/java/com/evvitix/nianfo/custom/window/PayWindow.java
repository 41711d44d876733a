/*
 * Payment dialog for one FruitModel. showFruit binds the price and name, then shows the dialog.
 * The pay button passes that fruit and a FruitPaymentCallback wrapping requestCallback to a
 * PaymentPresenterImpl that was built with listener. Outcomes come back through requestCallback to
 * the presenter. listener shows and hides a separate LoadingWindow and forwards results or errors
 * to the caller's PaymentResultView.
 */
package com.evvitix.nianfo.custom.window;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseDialog;
import com.evvitix.nianfo.model.FruitModel;
import com.evvitix.nianfo.uiview.cashier.payment.PaymentPresenter;
import com.evvitix.nianfo.uiview.cashier.payment.PaymentPresenterImpl;
import com.evvitix.nianfo.uiview.cashier.payment.channel.FruitPaymentCallback;
import com.evvitix.nianfo.uiview.cashier.view.PaymentResultView;
import com.evvitix.nianfo.uiview.cashier.view.PaymentView;

public class PayWindow extends BaseDialog {

    /**
     * Set through setCallback. When it is null, results and errors only close the loading dialog.
     */
    private PaymentResultView callback;
    private LoadingWindow loadingWindow;
    private PaymentPresenter processor;
    /**
     * Set by showFruit and read on each pay click. It stays null until showFruit has run.
     */
    private FruitModel fruit;

    /**
     * Receives presenter events. showPayInfo, showError and onFinish each dismiss the loading
     * dialog before anything is forwarded, so the spinner closes on every outcome. onSuccess and
     * onError do nothing here.
     */
    private PaymentView listener = new PaymentView() {
        @Override
        public void onLoadStart() {
            loadingWindow.show();
        }

        @Override
        public void showPayInfo(Object wrap) {
            loadingWindow.dismiss();
            if (callback != null) {
                callback.showResult(wrap);
            }
        }

        @Override
        public void showError(int code, String message) {
            loadingWindow.dismiss();
            if (callback != null) {
                callback.showError(code, message);
            }
        }

        @Override
        public void onFinish() {
            loadingWindow.dismiss();
        }

        @Override
        public void onSuccess(Object wrap) {

        }

        @Override
        public void onError(int code, String message) {

        }
    };

    public PayWindow(Context context) {
        super(context);
        // Created before the presenter, because every listener method except the two empty ones
        // uses loadingWindow.
        this.loadingWindow = new LoadingWindow(context);
        this.processor = new PaymentPresenterImpl(listener);
    }

    @Override
    public View createContentView() {
        return View.inflate(context, R.layout.window_pay_layout, null);
    }

    @Override
    @OnClick({R.id.paywindow_btn_close, R.id.paywindow_btn_pay})
    public void onClick(View view) {
        // Close only dismisses. Pay leaves this dialog open while the request runs, with the
        // loading dialog shown over it.
        if (view.getId() == R.id.paywindow_btn_close) {
            dismiss();
        } else if (view.getId() == R.id.paywindow_btn_pay) {
            processor.pay(new FruitPaymentCallback(requestCallback), fruit);
        }
    }

    /**
     * Sends the raw channel outcome back to the presenter, which then reports to listener.
     */
    private PaymentResultView requestCallback = new PaymentResultView() {
        @Override
        public void showResult(Object wrap) {
            processor.onPaySuccess(wrap);
        }

        @Override
        public void showError(int code, String message) {
            processor.onError(code, message);
        }
    };

    /**
     * Keeps the model for the next pay click. The price label shows getPutizi() and the name label
     * shows getFruitName().
     */
    private void bindFruit(FruitModel fruit) {
        this.fruit = fruit;
        ((TextView) findViewById(R.id.paywindow_tv_price)).setText(fruit.getPutizi());
        ((TextView) findViewById(R.id.paywindow_tv_name)).setText(fruit.getFruitName());
    }

    public void showFruit(FruitModel fruit) {
        bindFruit(fruit);
        super.show();
    }

    public void setCallback(PaymentResultView callback) {
        this.callback = callback;
    }
}
