package com.evvitix.nianfo.uiview.shanyuan.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.base.BaseEvent;
import com.evvitix.nianfo.custom.window.LoadingWindow;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.BeadsShareModel;
import com.evvitix.nianfo.model.CashierModel;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;
import com.evvitix.nianfo.uiview.ActivityLauncher;
import com.evvitix.nianfo.uiview.cashier.PaySuccessActivity;
import com.evvitix.nianfo.uiview.login.index.LoginActivity;
import com.evvitix.nianfo.uiview.mine.blockchain.LightLightActivity;
import com.evvitix.nianfo.uiview.shanyuan.GFFX.GFFXActivity;
import com.evvitix.nianfo.uiview.shanyuan.baichan.BaiChanListActivity;
import com.evvitix.nianfo.uiview.shanyuan.beads.BeadsAlmsActivity;
import com.evvitix.nianfo.uiview.shanyuan.beads.BeadsApplyActivity;
import com.evvitix.nianfo.uiview.shanyuan.beads.BeadsBuyActivity;
import com.evvitix.nianfo.uiview.shanyuan.beads.BeadsDetailsListActivity;
import com.evvitix.nianfo.uiview.shanyuan.beads.BeadsShareActivity;
import com.evvitix.nianfo.util.CommUtils;
import com.evvitix.nianfo.util.EventPoster;
import com.evvitix.nianfo.util.ExceptionUtils;
import com.evvitix.nianfo.util.JsonUtils;
import com.evvitix.nianfo.util.Logger;
import com.evvitix.nianfo.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

public class CustomWebViewClient extends WebViewClient {

    /**
     * Host screen used to start activities, show toasts and go back; the login branches cast it to
     * BaseActivity, so any other Activity type throws ClassCastException there.
     */
    private Activity activity;
    /**
     * The page-finished injection runs against this stored view, not against the view passed to
     * the callback.
     */
    private WebView webView;
    /**
     * One loading window is shared by every event, so a cancelloading or wenpay link dismisses
     * whatever an earlier showloading opened.
     */
    private LoadingWindow loadingWindow;


    public CustomWebViewClient(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        loadingWindow = new LoadingWindow(activity);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.log("WebTAG", "onPageStarted");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.log("WebTAG", "onPageFinished");
        // Runs after every finished page, so each newly loaded page gets pubInfo and, when logged
        // in, the user data and token.
        WebViewUtils.injectSessionStorage(webView);
    }


