/*
 * Butter Knife binding that wires the skip and no-light buttons of JewelConfirmBindActivity to its
 * onClick, and unwires them in unbind. Both listeners are DebouncingOnClickListener instances, so
 * quick repeat taps are dropped.
 */
package com.evvitix.nianfo.uiview.mine.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;

public class JewelConfirmBindActivity_ViewBinding implements Unbinder {
    private JewelConfirmBindActivity target;

    private View skipView;
    private View noLightView;

    @UiThread
    public JewelConfirmBindActivity_ViewBinding(JewelConfirmBindActivity target) {
        // Uses the window's decor view as the root under which the buttons are looked up.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        JewelConfirmBindActivity target = this.target;
        // target also serves as the bound flag, so a second unbind fails instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the listeners lets the buttons drop their captured reference to the activity.
        skipView.setOnClickListener(null);
        skipView = null;
        noLightView.setOnClickListener(null);
        noLightView = null;
    }

    @UiThread
    public JewelConfirmBindActivity_ViewBinding(final JewelConfirmBindActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the layout lacks this id; the text names the bound method in
        // its error message.
        view = Utils.findRequiredView(source, R.id.connectsuc_btn_skip, "method 'onClick'");
        skipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.connectsuc_btn_nolight, "method 'onClick'");
        noLightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
}
