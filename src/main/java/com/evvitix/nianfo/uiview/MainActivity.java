/*
 * Hosts the app's four main tabs: a TabLayout drives a ViewPager whose pages are fragments indexed
 * by each tab's type, and any tab other than home opens the login screen when no user is stored
 * locally. During initView it also asks VersionCheckPresenterImpl for an update check and a
 * device-state check. The presenter reports back through showVersion and showJewelState, which
 * raise the version and alert windows. Activity results are forwarded to every fragment, and
 * events switch the selected tab. Back must be pressed twice within two seconds to leave, and the
 * exit first disconnects all CyraLinManager connections.
 */
package com.evvitix.nianfo.uiview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import app.cyralin.client.CyraLinManager;

import butterknife.BindView;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.base.BaseEvent;
import com.evvitix.nianfo.base.BaseFragment;
import com.evvitix.nianfo.custom.view.NoScollViewPager;
import com.evvitix.nianfo.custom.view.TabLayout;
import com.evvitix.nianfo.custom.window.AlertWindow;
import com.evvitix.nianfo.custom.window.PrivacyWindow;
import com.evvitix.nianfo.custom.window.VersionWindow;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.UserModel;
import com.evvitix.nianfo.model.VersionModel;
import com.evvitix.nianfo.uiview.home.pager.HomePagerAdapter;
import com.evvitix.nianfo.uiview.home.version.presenter.VersionCheckPresenter;
import com.evvitix.nianfo.uiview.home.version.presenter.VersionCheckPresenterImpl;
import com.evvitix.nianfo.uiview.home.version.view.VersionCheckView;
import com.evvitix.nianfo.uiview.lection.index.HomeFragment;
import com.evvitix.nianfo.uiview.login.index.LoginActivity;
import com.evvitix.nianfo.uiview.mine.index.MineFragment;
import com.evvitix.nianfo.uiview.practice.index.ClassFragment;
import com.evvitix.nianfo.uiview.shanyuan.yuan.YuanFragment;
import com.evvitix.nianfo.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements VersionCheckView {

    private List<BaseFragment> fragments;
    private VersionWindow versionWindow;
    private VersionModel versionModel;
    private UserModel userModel;

    @BindView(R.id.main_viewPager)
    NoScollViewPager mViewPager;
    @BindView(R.id.main_tablayout)
    TabLayout tabLayout;

    private VersionCheckPresenter versionPresenter;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowLayoutParams;
    /**
     * Set by the first back press and cleared by exitResetTask two seconds later; while it is
     * true, the next back press exits.
     */
    private boolean exitPending;
    private Handler handler;

    private AlertWindow alertWindow;

    /**
     * Only the alert's submit button reacts, by asking CyraLinManager to enable; any other clicked
     * id does nothing here.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.alert_btn_submit) {
                CyraLinManager.getInstance().requestEnable();
            }
        }
    };


    private TabLayout.OnTabClickListener tabClickListener = new TabLayout.OnTabClickListener() {
        @Override
        public void onTabClick(TabLayout.TabItem tab) {

            // The tab type doubles as the index into fragments and into the pager, so tab i shows
            // fragments.get(i).
            BaseFragment fragment = fragments.get(tab.getTabType());

            //提前读取本地用户信息
            userModel = DatabaseHelper.getInstance().getUserModel();

            // Home is open to everyone; for any other tab with no stored user, the login screen is
            // started for a result and the selection is forced back to tab 0 before the pager can
            // move.
            if (fragment instanceof HomeFragment) {
            } else {

                if (userModel == null) {
                    ActivityLauncher.startActivityWithParams(MainActivity.this,
                            LoginActivity.class, null, ActivityLauncher.REQUEST_CODE_LOGIN);
                    tabLayout.selectTabAt(0);
                    return;
                }
            }

            mViewPager.setCurrentItem(tab.getTabType());
        }
    };

    private void setUpTabs() {
        tabLayout.setOnTabClickListener(tabClickListener);
        // Tabs and fragments are added in the same order (0 home, 1 class, 2 yuan, 3 mine), and
        // the casts in onPageSelected below rely on indexes 1 and 3.
        fragments = new ArrayList<>();
        List<TabLayout.TabItem> tabs = new ArrayList<>();
        tabs.add(new TabLayout.TabItem(R.mipmap.buddha_sutras_unclick, R.mipmap.buddha_sutras_click,
                R.color.color_4, R.color.color_3, R.string.tab_home, R.string.tab_home_title, 0));
        tabs.add(new TabLayout.TabItem(R.mipmap.buddha_discipline_unclick, R.mipmap.buddha_discipline_click,
                R.color.color_4, R.color.color_3, R.string.tab_class, R.string.tab_class_title, 1));
        tabs.add(new TabLayout.TabItem(R.mipmap.buddha_shanyuan_unclick, R.mipmap.buddha_shanyuan_click,
                R.color.color_4, R.color.color_3, R.string.tab_yuan, R.string.tab_yuan_title, 2));
        tabs.add(new TabLayout.TabItem(R.mipmap.buddha_my_unclick, R.mipmap.buddha_my_click,
                R.color.color_4, R.color.color_3, R.string.tab_mine, R.string.tab_mine_title, 3));

        fragments.add(new HomeFragment());
        fragments.add(new ClassFragment());
        fragments.add(new YuanFragment());
        fragments.add(new MineFragment());
        // With four pages, a limit of 4 keeps every other page alive, so switching tabs does not
        // tear fragments down.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), fragments));

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragments.get(position).onViewReady();
                // Selecting page 1 also refreshes page 3, but only once both ClassFragment and
                // MineFragment report initialized; an earlier selection refreshes page 1 alone.
                if (position == 1 && ((ClassFragment) fragments.get(1)).initialized && ((MineFragment) fragments.get(3)).initialized) {
                    fragments.get(3).onViewReady();
                    Logger.log("rogue", "tab 3 clicked");
                }
            }
        });
        tabLayout.setTabs(tabs);

        // A stored user opens the app on tab 1 rather than leaving the initial selection.
        if (DatabaseHelper.getInstance().getUserModel() != null) {
            tabLayout.selectTabAt(1);
            mViewPager.setCurrentItem(1);

        }
    }

    @Override
    protected void initView() {
        setUpTabs();
        versionWindow = new VersionWindow(this);
        // The version window's buttons are routed to this activity's onClick.
        versionWindow.setOnClickListener(this);
        versionPresenter = new VersionCheckPresenterImpl(this);
        versionPresenter.checkVersion();
        alertWindow = new AlertWindow(this);
        alertWindow.setOnClickListener(clickListener);

        //查询是否开启蓝牙
        versionPresenter.refreshJewelState();
        // Created on the main looper; onBackPressed posts exitResetTask to it.
        handler = new Handler(getMainLooper());
        if (DatabaseHelper.getInstance().shouldShowPrivacy()) {
            new PrivacyWindow(this).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment sees every result, so each one has to filter on its own request code.
        for (BaseFragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {

        if (exitPending) {
            CyraLinManager.getInstance().disconnectAll();
            super.onBackPressed();
            overridePendingTransition(0, R.anim.mainactivity_exit_anim);
        } else {
            exitPending = true;
            showToast("再按一次退出佛云");
            // Example: a press at 0 s sets the flag and shows the toast, and a second press at 1.5
            // s exits. A second press at 2.5 s instead finds the flag reset and starts the cycle
            // again.
            handler.postDelayed(exitResetTask, 2000);
        }
    }

    private Runnable exitResetTask = new Runnable() {
        @Override
        public void run() {
            exitPending = false;
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dv_btn_1://取消
            case R.id.dv_btn_2://确认
                // Both buttons share this case. Only confirm (dv_btn_2) opens the download page. A
                // forced update (forceUp 1) then closes the activity whichever button was pressed,
                // and otherwise the window is just dismissed.
                if (v.getId() == R.id.dv_btn_2) {
                    versionPresenter.openDownloadPage(versionModel.getDownloadAddr());
                }
                if (versionModel != null && versionModel.getForceUp() == 1) {
                    this.finish();
                } else {
                    versionWindow.dismiss();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public void onEvent(BaseEvent event) {
        // Each back-to event selects the matching tab index, and other event types are ignored.
        switch (event.getType()) {
            case EVENT_TYPE_BACK_TO_HOME:
                tabLayout.selectTabAt(0);
                break;
            case EVENT_TYPE_BACK_TO_PRACTICE:
                tabLayout.selectTabAt(1);
                break;
            case EVENT_TYPE_BACK_TO_YUAN:
                tabLayout.selectTabAt(2);
                break;
            case EVENT_TYPE_BACK_TO_MINE:
                tabLayout.selectTabAt(3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the cached user each time the screen resumes, for example after returning from
        // login; the tab listener also re-reads it on every click.
        userModel = DatabaseHelper.getInstance().getUserModel();
    }

    @Override
    public void showVersion(VersionModel versionModel) {
        // The window is shown only for an upgrade flag of exactly 1 with a non-empty download
        // address. versionModel is stored only in that case, and onClick later reads that stored
        // value.
        if (versionModel == null || versionModel.getIfUpgrade() != 1 || TextUtils.isEmpty(versionModel.getDownloadAddr())) {
            return;
        }
        this.versionModel = versionModel;
        versionWindow.showVersion(versionModel);
    }

    @Override
    public void openDownloadPage(String address) {
        Intent intent = new Intent();
        // NEW_TASK plus ACTION_VIEW on the parsed address hands the link to whichever app handles
        // that URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(address);
        intent.setData(content_url);
        startActivity(intent);
    }

    @Override
    public void showJewelState(boolean isOpenJewel) {
        // The prompt appears only when the flag is true, and its submit button is handled by
        // clickListener.
        if (isOpenJewel) {
            alertWindow.showContent("蓝牙未开启，请打开手机蓝牙", "取消", "打开");
        }
    }

    /**
     * Both loading callbacks are empty, so presenter loading states have no effect on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
