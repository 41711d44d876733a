/*
 * An abstract binding that holds the close_btn view of dialog_already_connect. inflate builds the
 * view tree and hands it to DataBinderMapperImpl, which creates the concrete binding for this
 * layout.
 */
package com.evvitix.nianfo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvitix.nianfo.DataBinderMapperImpl;
import com.evvitix.nianfo.R;

/**
 * Binding of layout dialog_already_connect (the project's data-binding class, kept by hand): its views with ids.
 */
public abstract class DialogAlreadyConnectBinding extends ViewDataBinding {
    public final View closeBtn;

    protected DialogAlreadyConnectBinding(DataBindingComponent component, View root, int localFieldCount, View closeBtn) {
        super(component, root, localFieldCount);
        this.closeBtn = closeBtn;
    }

    public static DialogAlreadyConnectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The view is inflated without attaching so that the view itself is returned, then added
        // to root by hand. root must be non-null when attachToRoot is true.
        View view = inflater.inflate(R.layout.dialog_already_connect, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        // The cast relies on the mapper returning this layout's binding for
        // R.layout.dialog_already_connect.
        return (DialogAlreadyConnectBinding) new DataBinderMapperImpl().getDataBinder(null, view, R.layout.dialog_already_connect);
    }
}
