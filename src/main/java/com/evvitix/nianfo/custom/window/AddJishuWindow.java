package com.evvitix.nianfo.custom.window;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseDialog;

/**
 * Input dialog for a count. Both buttons go to the listener from setOnClickListener2, then the
 * keyboard is hidden and the dialog closes.
 */
public class AddJishuWindow extends BaseDialog {

    private View.OnClickListener clickListener2;

    public AddJishuWindow(Context context) {
        super(context, false, true);
        // Buttons are wired by hand here, since this class has no @OnClick.
        setupWindow();
    }

    private void setupWindow() {
        getContentView().findViewById(R.id.alert_btn_cancel).setOnClickListener(this);
        getContentView().findViewById(R.id.alert_btn_submit).setOnClickListener(this);
    }

    @Override
    public void setOnClickListener2(View.OnClickListener onClickListener2) {
        this.clickListener2 = onClickListener2;
    }

    @Override
    public View createContentView() {
        return View.inflate(context, R.layout.window_add_jishu_layout, null);
    }

    @Override
    public void onClick(View view) {
        if (this.clickListener2 != null) {
            this.clickListener2.onClick(view);
        }
        // The keyboard is hidden with the edit field's window token before dismissing, whichever
        // button was pressed.
        EditText etJiShuNumber = (EditText) findViewById3(R.id.edit_jishu);
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(android.app.Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(etJiShuNumber.getWindowToken(), 0);
        this.dismiss();
    }
}
