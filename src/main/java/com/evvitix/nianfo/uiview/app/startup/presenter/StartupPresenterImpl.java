/*
 * Runs the startup init task and turns its JSON result into StartupView calls and DatabaseHelper
 * writes. load reports onLoadStart, then TaskRunner hands the result to loadCallback. loadCallback
 * calls onFinish, then either onError for a Throwable or, in order, onPrayerActivitiesLoaded,
 * onConfigLoaded or onError, and the local saves of the share mapping and role map.
 * navigateAfterDelay posts navigateToMain on a Handler bound to the main looper.
 */
package com.evvitix.nianfo.uiview.app.startup.presenter;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.evvitix.nianfo.datautils.EmptyTaskListener;
import com.evvitix.nianfo.datautils.TaskCallback;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.model.DataModel;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;
import com.evvitix.nianfo.model.WechatShareModel;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.uiview.app.startup.view.StartupView;
import com.evvitix.nianfo.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class StartupPresenterImpl implements StartupPresenter
{
    private StartupView view;
    private Handler handler;

    public StartupPresenterImpl(Context context, StartupView view)
    {
        this.view = view;
        // Built on the context's main looper, so runnables posted by navigateAfterDelay run on the
        // UI thread, where StartupActivity starts MainActivity.
        handler = new Handler(context.getMainLooper());
    }

    @Override
    public void load()
    {
        view.onLoadStart();
        TaskRunner.executeWithTimeout(TaskType.TASK_TYPE_INIT, new ParamsModel(), loadCallback, 3L);
    }

    @Override
    public void cancel()
    {
    }

    @Override
    public void navigateAfterDelay(long delayMs)
    {
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                view.navigateToMain();
            }
        }, delayMs);
    }

    private TaskCallback loadCallback = new EmptyTaskListener()
    {
        @Override
        public void onTaskResult(TaskType taskType, Object data, boolean isLoadMore)
        {
            // onFinish comes before the error check, so the view gets it on success and on failure
            // alike.
            view.onFinish();

            if(data instanceof Throwable)
            {
                view.onError(-1, ((Throwable) data).getMessage());
                return;
            }

            // Any result that is not a Throwable is cast to JSONObject; optString below does not
            // throw for a missing key.
            JSONObject json = (JSONObject) data;

            // Prayer (Buddha) activities.
            String activities = json.optString("buddhistSpreadList");
            List<PrayerActivitySpreadModel> activityList = null;
            try
            {
                activityList = JsonUtils.fromJson(activities, new TypeToken<List<PrayerActivitySpreadModel>>()
                {
                }.getType());
            }
            catch(Exception ignored)
            {
                // A parse failure falls back to an empty list, so the view is still called;
                // StartupActivity then deletes its stored prayer activities and saves none.
                activityList = new ArrayList<PrayerActivitySpreadModel>();
            }
            if(activityList != null)
                view.onPrayerActivitiesLoaded(activityList);

            // App bootstrap config list.
            String config = json.optString("configList");
            List<DataModel> items = null;
            try
            {
                items = JsonUtils.fromJson(config, new TypeToken<List<DataModel>>()
                {
                }.getType());
            }
            catch(Exception ignored)
            {
            }
            // Only the config branch reports success or failure: a list lets StartupActivity save
            // it and schedule navigation, and a null goes to onError, which in StartupActivity
            // also schedules navigation. The share and role saves below run in both cases.
            if(items != null)
                view.onConfigLoaded(items);
            else
                view.onError(-1, null);

            // Mini-program share mapping.
            String wechatMiniMap = json.optString("wechatMiniMap");
            WechatShareModel wechatShare = JsonUtils.fromJson(wechatMiniMap, WechatShareModel.class);
            if(wechatShare != null)
                DatabaseHelper.getInstance().saveShare(wechatShare);

            // Role definition map.
            String roleMap = json.optString("roleDefMap");
            HashMap<String, Object> roleDefMap = JsonUtils.fromJson(roleMap, HashMap.class);
            if(roleDefMap != null)
                DatabaseHelper.getInstance().saveRoleMaps(roleDefMap);
        }
    };
}