    /**
     * The string overload and the request overload both funnel here, so matching behaves the same
     * whichever one the platform calls.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return dealUrlLoading(webView, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        return dealUrlLoading(webView, webResourceRequest.getUrl().toString());
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        return super.onRenderProcessGone(view, detail);
    }

    private boolean dealUrlLoading(WebView webView, String url) {
        Logger.log("WebTAG", "shouldOverrideUrlLoading ----- " + url);
        // Parsed before branching so every branch reads the same map; a missing key gives null
        // from get.
        Map<String, String> params = CommUtils.parseQuery(url);
        // The loading window is dismissed before the cashier opens; true is returned even without
        // orderId, so the WebView never tries to load the custom scheme itself.
        if (url.startsWith("evvitix://wenpay")) {
            loadingWindow.dismiss();
            if (params.containsKey("orderId")) {
                String orderId = params.get("orderId");
                ActivityLauncher.openCashier(activity, new CashierModel(orderId, PaySuccessActivity.class));
            }
            return true;
        } else if (url.startsWith("evvitix://event")) {
            // Prefixing "" turns a missing type into the text "null", so the switch never receives
            // a null String, which would throw NullPointerException.
            switch ("" + params.get("type")) {
                case "showloading":
                    String message = "" + params.get("data");
                    // Trimming makes a blank value count as empty; a missing data key arrives here
                    // as "null" and is treated the same way.
                    message = message.trim().toString();
                    Logger.log("UnsupportedEncodingException msg = " + message);
                    if (!TextUtils.isEmpty(message) && !"null".equalsIgnoreCase(message)) {
                        try {
                            // For example "Please%20wait" becomes "Please wait"; a malformed
                            // escape such as "%zz" throws IllegalArgumentException and the plain
                            // loading window is shown instead.
                            String decodedMessage = URLDecoder.decode(message, "utf-8");
                            Logger.log("UnsupportedEncodingException decode msg = " + decodedMessage);
                            loadingWindow.showMessage(decodedMessage);
                        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                            Logger.log("UnsupportedEncodingException e = " + ExceptionUtils.getStackTraceString(e));
                            loadingWindow.show();
                        }
                    } else {
                        loadingWindow.show();
                    }
                    break;
                case "cancelloading":
                    loadingWindow.dismiss();
                    break;
                case "showPtzWindow":
                    ToastUtils.showLayout(activity, R.layout.view_putizi_layout);
                    break;
                case "ACTIVITY_ADD_SUCCESS":
                    EventPoster.post(BaseEvent.EventType.EVENT_TYPE_CLASS_REFRESH);
                    break;
            }
            // Unknown event types do nothing, but the link is still consumed.
            return true;
        } else if (url.startsWith("evvitix://page")) {
            switch ("" + params.get("to")) {
                case "beads_buy":
                    // Logged-out users are sent to login with a request code of its own, distinct
                    // from REQUEST_CODE_LOGIN, instead of opening the purchase screen.
                    if (DatabaseHelper.getInstance().getUserModel() == null) {
                        ActivityLauncher.startActivityWithParams((BaseActivity) activity,
                                LoginActivity.class, null, ActivityLauncher.REQUEST_CODE_LOGIN_FOR_BEADS_BUY);
                    } else {
                        ActivityLauncher.startActivityForResult(activity, BeadsBuyActivity.class, -1);
                    }
                    break;
                case "beads_apply":
                    ActivityLauncher.startActivityForResult(activity, BeadsApplyActivity.class, -1);
                    break;
                case "beads_alms":
                    // For example buynum=3 opens the alms screen with 3; a missing value
                    // (parseInt(null) throws) or text like "abc" leaves 0, and 0 or a negative
                    // number shows the toast.
                    int num = 0;
                    try {
                        num = Integer.parseInt(params.get("buynum"));
                    } catch (Exception e) {
                        // missing or invalid buynum leaves num at 0
                    }
                    if (num > 0) {
                        ActivityLauncher.startActivity(activity, BeadsAlmsActivity.class, num, -1);
                    } else {
                        ToastUtils.showText(activity, activity.getString(R.string.jewel_num_not_be_null));
                    }
                    break;
                case "beads_share":
                    // Each field is copied as the raw query text, so missing keys become null; the
                    // type is always set to 2 for this link.
                    BeadsShareModel model = new BeadsShareModel();
                    model.setImage(params.get("image"));
                    model.setPrice(params.get("price"));
                    model.setOrderNo(params.get("orderNo"));
                    model.setRemain(params.get("remain"));
                    model.setType(2);
                    ActivityLauncher.startActivity(activity, BeadsShareActivity.class, model, -1);
                    break;
                case "beads_details_list":
                    ActivityLauncher.startActivity(activity, BeadsDetailsListActivity.class,
                            new BeadsShareModel(params.get("orderNo"), params.get("remain")), -1);
                    break;
                case "light_light":
                    ActivityLauncher.startActivityForResult(activity, LightLightActivity.class, -1);
                    break;
                case "foqianbaichan":
                    ActivityLauncher.startActivityForResult(activity, BaiChanListActivity.class, -1);
                    break;
                case "gongfengfoxiang":
                    ActivityLauncher.startActivityForResult(activity, GFFXActivity.class, -1);
                    break;
                case "index":
                    // The event is posted before leaving this screen; the same order is used for
                    // practice, yuan and mine.
                    EventPoster.post(BaseEvent.EventType.EVENT_TYPE_BACK_TO_HOME);
                    activity.onBackPressed();
                    break;
                case "practice":
                    EventPoster.post(BaseEvent.EventType.EVENT_TYPE_BACK_TO_PRACTICE);
                    activity.onBackPressed();
                    break;
                case "yuan":
                    EventPoster.post(BaseEvent.EventType.EVENT_TYPE_BACK_TO_YUAN);
                    activity.onBackPressed();
                    break;
                case "mine":
                    EventPoster.post(BaseEvent.EventType.EVENT_TYPE_BACK_TO_MINE);
                    activity.onBackPressed();
                    break;
                case "login":
                    ActivityLauncher.startActivityWithParams((BaseActivity) activity,
                            LoginActivity.class, null, ActivityLauncher.REQUEST_CODE_LOGIN);
                    break;
                case "share":
                    // Declared here but also reused by the shareList case, because all cases of a
                    // switch share one scope.
                    PrayerActivitySpreadModel activityModel = null;
                    try {
                        // A missing data key makes decode throw; the exception is only logged, so
                        // no share screen opens.
                        String json = URLDecoder.decode(params.get("data"), "UTF-8");
                        activityModel = JsonUtils.fromJson(json, PrayerActivitySpreadModel.class);
                        ActivityLauncher.openLocalShare(activity, activityModel);
                    } catch (Exception e) {
                        Logger.log("WebTAG", "dealUrlLoading Exception == " + ExceptionUtils.getStackTraceString(e));
                    }
                    break;
                case "shareList":
                    activityModel = null;
                    try {
                        String json = URLDecoder.decode(params.get("data"), "UTF-8");
                        activityModel = JsonUtils.fromJson(json, PrayerActivitySpreadModel.class);
                        ActivityLauncher.openShareList(activity, activityModel);
                    } catch (Exception e) {
                        Logger.log("WebTAG", "dealUrlLoading Exception == " + ExceptionUtils.getStackTraceString(e));
                    }
                    break;
            }
            return true;
        } else if (url.startsWith("evvitix://")) {
            return true;
        }
        // Ordinary web links: true only when a target marker was handled, otherwise the WebView
        // loads the page itself.
        return WebViewUtils.handleTargetUrl(activity, Uri.parse(url)) ;
    }
}
