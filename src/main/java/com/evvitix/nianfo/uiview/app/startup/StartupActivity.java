package com.evvitix.nianfo.uiview.app.startup;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.base.NianfoApplication;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.DataModel;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;
import com.evvitix.nianfo.server.WenCoreService;
import com.evvitix.nianfo.uiview.MainActivity;
import com.evvitix.nianfo.uiview.app.startup.presenter.StartupPresenter;
import com.evvitix.nianfo.uiview.app.startup.presenter.StartupPresenterImpl;
import com.evvitix.nianfo.uiview.app.startup.view.StartupView;
import com.evvitix.nianfo.util.StatusBarUtils;
import com.evvitix.nianfo.util.WindowUtils;

import java.util.List;

/**
 * Entry screen (splash). Starts the core background service, shows the splash image,
 * loads app bootstrap data through the presenter, stores it locally
 * and then navigates to {@link MainActivity}.
 */
public class StartupActivity extends BaseActivity implements StartupView
{
    /**
     * Shared by the success path and the error path, so the splash stays up for the same time
     * either way.
     */
    private static final long SPLASH_DELAY_MS = 1000L;

    private StartupPresenter presenter;

    @Override
    protected void initView()
    {
        startService(new Intent(this, WenCoreService.class));

        // Picks one of two splash images based on the application's isChineseLocale flag.
        int splashRes = NianfoApplication.getInstance().isChineseLocale ? R.mipmap.startpageandroid
                : R.mipmap.startpageandroidft;
        ((ImageView) findViewById(R.id.startup_iv_image)).setImageResource(splashRes);
    }

    @Override
    protected void setStatusBarWhite()
    {
        WindowUtils.applyStatusBarOffset(this, 0, findViewById(R.id.startup_iv_logo));
        StatusBarUtils.setDarkText(this, true);
    }

    @Override
    public void onPrayerActivitiesLoaded(List<PrayerActivitySpreadModel> items)
    {
        // Clearing first makes the stored rows match the latest response. An empty list leaves the
        // table empty.
        DatabaseHelper.getInstance().deleteAllPrayerActivities();
        for(PrayerActivitySpreadModel item : items)
            DatabaseHelper.getInstance().saveModel(item);
    }

    @Override
    public void onConfigLoaded(List<DataModel> items)
    {
        // Rows are added without clearing the old ones, unlike prayer activities above.
        for(DataModel item : items)
            DatabaseHelper.getInstance().saveModel(item);
        // Navigation is scheduled here or in onError, never both, because the presenter calls only
        // one of them for each result.
        presenter.navigateAfterDelay(SPLASH_DELAY_MS);
    }

    @Override
    public void navigateToMain()
    {
        startActivity(new Intent(this, MainActivity.class));
        // don't play any exit animation
        overridePendingTransition(R.anim.activity_nomove_anim, R.anim.activity_nomove_anim);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);

        // Launched again on top of an existing task: just close.
        if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)
        {
            finish();
            return;
        }
        // Only reached when the activity was not brought to front, so the early-finish path never
        // starts a load.
        presenter = new StartupPresenterImpl(this, this);
        presenter.load();
    }

    @Override
    public void onLoadStart()
    {
    }

    @Override
    public void onFinish()
    {
    }

    @Override
    public void onError(int errCode, String errMsg)
    {
        // Leave the splash after the delay even on failure.
        showToast(errMsg);
        // The error toast is shown, and navigation still follows after the same delay.
        presenter.navigateAfterDelay(SPLASH_DELAY_MS);
    }
}
