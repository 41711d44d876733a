/*
 * Shows a web page in a WebViewLayout and passes bead-counter presses from a Bluetooth device into
 * the page's JavaScript. onCreate reads the address and show_line extras. initView then appends a
 * language parameter, loads the page, registers a device listener and creates a main-looper
 * Handler. The listener records whether the device is a watch and sends message 0 for a counting
 * action, which the handler turns into addCounter. Lifecycle changes call the page's onPause and
 * onResume. onDestroy removes the listener, ends counting and destroys the WebView.
 */
package com.evvitix.nianfo.uiview.shanyuan.web;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import app.cyralin.client.AdapterStateListener;
import app.cyralin.client.CyraLinManager;

import butterknife.BindView;
import butterknife.OnLongClick;

import com.evvitix.bluetoothsdk.core.character.WenActionHandler;
import com.evvitix.bluetoothsdk.model.WenDeviceModel;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.base.BaseEvent;
import com.evvitix.nianfo.base.EmptyBluetoothCallback;
import com.evvitix.nianfo.base.NianfoApplication;
import com.evvitix.nianfo.custom.view.WebViewLayout;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.CountModel;
import com.evvitix.nianfo.uiview.ActivityLauncher;
import com.evvitix.nianfo.uiview.shanyuan.beads.BeadsBuyActivity;
import com.evvitix.nianfo.util.Logger;

/**
 * 网页类型，带有计数器
 */


public class WebViewActivity extends BaseActivity {

    /**
     * Intent extra holding the page address. Without it no page loads.
     */
    public static final String CUST_URL_KEY = "cust_url";

    @BindView(R.id.webViewLayout)
    WebViewLayout webViewLayout;

    String url;
    private boolean showLine;
    /**
     * True when the last device to report an action was a watch. It sets the second addCounter
     * argument: 1 for a watch, 0 otherwise.
     */
    private boolean watch = false;

    @OnLongClick(R.id.lin_btn_back)
    public boolean onLongClick(View v) {
        // 刷新
        webViewLayout.reload();
        // Returning true consumes the long press, so it is not treated as a normal click as well.
        return true;
    }

    private void registerCounterListener() {
        bleManager = CyraLinManager.getInstance();
        CountModel countModel = DatabaseHelper.getInstance().getCountModel();
        // Count type 1 adds one per action; any other type adds the stored number, so a stored
        // number of 108 makes each press add 108. The value is read only once, here.
        if(countModel.getType()==1)
            countPerAction = 1;
        else
            countPerAction = countModel.getNumber();
        bleManager.addListener(watchListener);
    }

    private AdapterStateListener watchListener = new EmptyBluetoothCallback() {
        @Override
        public void onActionType(WenDeviceModel device, WenActionHandler.ActionType type) {
            // watch is updated for every action, including actions that do not count.
            watch = device.isWatch();
            // A non-watch device counts on a single or double click, and a watch counts only on
            // its press action; any other action sends nothing.
            if (!device.isWatch() && (type == WenActionHandler.ActionType.DOUBLE_CLICK || type == WenActionHandler.ActionType.SINGLE_CLICK)) {
                handler.sendEmptyMessage(0);
            } else if (device.isWatch() && type == WenActionHandler.ActionType.WATCH_PRESS) {
                handler.sendEmptyMessage(0);
            }
        }
    };

    private CyraLinManager bleManager;
    /**
     * Amount passed to addCounter for each counted press, fixed when the listener is registered.
     */
    private int countPerAction;
    private Handler handler;

