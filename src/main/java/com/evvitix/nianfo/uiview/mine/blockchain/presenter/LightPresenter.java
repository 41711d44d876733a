/*
 * Both requests share one callback, which first ends the view's loading state and then either
 * forwards the failure message or parses the "records" JSON array into a typed list chosen by task
 * type. load and loadLights each put the view into its loading state before starting their task
 * through TaskRunner.
 */
package com.evvitix.nianfo.uiview.mine.blockchain.presenter;

import com.google.gson.reflect.TypeToken;
import com.evvitix.nianfo.datautils.EmptyTaskListener;
import com.evvitix.nianfo.datautils.TaskCallback;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.model.FruitModel;
import com.evvitix.nianfo.model.LightModel;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.uiview.mine.blockchain.contract.LightListView;
import com.evvitix.nianfo.util.JsonUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * Requests blockchain records and light listings for LightListView; records reach the view
 * through onSuccess, light listings through showFruits.
 */
public class LightPresenter implements LightContract {

    private LightListView view;

    public LightPresenter(LightListView view) {
        this.view = view;
    }

    /**
     * One callback serves both task types, and the switch on taskType picks which model list to
     * parse.
     */
    private TaskCallback callback = new EmptyTaskListener() {
        @Override
        public void onTaskResult(TaskType taskType, Object result, boolean success) {
            // onFinish runs first on every result, failures included, so the loading state ends
            // before success or error is reported.
            view.onFinish();

            // A Throwable result marks a failed task, and its message is passed on with code -1.
            if(result instanceof Throwable){
                view.onError(-1, ((Throwable)result).getMessage());

            }else{

                // Task types other than these two get only the onFinish call.
                switch (taskType){

                    case TASK_TYPE_QRY_BLOCKCHAIN_RECORD:

                        try{
                            // A result that is not a JSONObject, or records that fail to parse,
                            // ends in the catch, which reports a fixed message with code -1.
                            String data = ((JSONObject) result).optString("records");

                            List<LightModel> list = JsonUtils.fromJson(data, new TypeToken<List<LightModel>>(){}.getType());

                            view.onSuccess(list);
                        }catch (Exception e){
                            view.onError(-1, "数据加载失败");
                        }
                        break;

                    case TASK_TYPE_QRY_BLOCKCHAIN_LIGHT:

                        try{
                            String data = ((JSONObject) result).optString("records");

                            // Light listings are parsed as FruitModel items, not LightModel items.
                            List<FruitModel> list = JsonUtils.fromJson(data, new TypeToken<List<FruitModel>>(){}.getType());

                            view.showFruits(list);

                        }catch (Exception e){
                            view.onError(-1, "数据加载失败");

                        }
                        break;
                }

            }
        }

    };


    @Override
    public void load() {
        ParamsModel paramsModel = new ParamsModel();
        view.onLoadStart();
        TaskRunner.execute(TaskType.TASK_TYPE_QRY_BLOCKCHAIN_RECORD, paramsModel, callback);

    }

    @Override
    public void loadLights() {

        ParamsModel paramsModel = new ParamsModel();
        // The light request sends record set to 0, while load sends an empty parameter set.
        paramsModel.put("record", 0);
        view.onLoadStart();
        TaskRunner.execute(TaskType.TASK_TYPE_QRY_BLOCKCHAIN_LIGHT, paramsModel, callback);
    }

    @Override
    public void cancel() {

    }
}
