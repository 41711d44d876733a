/*
 * Centralizes how screens are opened. Each helper builds an explicit Intent for a target activity
 * and may pack one Serializable payload under the key "serial_params". It then picks a
 * result-returning start or a plain start based on the request code. The receiving screen reads
 * the payload back with getSerialParams, so both sides depend on that same key. Web pages go
 * through WebViewActivity with the URL under its CUST_URL_KEY extra, and the cashier and
 * local-share helpers are thin wrappers that pair a fixed target with its request code.
 */
package com.evvitix.nianfo.uiview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.model.CashierModel;
import com.evvitix.nianfo.model.DataModel;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;
import com.evvitix.nianfo.uiview.cashier.PayCashierActivity;
import com.evvitix.nianfo.uiview.shanyuan.share.LocalShareActivity;
import com.evvitix.nianfo.uiview.shanyuan.share.LocalShareListActivity;
import com.evvitix.nianfo.uiview.shanyuan.web.WebViewActivity;

import java.io.Serializable;

public class ActivityLauncher {

    /**
     * The request codes are distinct and all above zero, so passing any of them makes the launch
     * helpers take the result path, and a caller's onActivityResult tells results apart by these
     * values.
     */
    public static final int REQUEST_CODE_ARTICLE = 10000;
    public static final int REQUEST_CODE_LOGIN = 10001;
    public static final int REQUEST_CODE_USER_SETTINGS = 10002;
    public static final int REQUEST_CODE_JEWEL_SETTINGS = 10003;
    public static final int REQUEST_CODE_COUNTRY = 10004;
    public static final int REQUEST_CODE_CASHIER = 10005;
    public static final int REQUEST_CODE_COUNT_MODEL = 10006;
    public static final int REQUEST_CODE_PAY_TARGET = 10007;
    public static final int REQUEST_CODE_LOCAL_SHARE = 10008;
    public static final int REQUEST_CODE_LOCAL_SHARE_LIST = 10009;
    public static final int REQUEST_CODE_SHARE_DETAILS = 10010;
    public static final int REQUEST_CODE_FIRMWARE_UPDATE = 10011;
    public static final int REQUEST_CODE_MASTER_LIST = 10012;
    public static final int REQUEST_CODE_LOGIN_FOR_BEADS_BUY = 10013;

    /**
     * A null payload adds no extras at all, and a requestCode of zero or below starts the screen
     * without expecting a result, because only a positive code is sent through
     * startActivityForResult.
     */
    public static final void startActivity(Activity activity, Class<?> targetCls, Serializable serializable, int requestCode) {
        Intent intent = new Intent(activity, targetCls);
        if (serializable != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("serial_params", serializable);
            intent.putExtras(bundle);
        }

        if (requestCode > 0) {
            // 注意：必须是有请求码的才能获取到回调
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    public static void openWebView(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.CUST_URL_KEY, url);
        // Adds the boolean "show_line" extra, which openWebUrl leaves out; otherwise the two
        // helpers build the same Intent.
        intent.putExtra("show_line", true);
        context.startActivity(intent);
    }
    public static void openShareList(Activity activity, PrayerActivitySpreadModel activityModel){
        startActivity(activity, LocalShareListActivity.class, activityModel, REQUEST_CODE_LOCAL_SHARE_LIST);
    }

    /**
     * Passes a null payload, so the launched screen gets no "serial_params" extra and
     * getSerialParams returns null there.
     */
    public static final void startActivityForResult(Activity activity, Class<?> targetCls, int requestCode) {
        startActivity(activity, targetCls, null, requestCode);
    }

    /**
     * Uses the same payload packing and request-code rule as startActivity, but it needs a
     * BaseActivity because it starts the screen through that class's startActivityForResultNoAnim
     * and startActivityWithoutAnim instead of the plain Activity calls.
     */
    public static final void startActivityWithParams(BaseActivity activity, Class<?> targetCls, Serializable serializable, int requestCode) {
        Intent intent = new Intent(activity, targetCls);
        if (serializable != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("serial_params", serializable);
            intent.putExtras(bundle);
        }

        if (requestCode > 0) {
            // 注意：必须是有请求码的才能获取到回调
            activity.startActivityForResultNoAnim(intent, requestCode);
        } else {
            activity.startActivityWithoutAnim(intent);
        }
    }

    public static void openWebUrl(Context context, String url){
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.CUST_URL_KEY, url);
        context.startActivity(intent);
    }

    public static void openDataWebView(Context context, DataModel dataModel) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // A null model gives a null URL extra rather than an exception; otherwise the model's
        // value is used as the address.
        String url = dataModel == null ? null : dataModel.getValue();
        intent.putExtra(WebViewActivity.CUST_URL_KEY, url);
        intent.putExtra("show_line", true);
        context.startActivity(intent);
    }

    public static void openCashier(Activity activity, CashierModel cashierModel) {
        startActivity(activity, PayCashierActivity.class, cashierModel, REQUEST_CODE_CASHIER);
    }

    public static void openLocalShare(Activity activity, PrayerActivitySpreadModel activityModel) {
        startActivity(activity, LocalShareActivity.class, activityModel, REQUEST_CODE_LOCAL_SHARE);
    }

    /**
     * Reads the payload from the Intent that started the given activity, so it only finds what one
     * of the launch helpers packed.
     */
    public static Serializable getSerialParams(Activity activity){
        Intent intent = activity.getIntent();
        return getSerialParams(intent);
    }
    /**
     * Returns null when the Intent carries no "serial_params" extra, so callers check for null
     * before casting to the model type they expect.
     */
    public static Serializable getSerialParams(Intent intent){
        Serializable serializableExtra = intent.getSerializableExtra("serial_params");
        return serializableExtra;
    }
}
