/*
 * Wires PowerLayout's two view fields by id: the constructor looks up and casts each view under
 * source, and unbind sets them to null. After unbind the binding holds no target, so a second
 * unbind throws.
 */
package com.evvitix.nianfo.custom.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;

public class PowerLayout_ViewBinding implements Unbinder {
    private PowerLayout target;

    @UiThread
    public PowerLayout_ViewBinding(PowerLayout target) {
        // Uses the layout itself as the root for the lookups.
        this(target, target);
    }

    @UiThread
    public PowerLayout_ViewBinding(PowerLayout target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // the string names the field in that error.
        target.mTvPower = Utils.findRequiredViewAsType(source, R.id.power_tv_elect, "field 'mTvPower'", TextView.class);
        target.mPowerView = Utils.findRequiredViewAsType(source, R.id.power_powerview, "field 'mPowerView'", PowerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PowerLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvPower = null;
        target.mPowerView = null;
    }
}
