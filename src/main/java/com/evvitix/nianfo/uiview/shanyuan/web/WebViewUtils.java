/*
 * Prepares a WebView for the app's pages and passes native state into them. setupWebView applies
 * settings before any page loads. injectSessionStorage runs a javascript: URL that writes public
 * info, login data and a stored daily-prayer value into the page's sessionStorage, finishing with
 * an injectCompleted flag. handleTargetUrl checks an ordinary link for target markers, either
 * opening it in a new web screen or closing the current one.
 */
package com.evvitix.nianfo.uiview.shanyuan.web;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.AuthModel;
import com.evvitix.nianfo.model.DataModel;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.model.UserModel;
import com.evvitix.nianfo.uiview.ActivityLauncher;
import com.evvitix.nianfo.util.JsonUtils;
import com.evvitix.nianfo.util.Logger;

public class WebViewUtils {
    public static void setupWebView(WebView mWebView) {

        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);

        // JavaScript must be on for the javascript: URL used by injectSessionStorage to run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);            //支持变焦
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setAllowUniversalAccessFromFileURLs(true);
        WebView.setWebContentsDebuggingEnabled(true);        //启用WebView的调试选项

        //WebView缓存设置
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);                   //设置可以允许访问文件
        // DOM storage must be enabled or the sessionStorage writes from injectSessionStorage have
        // nowhere to go.
        webSettings.setDomStorageEnabled(true);                 //启用HTML5 DOM存储(localStorage/sessionStorage)
        webSettings.setDatabaseEnabled(true);                   //启用数据库存储


        mWebView.setWebChromeClient(new WebChromeClient());
        //允许js自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        mWebView.requestFocus();
    }


    public static void injectSessionStorage(WebView webView) {
        // A fresh ParamsModel is built on each call and only its mPubInfo is serialized.
        final ParamsModel paramsModel = new ParamsModel();
        StringBuffer sb = new StringBuffer();
        sb.append("javascript:");
        // Every value is escaped because it sits inside a single-quoted literal; an unescaped
        // quote in the JSON would end the string early and break the script.
        sb.append("sessionStorage.setItem('pubInfo', '" + escapeJsString(JsonUtils.toJson(paramsModel.mPubInfo)) + "');");
        UserModel userModel = DatabaseHelper.getInstance().getUserModel();
        AuthModel authModel = DatabaseHelper.getInstance().getAuthModel();
        // User keys are written only when both models exist; otherwise the page gets pubInfo, the
        // optional prayer value and the completion flag only.
        if (userModel != null && authModel != null) {
            sb.append("sessionStorage.setItem('userInfo', '" + escapeJsString(JsonUtils.toJson(userModel)) + "');");
            sb.append("sessionStorage.setItem('userToken', '" + escapeJsString(authModel.getUserToken()) + "');");
        } else {
            Logger.log("WenTAG", "userModel || authModel is null");
        }

        DataModel dataModel = DatabaseHelper.getInstance().getDataModel("TASK_DAILY_PRAYER");
        if (dataModel != null) {
            sb.append("sessionStorage.setItem('TASK_DAILY_PRAYER', '" + escapeJsString(dataModel.getValue()) + "');");
        }

        //注入成功标识
        sb.append("sessionStorage.setItem('injectCompleted', true)");

        // the script carries the user token, so its content is not logged
        Logger.log("WebTAG", "setSessionStroage");
        // Loading a javascript: URL runs the script in the current page instead of navigating
        // away.
        webView.loadUrl(sb.toString());
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJsString(Object value) {
        // String.valueOf turns a null value into the text "null", which is then stored as that
        // literal string.
        String text = String.valueOf(value);
        // Backslashes are doubled first so the ones added for quotes are not doubled again: it's
        // becomes it\'s, and a\b becomes a\\b.
        return text.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    public static boolean handleTargetUrl(Activity activity, Uri uri) {
        String url = uri.toString();
        Logger.log("WebTAG", "parserUrl -------- " + url);
        // A plain substring test, so the marker may appear anywhere in the URL; it is checked
        // before the close marker, so a URL with both opens a new screen.
        if (url.contains("target=new")) {
            ActivityLauncher.openDataWebView(activity, new DataModel(null, url));
            return true;
        }
        if (url.contains("target=close")) {
            activity.onBackPressed();
            return true;
        }
        // Returning false lets the WebView load the link normally.
        return false;
    }
}
