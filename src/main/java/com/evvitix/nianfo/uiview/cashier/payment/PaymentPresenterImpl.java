/*
 * Drives a cashier screen through two phases and reports each to a PaymentView. queryPayInfo shows
 * loading, remembers the PayModel and runs an order-info task. That task's callback parses the
 * JSON reply into a PayInfoModel, attaches the remembered PayModel and passes it to onSuccess, or
 * else calls onError. pay shows loading and hands a payload to a channel PaymentCallback.
 * onPaySuccess and onError close loading and route the outcome to showPayInfo or showError.
 */
package com.evvitix.nianfo.uiview.cashier.payment;

import com.evvitix.nianfo.datautils.EmptyTaskListener;
import com.evvitix.nianfo.datautils.TaskCallback;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.model.PayInfoModel;
import com.evvitix.nianfo.model.PayModel;
import com.evvitix.nianfo.uiview.cashier.view.PaymentView;
import com.evvitix.nianfo.util.JsonUtils;

import java.util.HashMap;

public class PaymentPresenterImpl implements PaymentPresenter {

    private PaymentView view;
    private PayModel payModel;
    private Object payParams;

    private TaskCallback queryCallback = new EmptyTaskListener() {
        @Override
        public void onTaskResult(TaskType type, Object data, boolean isSucceed) {
            // Loading ends before the branch, so every outcome, including a failed task, closes
            // the indicator opened in queryPayInfo.
            view.onFinish();
            if(data instanceof Throwable) {
                view.onError(-1, ((Throwable) data).getMessage());
            } else {
                PayInfoModel model = null;
                // A parse exception is swallowed and leaves model null, so malformed JSON ends in
                // the generic order-info failure message below.
                try {
                    model = JsonUtils.fromJson(data.toString(), PayInfoModel.class);
                } catch (Exception e) {
                   //ignore
                }
                if(model != null) {
                    model.setPayModel(payModel);
                    view.onSuccess(model);
                } else {
                    view.onError(-1, "订单信息获取失败，请稍后重试");
                }
            }
        }
    };


    public PaymentPresenterImpl(PaymentView view) {
        this.view = view;
    }

    @Override
    public void queryPayInfo(PayModel payModel) {
        view.onLoadStart();
        // Stored before the task starts so the callback can attach it to the parsed result.
        this.payModel = payModel;
        HashMap<String, Object> params = new ParamsModel();
        params.put("payType", payModel.getPayType());
        params.put("orderId", payModel.getPayOrderNo());
        TaskRunner.execute(TaskType.TASK_TYPE_QRY_ORDER_INFO, params, queryCallback);
    }

    @Override
    public void pay(PaymentCallback callback, Object o) {
        // Kept so onPaySuccess can show these params when it receives null.
        this.payParams = o;
        if(callback != null) {
            view.onLoadStart();
            callback.onResult(o);
        } else {
            view.onError(-1, "支付失败，支付方式为空");
        }
    }

    @Override
    public void onPaySuccess(Object o) {
        view.onFinish();
        view.showPayInfo(o != null ? o : this.payParams);
    }

    @Override
    public void onError(int code, String message) {
        view.onFinish();
        view.showError(code, message);
    }
}
