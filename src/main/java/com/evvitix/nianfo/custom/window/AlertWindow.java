/*
 * Confirmation dialog with its title hidden and a restyled message line. Callers either pass
 * literal strings to showContent or pass string resource ids to showResTexts or showMessageRes.
 * Both routes fill the message and both button labels, then show the dialog. Either button hands
 * the view to the outside listener and then closes the dialog.
 */
package com.evvitix.nianfo.custom.window;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseDialog;

/**
 * Two-button confirmation dialog. Both buttons report to the listener from setOnClickListener and
 * then close the dialog.
 */
public class AlertWindow extends BaseDialog {

    private View.OnClickListener clickListener;

    public AlertWindow(Context context) {
        super(context, false, true);
        setupWindow();
        setWindowSize(260, 154);
        // Only the message is shown; the title view is gone for every use of this dialog.
        getContentView().findViewById(R.id.alert_title).setVisibility(View.GONE);
        ((TextView) getContentView().findViewById(R.id.alert_message)).setTextColor(Color.parseColor("#373C5A"));
        ((TextView) getContentView().findViewById(R.id.alert_message)).setTextSize(17F);
    }

    private void setupWindow() {
        getContentView().findViewById(R.id.alert_btn_cancel).setOnClickListener(this);
        getContentView().findViewById(R.id.alert_btn_submit).setOnClickListener(this);
    }

    /**
     * All three texts are set before show, so the dialog never appears with labels left over from
     * an earlier call.
     */
    public void showContent(String message, String cancelText, String submitText) {
        ((TextView) getContentView().findViewById(R.id.alert_message)).setText(message);
        ((TextView) getContentView().findViewById(R.id.alert_btn_cancel)).setText(cancelText);
        ((TextView) getContentView().findViewById(R.id.alert_btn_submit)).setText(submitText);
        super.show();
    }

    @Override
    public View createContentView() {
        return View.inflate(context, R.layout.window_alert_layout, null);
    }

    /**
     * Uses the stock labels. For example, showMessageRes(id) behaves like showResTexts(id,
     * R.string.cancel, R.string.confirm).
     */
    public void showMessageRes(int resId) {
        showResTexts(resId, R.string.cancel, R.string.confirm);
    }

    @Override
    public void onClick(View view) {
        // The listener runs before dismiss and can tell cancel from submit by view id. With no
        // listener, either button just closes the dialog.
        if (this.clickListener != null) {
            this.clickListener.onClick(view);
        }
        this.dismiss();
    }

    public void showResTexts(int message, int cancel, int submit) {
        showContent(getString(message), getString(cancel), getString(submit));
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
