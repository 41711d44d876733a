/*
 * Binds a BeadsApplyActivity to its layout and later releases it. The constructor looks up eight
 * views by id and stores them in the activity's fields. It then finds five clickable views and
 * sends each one's clicks through a debouncing listener to the activity's single onClick. unbind
 * clears those fields and detaches every listener. A binding can be unbound once only, since a
 * second call throws.
 */
package com.evvitix.nianfo.uiview.shanyuan.beads;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.custom.view.ErrorLayout;

/**
 * 佛珠申请
 */

public class BeadsApplyActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private BeadsApplyActivity target;
    /**
     * The five click views are kept only so unbind can remove their listeners.
     */
    private View masterButton;
    private View submitButton;
    private View addressButton;
    private View nicknameButton;
    private View reloadButton;

    @UiThread
    public BeadsApplyActivity_ViewBinding(BeadsApplyActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set. A required view that is missing makes the lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BeadsApplyActivity_ViewBinding(final BeadsApplyActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the exception thrown when the id is not found or the
        // view has the wrong type.
        target.mUsrNickname = Utils.findRequiredViewAsType(source, R.id.beadsapply_et_nickname, "field 'mUsrNickname'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.beadsapply_tv_phone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.beadsapply_tv_address, "field 'tvAddress'", TextView.class);
        target.tvMaster = Utils.findRequiredViewAsType(source, R.id.beadsapply_tv_master, "field 'tvMaster'", TextView.class);
        target.tvMasterHint = Utils.findRequiredViewAsType(source, R.id.beadsapply_tv_masterhint, "field 'tvMasterHint'", TextView.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.beadsapply_errorLayout, "field 'errorLayout'", ErrorLayout.class);
        // dataLayout is only shown or hidden, so it is taken as a plain View with no cast.
        target.dataLayout = Utils.findRequiredView(source, R.id.beadsapply_datalayout, "field 'dataLayout'");
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.beadsapply_refreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);

        masterButton = Utils.findRequiredView(source, R.id.beadsapply_btn_master, "method 'onClick'");
        // The debouncing listener ignores further clicks that arrive too quickly after one is
        // handled, so a double tap runs onClick once. onClick tells the buttons apart by view id.
        masterButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        submitButton = Utils.findRequiredView(source, R.id.beadsapply_btn_submit, "method 'onClick'");
        submitButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        addressButton = Utils.findRequiredView(source, R.id.beadsapply_btn_address, "method 'onClick'");
        addressButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        nicknameButton = Utils.findRequiredView(source, R.id.beadsapply_btn_nickname, "method 'onClick'");
        nicknameButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // This id has no beadsapply prefix. The reload button belongs to the shared error layout.
        reloadButton = Utils.findRequiredView(source, R.id.details_btn_reload, "method 'onClick'");
        reloadButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target so its fields can still be cleared after this.target is set to null.
        BeadsApplyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mUsrNickname = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.tvMaster = null;
        target.tvMasterHint = null;
        target.errorLayout = null;
        target.dataLayout = null;
        target.mRefreshLayout = null;

        // Removing the listener drops the anonymous listener's hold on the activity, not just this
        // object's hold on the view.
        masterButton.setOnClickListener(null);
        masterButton = null;
        submitButton.setOnClickListener(null);
        submitButton = null;
        addressButton.setOnClickListener(null);
        addressButton = null;
        nicknameButton.setOnClickListener(null);
        nicknameButton = null;
        reloadButton.setOnClickListener(null);
        reloadButton = null;

    }
}