    @Override
    public void initView() {
        setTitle(R.string.loading);
        // The fmbase_line view is shown only when the show_line extra was true.
        findViewById(R.id.fmbase_line).setVisibility(showLine ? View.VISIBLE : View.GONE);
        ImageView ivIcon = (ImageView) findViewById(R.id.fmbase_iv_icon);
        ivIcon.setImageResource(R.mipmap.buddha_close);
        webViewLayout.setupWebView(this);
        webViewLayout.setOnReceivedTitleListener(new WebViewLayout.OnReceivedTitleListener() {
            @Override
            public void onReceivedTitle(String title) {
                // Page titles replace the loading title set above.
                setTitle(title);
            }
        });
        if (!TextUtils.isEmpty(url)) {
            // lan is zh_CN in a simplified Chinese locale and zh_TW otherwise.
            String lang = "lan=" + (NianfoApplication.getInstance().isChineseLocale ? "zh_CN" : "zh_TW");
            // For example a.html becomes a.html?lan=zh_CN, and a.html?x=1 becomes
            // a.html?x=1&lan=zh_CN.
            if (url.contains("?")) {
                url = url + "&" + lang;
            } else {
                url = url + "?" + lang;
            }
            Logger.e("WebTAG", "url is " + url + " , start load");
            webViewLayout.loadUrl(url);
        } else {
            Logger.e("WebTAG", "url is null , stop load");
        }
        registerCounterListener();
        handler = new Handler(getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                // what 0 adds a count, and any other value ends counting; onDestroy hands it 1.
                int what = msg.what;
                String jsStr = "";
                if (what == 0) {
                    // For example, with countPerAction 108 and a watch, the page runs
                    // addCounter(108,1).
                    if (watch)
                        jsStr = "javascript:addCounter(" + countPerAction + ",1)";
                    else
                        jsStr = "javascript:addCounter(" + countPerAction + ",0)";
                } else {
                    jsStr = "javascript:endCounter()";
                }
                // Counter calls reach the page as javascript: URLs through the same loadUrl used
                // for the page itself.
                webViewLayout.loadUrl(jsStr);
                Logger.e("WebTAG", "WebView onReceivedAction === jsStr = " + jsStr);
            }
        };

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login started for bead buying is handled, by opening
        // BeadsBuyActivity.
        if (RESULT_OK == resultCode) {
            if (requestCode == ActivityLauncher.REQUEST_CODE_LOGIN_FOR_BEADS_BUY) {
                ActivityLauncher.startActivityForResult(WebViewActivity.this, BeadsBuyActivity.class, -1);
            }
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        // Set before super.onCreate and the content view: the keyboard starts hidden and the
        // window resizes around it.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(paramBundle);
        // The extras are read first: setContentView runs initView, which loads url.
        url = getIntent().getStringExtra(CUST_URL_KEY);
        showLine = getIntent().getBooleanExtra("show_line", false);
        setContentView(R.layout.activity_webview);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bleManager is assigned in registerCounterListener, so this relies on initView having
        // run.
        bleManager.removeListener(watchListener);
        // Handles what 1 at once, before the view is destroyed; the handler turns it into endCounter().
        handler.handleMessage(handler.obtainMessage(1));
        // The WebView is destroyed last, after endCounter has been sent to it.
        webViewLayout.destroyWebView();
    }

    @Override
    public void onEvent(BaseEvent event) {
        switch (event.getType()) {
            case EVENT_TYPE_LOGIN_SUCCESS:
            case EVENT_TYPE_WEB_REFRESH:
                // A login or a refresh event reloads the current page, a payment success closes
                // the activity, and any other event is ignored.
                webViewLayout.reload();
                break;
            case EVENT_TYPE_PAY_SUCCESS:
                this.finish();
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = webViewLayout.onKeyDown(keyCode, event);
        if (result) {
            // When the layout consumes the key, false is returned without calling super, so the
            // activity does no default handling for it.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        Logger.e("WebTAG", "WebViewActivity onPause");
        super.onPause();
        // The page's own onPause and onResume functions are called on every pause and resume of
        // the activity.
        webViewLayout.loadUrl("javascript:onPause()");
    }

    @Override
    public void onResume() {
        Logger.e("WebTAG", "WebViewActivity onResume");
        super.onResume();
        webViewLayout.loadUrl("javascript:onResume()");
    }
}
