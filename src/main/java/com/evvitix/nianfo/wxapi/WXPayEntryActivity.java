/*
 * Receives WeChat SDK callbacks, turns a payment response into an app event, then closes. onCreate
 * builds the API object from the configured app ID and passes it the launching intent; onNewIntent
 * does the same for later intents and relies on api already being set. Only pay-type responses are
 * posted, but every response finishes the activity.
 */
package com.evvitix.nianfo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evvitix.nianfo.base.AppConfig;
import com.evvitix.nianfo.base.BaseEvent;
import com.evvitix.nianfo.util.EventPoster;
import com.evvitix.nianfo.util.Logger;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.log("onCreate");
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return it instead of the launching
        // one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.log("onPayFinish, errCode = " + resp.errCode);

        // Other response types are logged but not posted.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventPoster.post(BaseEvent.EventType.EVENT_TYPE_WECHAT_PAY_RESULT, resp);
        }

        finish();
    }
}
