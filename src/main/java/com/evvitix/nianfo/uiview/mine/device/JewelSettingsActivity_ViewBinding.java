/*
 * Connects the five clickable rows of the jewel settings layout to JewelSettingsActivity.onClick,
 * and undoes this on unbind. The constructor looks up each view by id, keeps a reference to it and
 * sets a DebouncingOnClickListener that forwards to target.onClick. unbind clears those listeners
 * and references. The confirm dialog's submit button is not bound here.
 */
package com.evvitix.nianfo.uiview.mine.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;

public class JewelSettingsActivity_ViewBinding implements Unbinder {
    private JewelSettingsActivity target;

    private View viewSettingsName;
    private View viewDelete;
    private View viewSettingsModel;
    private View viewFirmwareVersion;
    private View viewSettingsIcon;

    @UiThread
    public JewelSettingsActivity_ViewBinding(JewelSettingsActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JewelSettingsActivity_ViewBinding(final JewelSettingsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the text names the binding
        // in that error.
        view = Utils.findRequiredView(source, R.id.jeweldetails_btn_settingsName, "method 'onClick'");
        viewSettingsName = view;
        // The debouncing listener drops rapid repeat taps, so a quick double tap does not open a
        // screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.jeweldetails_btn_delete, "method 'onClick'");
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.jeweldetails_btn_settingsModel, "method 'onClick'");
        viewSettingsModel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.jeweldetails_btn_firmwareversion, "method 'onClick'");
        viewFirmwareVersion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.jeweldetails_btn_settingsIcon, "method 'onClick'");
        viewSettingsIcon = view;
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
        // A second unbind throws, because target was nulled by the first.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;

            // Each listener is removed before its reference is dropped, so the views no longer
            // call into the activity.
            viewSettingsName.setOnClickListener(null);
            viewSettingsName = null;
            viewDelete.setOnClickListener(null);
            viewDelete = null;
            viewSettingsModel.setOnClickListener(null);
            viewSettingsModel = null;
            viewFirmwareVersion.setOnClickListener(null);
            viewFirmwareVersion = null;
            viewSettingsIcon.setOnClickListener(null);
            viewSettingsIcon = null;

        }
    }
}
