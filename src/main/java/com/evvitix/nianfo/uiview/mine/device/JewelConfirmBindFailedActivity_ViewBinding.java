/*
 * Butter Knife binding for JewelConfirmBindFailedActivity. The constructor finds the skip,
 * research and help buttons under a root view and gives each a debouncing listener that forwards
 * the tapped view to the activity's onClick, which tells them apart by id. unbind detaches all
 * three listeners and drops the references, and it can succeed only once.
 */
package com.evvitix.nianfo.uiview.mine.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;

public class JewelConfirmBindFailedActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that to detect a repeated call.
     */
    private JewelConfirmBindFailedActivity target;

    private View skipView;
    private View researchView;
    private View helpView;

    @UiThread
    public JewelConfirmBindFailedActivity_ViewBinding(JewelConfirmBindFailedActivity target) {
        // Uses the activity window's decor view as the root for finding the three buttons.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        JewelConfirmBindFailedActivity target = this.target;
        // A second unbind throws here because the first already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing each listener releases the captured activity reference held by the anonymous
        // listener.
        skipView.setOnClickListener(null);
        skipView = null;
        researchView.setOnClickListener(null);
        researchView = null;
        helpView.setOnClickListener(null);
        helpView = null;
    }

    @UiThread
    public JewelConfirmBindFailedActivity_ViewBinding(final JewelConfirmBindFailedActivity target, View source) {
        this.target = target;

        View view;
        // Each button id must exist in the layout; findRequiredView fails otherwise, naming
        // onClick in its message.
        view = Utils.findRequiredView(source, R.id.connectfailed_btn_skip, "method 'onClick'");
        skipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Same forwarding as skip; onClick opens the search screen for this id.
        view = Utils.findRequiredView(source, R.id.connectfailed_btn_research, "method 'onClick'");
        researchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Same forwarding; onClick shows the help window for this id.
        view = Utils.findRequiredView(source, R.id.connectfailed_btn_help, "method 'onClick'");
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
}
