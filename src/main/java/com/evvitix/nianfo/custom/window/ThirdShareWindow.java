/*
 * Share picker built on a prepared ShareAction. setShareAction stores the action and shows the
 * dialog. A button then sets the platform to SHARE_MEDIA.WEIXIN or SHARE_MEDIA.SMS, calls share()
 * and closes the dialog. The same ShareAction object is reused, so it keeps the last platform
 * chosen.
 */
package com.evvitix.nianfo.custom.window;

import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseDialog;

public class ThirdShareWindow extends BaseDialog {
    private ShareAction shareAction;

    public ThirdShareWindow(Context context) {
        super(context);
    }

    /**
     * Opens the dialog as well. If the action is null, the dialog still opens, but any button just
     * closes it.
     */
    public void setShareAction(ShareAction shareAction) {
        this.shareAction = shareAction;
        super.show();
    }

    @Override
    public View createContentView() {
        return View.inflate(context, R.layout.window_thirdshare_layout, null);
    }

    @Override
    @OnClick({R.id.thirdshare_btn_wechat, R.id.thirdshare_btn_sms})
    public void onClick(View view) {
        // Without a ShareAction nothing is shared.
        if (this.shareAction == null) {
            this.dismiss();
            return;
        }
        switch (view.getId()) {
            case R.id.thirdshare_btn_wechat: {
                this.shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                break;
            }
            case R.id.thirdshare_btn_sms: {
                this.shareAction.setPlatform(SHARE_MEDIA.SMS);
                break;
            }
        }
        // A view id outside both cases shares with whatever platform the action already had.
        this.shareAction.share();
        this.dismiss();
    }
}
