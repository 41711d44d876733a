/*
 * Queries the server for the latest app version, drives a VersionCheckView with the result and
 * sets the jewel indicator from local state. checkVersion shows loading and sends the current
 * version name. versionCallback hides loading, parses the result into a VersionModel, saves it and
 * shows it. refreshJewelState needs no network: it reads the stored JewelModel and the Bluetooth
 * state.
 */
package com.evvitix.nianfo.uiview.home.version.presenter;

import com.evvitix.nianfo.base.NianfoApplication;
import com.evvitix.nianfo.datautils.EmptyTaskListener;
import com.evvitix.nianfo.datautils.TaskCallback;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.JewelModel;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.model.VersionModel;
import com.evvitix.nianfo.uiview.home.version.view.VersionCheckView;
import com.evvitix.nianfo.util.CommUtils;
import com.evvitix.nianfo.util.JsonUtils;
import app.cyralin.client.CyraLinManager;

import java.util.HashMap;

public class VersionCheckPresenterImpl implements VersionCheckPresenter
{
    private VersionCheckView view;

    public VersionCheckPresenterImpl(VersionCheckView view)
    {
        this.view = view;
    }

    @Override
    public void checkVersion()
    {
        view.showLoading();
        HashMap<String, Object> params = new ParamsModel();
        params.put("type", 1);
        params.put("currVersion", CommUtils.getVersionName(NianfoApplication.getInstance()));
        TaskRunner.execute(TaskType.TASK_TYPE_QRY_VERSION, params, versionCallback);
    }

    @Override
    public void openDownloadPage(String url)
    {
        view.openDownloadPage(url);
    }

    @Override
    public void refreshJewelState()
    {
        JewelModel bindMode = DatabaseHelper.getInstance().getJewelModel();
        CyraLinManager manager = CyraLinManager.getInstance();
        // The indicator shows only when a jewel is stored locally and Bluetooth is off; for
        // example, a stored jewel with Bluetooth on hides it.
        view.showJewelState(bindMode != null && !manager.isBluetoothEnabled());
    }

    private TaskCallback versionCallback = new EmptyTaskListener()
    {
        @Override
        public void onTaskResult(TaskType taskType, Object data, boolean isLoadMore)
        {
            view.hideLoading();
            // Failures end here without opening the download page.
            if(data instanceof Throwable)
                return;

            try
            {
                // The result is parsed from its string form. Any parse or save exception is
                // swallowed, so the view then gets no showVersion call, and loading is already
                // hidden.
                VersionModel model = JsonUtils.fromJson(data.toString(), VersionModel.class);
                DatabaseHelper.getInstance().saveVersion(model);
                view.showVersion(model);
            }
            catch(Exception e)
            {
                // ignore.
            }
        }
    };
}
