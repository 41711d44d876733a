/*
 * Sends a WeChat app payment request for a PayInfoModel. It builds an IWXAPI for the configured
 * app id, copies each field of the order's prepay data into a PayReq, and sends it. Payloads of
 * any other type are ignored.
 */
package com.evvitix.nianfo.uiview.cashier.payment.channel;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evvitix.nianfo.model.PayInfoModel;
import com.evvitix.nianfo.uiview.cashier.payment.PaymentCallback;

public class WechatPayCallback implements PaymentCallback {
    private Context context;

    public WechatPayCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(Object object) {
        if(object instanceof PayInfoModel) {
            PayInfoModel payOrder = (PayInfoModel) object;
            IWXAPI msgApi = WXAPIFactory.createWXAPI(context, com.evvitix.nianfo.base.AppConfig.WX_APP_ID);
            PayReq request = new PayReq();
            // Every field is copied unchanged from the order's prepay data; WeChat checks sign
            // against the other six, so none may be altered here.
            request.appId = payOrder.getWechatAppPrepayOrder().getAppId();
            request.partnerId = payOrder.getWechatAppPrepayOrder().getPartnerId();
            request.prepayId = payOrder.getWechatAppPrepayOrder().getPrepayId();
            request.packageValue = payOrder.getWechatAppPrepayOrder().getPackageStr();
            request.nonceStr = payOrder.getWechatAppPrepayOrder().getNonceStr();
            request.timeStamp = payOrder.getWechatAppPrepayOrder().getTimeStamp();
            request.sign = payOrder.getWechatAppPrepayOrder().getSign();
            msgApi.sendReq(request);
        }
    }
}
