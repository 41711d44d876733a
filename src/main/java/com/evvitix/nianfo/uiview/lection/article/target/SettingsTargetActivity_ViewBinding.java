/*
 * Connects SettingsTargetActivity to its layout: the constructor looks up each view by id, stores
 * the five field views in the activity, and gives the submit button and both background layouts
 * click listeners that forward to the activity's onClick. It keeps its own references to those
 * three clickable views so unbind can detach their listeners and null the activity's fields.
 */
package com.evvitix.nianfo.uiview.lection.article.target;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;

public class SettingsTargetActivity_ViewBinding implements Unbinder {
    private SettingsTargetActivity target;

    private View submitView;
    private View mainLayoutView;
    private View mainLayoutBottomView;

    @UiThread
    public SettingsTargetActivity_ViewBinding(SettingsTargetActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsTargetActivity_ViewBinding(final SettingsTargetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout; the text argument names
        // what the lookup was for in that error.
        view = Utils.findRequiredView(source, R.id.fmbase_btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = view;
        submitView = view;
        // DebouncingOnClickListener collapses rapid repeated clicks into a single call to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etCountTarget = Utils.findRequiredViewAsType(source, R.id.settarget_et_counttarget, "field 'etCountTarget'", EditText.class);
        target.etTodayTarget = Utils.findRequiredViewAsType(source, R.id.settarget_et_todaytarget, "field 'etTodayTarget'", EditText.class);
        target.iconCountTarget = Utils.findRequiredView(source, R.id.settarget_iv_counttarget, "field 'iconCountTarget'");
        target.iconTodayTarget = Utils.findRequiredView(source, R.id.settarget_iv_todaytarget, "field 'iconTodayTarget'");
        view = Utils.findRequiredView(source, R.id.target_mainlayout, "method 'onClick'");
        mainLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.target_mainlayout_bottom, "method 'onClick'");
        mainLayoutBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsTargetActivity target = this.target;
        // A second unbind call fails here, because the first one sets target to null before
        // clearing anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSubmit = null;
        target.etCountTarget = null;
        target.etTodayTarget = null;
        target.iconCountTarget = null;
        target.iconTodayTarget = null;

        // Detaching the listeners drops the references these views hold back to the activity.
        submitView.setOnClickListener(null);
        submitView = null;
        mainLayoutView.setOnClickListener(null);
        mainLayoutView = null;
        mainLayoutBottomView.setOnClickListener(null);
        mainLayoutBottomView = null;
    }
}
