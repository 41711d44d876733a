/*
 * Shows the about page. onCreate sets the layout, and initView sets the title and fills in the
 * version line from CommUtils.getVersionName through the mine_version format string.
 */
package com.evvitix.nianfo.uiview.mine.about;

import android.os.Bundle;
import android.widget.TextView;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.util.CommUtils;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }

    @Override
    protected void initView() {
        // The version view is found by id, so this relies on setContentView having run first, as
        // it does in onCreate.
        setTitle(R.string.mine_about);
        ((TextView) findViewById(R.id.about_tv_version)).setText(getString(R.string.mine_version, CommUtils.getVersionName(this)));
    }
}
