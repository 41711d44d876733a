/*
 * The concrete binding for dialog_already_connect. It finds close_btn in the root and leaves every
 * binding hook empty, because the layout declares no variables.
 */
package com.evvitix.nianfo.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.evvitix.nianfo.R;

/**
 * Layout dialog_already_connect has no variables or expressions, so there is nothing to bind beyond its views.
 */
public class DialogAlreadyConnectBindingImpl extends DialogAlreadyConnectBinding {

    public DialogAlreadyConnectBindingImpl(DataBindingComponent component, View root) {
        // With 0 local fields, onFieldChange is never given anything to watch.
        super(component, root, 0, root.findViewById(R.id.close_btn));
        root.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, since the layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
