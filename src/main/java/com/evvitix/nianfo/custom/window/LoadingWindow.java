/*
 * Progress dialog that shows a single line of text at a fixed size. showMessage and showMessageRes
 * set the text and then show the dialog. showToast only replaces the text, so it updates a dialog
 * that is already open without reopening it.
 */
package com.evvitix.nianfo.custom.window;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseDialog;

public class LoadingWindow extends BaseDialog {

    private TextView messageView;

    public LoadingWindow(Context context) {
        super(context, false, false);
        // The text view is cached here, so the layout from createContentView must contain
        // tv_message.
        messageView = (TextView) findViewById(R.id.tv_message);
        setWindowSize(180, 60);
    }

    @Override
    public void showToast(String message) {
        messageView.setText(message);
    }

    public void showMessage(String message) {
        messageView.setText(message);
        super.show();
    }

    public void showMessageRes(int resId) {
        messageView.setText(resId);
        super.show();
    }

    @Override
    public View createContentView() {
        return View.inflate(context, R.layout.view_loading_layout, null);
    }
}
