/*
 * Shared base for activities. It ties EventBus registration to onCreate and onDestroy, and Umeng
 * analytics and toast cleanup to pause and resume. It also chooses a transition animation for each
 * way of starting or leaving a screen. A subclass calls setContentView(int), which binds
 * ButterKnife fields, styles the status bar, makes a tap on the mainlayout view hide the keyboard,
 * and only then calls initView. Views found through findViewById have click sounds turned off, and
 * setTitle writes into an fmbase_tv_title TextView rather than the window title.
 */
package com.evvitix.nianfo.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.util.CommUtils;
import com.evvitix.nianfo.util.StatusBarUtils;
import com.evvitix.nianfo.util.ToastUtils;
import com.evvitix.nianfo.uiview.ActivityLauncher;
import com.evvitix.nianfo.util.WindowUtils;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

/**
 * Activity 基类
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate, so it is null before then.
     */
    protected Context activity;

    private void bindMainLayoutClick() {
        View mainLayout = findViewById(R.id.mainlayout);
        if (mainLayout != null) {
            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommUtils.hideSoftInput(BaseActivity.this);
                }
            });
        }
    }

    /**
     * Calls the platform onBackPressed directly, skipping this class's override, so the exit uses
     * the vertical_out animation instead of the usual back transition.
     */
    public void exitActivity() {
        if (CommUtils.isKeyboardShown(this)) {
            CommUtils.hideSoftInput(this);
        }
        super.onBackPressed();
        overridePendingTransition(0, R.anim.vertical_out_anim);
    }

    /**
     * Leaves without hiding the keyboard and without any custom transition.
     */
    public void superBackPressed() {
        super.onBackPressed();
    }

    protected void setStatusBarWhite(){
        setStatusBarStyle(getResources().getColor(R.color.colorWhite),0);
    }


    protected void setStatusBar(int statusBarColor, int alpha, boolean darkStatusBarText) {
        WindowUtils.setStatusBarColor(this, statusBarColor, alpha);
        StatusBarUtils.setDarkText(this,darkStatusBarText);
    }


    /**
     * 修改statusBar背景状态
     *
     * @param statusBarColor
     * @param alpha
     */
    protected void setStatusBarStyle(int statusBarColor, int alpha){
        // Dark text is chosen only when the color exactly equals the colorWhite resource; passing
        // colorWhite gives true, and any other color passes false.
        boolean darkStatusBarText=getResources().getColor(R.color.colorWhite)==statusBarColor;
        setStatusBar(statusBarColor,alpha,darkStatusBarText);
    }



    /**
     * Calls the platform method, bypassing this class's startActivityForResult, so only the
     * vertical slide-in plays; the result returns under ActivityLauncher.REQUEST_CODE_LOGIN.
     */
    public void startActivityForResultWithAnim(Intent intent) {
        super.startActivityForResult(intent, ActivityLauncher.REQUEST_CODE_LOGIN);
        overridePendingTransition(R.anim.vertical_in_anim, R.anim.activity_nomove_anim);
    }

    /**
     * Posted to the UI thread, so it can be called from a background thread.
     */
    protected void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showText(getApplicationContext(), message);
            }
        });
    }

    protected void showToast(int strId) {
        showToast(getString(strId));
    }

    protected abstract void initView();

    @Override
    public View findViewById(@IdRes int id) {
        View view = super.findViewById(id);
        if (view != null) {
            view.setSoundEffectsEnabled(false);
        }
        return view;
    }


    /**
     * true goes through this class's onBackPressed (keyboard hidden, custom transition); false
     * uses the platform behaviour with neither.
     */
    public void backPressed(boolean animation) {
        if (animation) {
            onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (CommUtils.isKeyboardShown(this)) {
            CommUtils.hideSoftInput(this);
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_enter_up_anim, R.anim.activity_out_next_anim);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }



    /**
     * Routes through onBackPressed so the keyboard and transition handling still apply.
     */
    public void onClose(View v) {
        onBackPressed();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        // Locale and EventBus registration happen before the subclass sets its content; the
        // unregister is in onDestroy, so a subclass overriding either must call super.
        CommUtils.applyLocale(this);
        EventBus
                .getDefault()
                .register(this);
    }

    /**
     * Default no-op handler; subclasses override it to react to posted BaseEvents.
     */
    public void onEvent(BaseEvent event) {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        ToastUtils.cancelToast();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        // On API 23 and later the bar becomes white with dark text; older versions get a white bar
        // at alpha 40 and setDarkText is never called.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            setStatusBarWhite();
        } else {
            WindowUtils.setStatusBarColor(this, Color.WHITE, 40);
        }
        bindMainLayoutClick();
        // Runs last, after views are bound and the mainlayout click is set, so bound fields are
        // usable.
        initView();
    }

    @Override
    public void setTitle(int titleId) {
        // Goes to the CharSequence overload, so the window title itself is never changed.
        setTitle(getText(titleId));
    }

    @Override
    public void startActivity(Intent intent) {
        // Every plain start gets the enter-next / out-up transition; startActivityWithoutAnim
        // skips it.
        super.startActivity(intent);
        overridePendingTransition(R.anim.activity_enter_next_anim, R.anim.activity_out_up_anim);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_enter_next_anim, R.anim.activity_out_up_anim);
    }

    public void startActivityWithoutAnim(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void setTitle(CharSequence title) {
        TextView titleTextView = (TextView) findViewById(R.id.fmbase_tv_title);
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    /**
     * Bypasses this class's startActivityForResult and applies the vertical slide-in while the
     * current screen stays still.
     */
    public void startActivityForResultNoAnim(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.vertical_in_anim, R.anim.activity_nomove_anim);
    }


    public void setResultAndFinish(Serializable params) {
        /***
         * 通过一个intent来返回一个数据结果
         */
        Bundle bundle = new Bundle();
        // The result is one Serializable under "serial_params" with RESULT_OK; finishing through
        // onBackPressed plays the back transition.
        bundle.putSerializable("serial_params", params);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }


}
