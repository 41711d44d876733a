/*
 * Information dialog from window_about_ptz_layout. Its single bound button, aboutptz_btn_close,
 * dismisses it.
 */
package com.evvitix.nianfo.custom.window;

import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseDialog;

public class PutiziAboutWindow extends BaseDialog {

    public PutiziAboutWindow(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        return View.inflate(context, R.layout.window_about_ptz_layout, null);
    }

    @Override
    @OnClick(R.id.aboutptz_btn_close)
    public void onClick(View view) {
        // Ignores the view id, so any view wired to this handler closes the dialog.
        this.dismiss();
    }
}
