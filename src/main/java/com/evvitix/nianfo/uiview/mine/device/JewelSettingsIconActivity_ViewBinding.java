/*
 * Binds the icon radio group into JewelSettingsIconActivity.mIconRadioGroup and clears it on
 * unbind; it sets no click bindings.
 */
package com.evvitix.nianfo.uiview.mine.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;

public class JewelSettingsIconActivity_ViewBinding implements Unbinder {
    private JewelSettingsIconActivity target;

    @UiThread
    public JewelSettingsIconActivity_ViewBinding(JewelSettingsIconActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JewelSettingsIconActivity_ViewBinding(JewelSettingsIconActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a RadioGroup.
        target.mIconRadioGroup = Utils.findRequiredViewAsType(source, R.id.jewelicon_radiogroup, "field 'mIconRadioGroup'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is nulled first and the local copy is then used to clear the activity's
        // reference; a second call throws.
        JewelSettingsIconActivity target = this.target;
        if(target  == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mIconRadioGroup = null;

        }
    }
}
