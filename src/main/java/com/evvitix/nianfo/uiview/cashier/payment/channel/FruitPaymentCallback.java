/*
 * Pays for an offering described by a FruitModel. It runs a task with that model's fruit type and
 * a fixed count of one, then turns the task's JSON reply into a result for a PaymentResultView.
 * The reply's "record" string decides the model: text containing lightName parses as LightModel,
 * and text containing buddhaName parses as FoXiangModel. Anything else, including a thrown
 * exception, becomes a parameter error.
 */
package com.evvitix.nianfo.uiview.cashier.payment.channel;

import com.evvitix.nianfo.datautils.EmptyTaskListener;
import com.evvitix.nianfo.datautils.TaskCallback;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.model.FoXiangModel;
import com.evvitix.nianfo.model.FruitModel;
import com.evvitix.nianfo.model.LightModel;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.uiview.cashier.payment.PaymentCallback;
import com.evvitix.nianfo.uiview.cashier.view.PaymentResultView;
import com.evvitix.nianfo.util.JsonUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class FruitPaymentCallback implements PaymentCallback {

    private PaymentResultView view;

    public FruitPaymentCallback(PaymentResultView view) {
        this.view = view;
    }

    private TaskCallback queryCallback = new EmptyTaskListener() {
        @Override
        public void onTaskResult(TaskType type, Object data, boolean isSucceed) {
            if(data instanceof Throwable) {
                view.showError(-1, ((Throwable) data).getMessage());
            } else {
                try {
                    // The cast throws when data is not a JSONObject, and the catch below turns
                    // that into the parameter error. optString returns an empty string rather than
                    // null for a missing key, so contains never sees null.
                    String record = ((JSONObject)data).optString("record");

                    // The lightName check comes first, so a record mentioning both keys is parsed
                    // as a LightModel.
                    if(record.contains("lightName")) {
                        LightModel model = JsonUtils.fromJson(((JSONObject) data).optString("record"), LightModel.class);
                        view.showResult(model);
                    } else if(record.contains("buddhaName")) {
                        FoXiangModel model = JsonUtils.fromJson(((JSONObject) data).optString("record"), FoXiangModel.class);
                        view.showResult(model);
                    } else {
                        // A record with neither key is reported as a parameter error.
                        view.showError(-1, "支付参数异常");
                    }
                } catch (Exception e) {
                    view.showError(-1, "支付参数异常");
                }
            }
        }
    };

    @Override
    public void onResult(Object object) {
        // Any other payload type, including null, is rejected without starting a task.
        if(object instanceof FruitModel) {
            FruitModel model = (FruitModel) object;
            HashMap<String, Object> params = new ParamsModel();
            params.put("fruitType", model.getFruitType());
            params.put("fruitCount", 1);
            TaskRunner.execute(TaskType.TASK_TYPE_PAY_BLOCKCHAIN_LIGHT,params, queryCallback);
        } else {
            view.showError(-1, "支付参数异常");
        }
    }
}
