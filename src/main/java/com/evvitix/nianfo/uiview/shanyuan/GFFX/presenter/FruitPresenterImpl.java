/*
 * Runs two queries through TaskRunner that share one callback. load asks for incense records, and
 * loadLightRecords asks for light records with record set to 2. The callback calls onFinish first
 * and reports Throwable results as error -1. Otherwise it parses the "records" field by task type,
 * sending FoXiangModel lists to onSuccess and FruitModel lists to showFruits.
 */
package com.evvitix.nianfo.uiview.shanyuan.GFFX.presenter;

import com.google.gson.reflect.TypeToken;
import com.evvitix.nianfo.datautils.EmptyTaskListener;
import com.evvitix.nianfo.datautils.TaskCallback;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.model.FoXiangModel;
import com.evvitix.nianfo.model.FruitModel;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.uiview.shanyuan.GFFX.view.FruitView;
import com.evvitix.nianfo.util.JsonUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class FruitPresenterImpl implements FruitPresenter{

  private FruitView view;

  public FruitPresenterImpl(FruitView v) {
    view = v;
  }

  @Override
  public void cancel() {

  }

  @Override
  public void load() {

    ParamsModel params = new ParamsModel();


    view.onLoadStart();

    TaskRunner.execute(TaskType.TASK_TYPE_QRY_FOXIANG_RECORD, params, callback);
  }

  /**
   * 数据回调
   */
  private TaskCallback callback = new EmptyTaskListener() {
    @Override
    public void onTaskResult(TaskType taskType, Object result, boolean isFromCache) {
      // onFinish comes before both the error and success callbacks, so the view ends its loading
      // state in every case.
      view.onFinish();

      if (result instanceof Throwable) {
        view.onError(-1, ((Throwable) result).getMessage());
        return;
      }

      switch (taskType) {
        case TASK_TYPE_QRY_FOXIANG_RECORD:
          try {
            // A result that is not a JSONObject, or JSON that does not parse, falls into the catch
            // and becomes error -1.
            List<FoXiangModel> m = JsonUtils.fromJson(((JSONObject) result).optString("records"), new TypeToken<List<FoXiangModel>>() {}.getType());
            view.onSuccess(m);
          } catch (Exception e) {
            view.onError(-1, "数据加载失败");
          }
          break;
        case TASK_TYPE_QRY_BLOCKCHAIN_LIGHT:
          try {
            List<FruitModel> m = JsonUtils.fromJson(((JSONObject) result).optString("records"), new TypeToken<List<FruitModel>>() {}.getType());
            view.showFruits(m);
          } catch (Exception e) {
            view.onError(-1, "数据加载失败");
          }
          break;
      }

    }


  };

  @Override
  public void loadLightRecords() {
    HashMap<String, Object> paramsModel = new ParamsModel();
    paramsModel.put("record", 2);

    view.onLoadStart();

    TaskRunner.execute(TaskType.TASK_TYPE_QRY_BLOCKCHAIN_LIGHT, paramsModel, callback);
  }
}
