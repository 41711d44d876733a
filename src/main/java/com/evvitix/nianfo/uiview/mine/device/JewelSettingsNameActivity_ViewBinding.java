/*
 * Binds the name field and the clear and submit buttons into JewelSettingsNameActivity, and routes
 * both buttons' taps to its onClick. unbind nulls the activity's fields, removes the click
 * listeners and drops its own references. It throws if called twice.
 */
package com.evvitix.nianfo.uiview.mine.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;

public class JewelSettingsNameActivity_ViewBinding implements Unbinder {
    private JewelSettingsNameActivity target;

    private View viewClear;
    private View viewSubmit;

    @UiThread
    public JewelSettingsNameActivity_ViewBinding(JewelSettingsNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JewelSettingsNameActivity_ViewBinding(final JewelSettingsNameActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not an EditText.
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.jewelname_et_name, "field 'mEtName'", EditText.class);

        View view;
        // The same view is stored as mBtnClear and in viewClear, and it forwards taps to onClick.
        view = Utils.findRequiredView(source, R.id.jewelname_btn_clear, "field 'mBtnClear' and method 'onClick'");
        target.mBtnClear = view;
        viewClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // As with clear, the submit view is kept both as the activity's mBtnSubmit, which the text
        // watcher enables, and in viewSubmit for unbinding.
        view = Utils.findRequiredView(source, R.id.jewelname_btn_submit, "field 'mBtnSubmit' and method 'onClick'");
        target.mBtnSubmit = view;
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        // The local copy lets this.target be nulled first while the activity's fields are still
        // cleared through it.
        JewelSettingsNameActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mEtName = null;
            target.mBtnClear = null;
            target.mBtnSubmit = null;

            // Listeners are removed before the references are dropped, so a later tap does not
            // reach the activity.
            viewClear.setOnClickListener(null);
            viewClear = null;
            viewSubmit.setOnClickListener(null);
            viewSubmit = null;

        }
    }
}
