/*
 * Screen shown after a failed bind, offering three choices: go back, return to the device search
 * screen, or open a help window. Its buttons reach onClick through the matching Butter Knife
 * binding, which tells them apart by view id.
 */
package com.evvitix.nianfo.uiview.mine.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.custom.window.HelpWindow;

public class JewelConfirmBindFailedActivity extends BaseActivity {

    private HelpWindow helpWindow;

    @Override
    protected void setStatusBarWhite() {
        super.setStatusBar(getResources().getColor(R.color.bindBGColor), 0, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jewel_confirm_bind_failed);
    }

    @Override
    protected void initView() {
        // Created once here and reused for every help tap.
        helpWindow = new HelpWindow(this);
    }

    @Override
    @OnClick({R.id.connectfailed_btn_skip, R.id.connectfailed_btn_research, R.id.connectfailed_btn_help})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.connectfailed_btn_skip:
                onBackPressed();
                break;
            // Starts a new search and closes this screen so Back does not return to it.
            case R.id.connectfailed_btn_research:
                startActivity(new Intent(this, JewelSearchActivity.class));
                finish();
                break;
            case R.id.connectfailed_btn_help:
                helpWindow.show();
                break;
        }
    }

}
