/*
 * Dialog for entering a count, with cancel and submit buttons that both run the same handler. The
 * outside listener runs first, while the dialog is still showing, so it can read edit_jishu. Then
 * the soft keyboard is hidden and the dialog closes.
 */
package com.evvitix.nianfo.custom.window;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseDialog;

/**
 * Input dialog for a count. Both buttons go to the listener from setOnClickListener, then the
 * keyboard is hidden and the dialog closes.
 */
public class AddJishuWindow extends BaseDialog {

    /**
     * Optional. When it is null, a click only hides the keyboard and closes the dialog.
     */
    private View.OnClickListener clickListener;

    public AddJishuWindow(Context context) {
        super(context, false, true);
        setupWindow();
    }

    private void setupWindow() {
        getContentView().findViewById(R.id.alert_btn_cancel).setOnClickListener(this);
        getContentView().findViewById(R.id.alert_btn_submit).setOnClickListener(this);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public View createContentView() {
        return View.inflate(context, R.layout.window_add_jishu_layout, null);
    }

    @Override
    public void onClick(View view) {
        // The listener tells cancel from submit by the clicked view's id.
        if (this.clickListener != null) {
            this.clickListener.onClick(view);
        }
        EditText etJiShuNumber = (EditText) findViewById(R.id.edit_jishu);
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(android.app.Activity.INPUT_METHOD_SERVICE);
        // Uses the count field's window token so the keyboard opened for that field goes away
        // before the dialog is dismissed.
        inputMethodManager.hideSoftInputFromWindow(etJiShuNumber.getWindowToken(), 0);
        this.dismiss();
    }
}
