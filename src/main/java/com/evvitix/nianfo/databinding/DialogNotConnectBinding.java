/*
 * Holds the views of the dialog_not_connect layout and creates its binding. inflate builds the
 * view tree without attaching it, adds it to the parent only when attachToRoot is set, and then
 * asks DataBinderMapperImpl for the binding registered under the same layout id. It casts that
 * binding to this type. Subclasses hand the five looked-up views to the constructor, which stores
 * them as public final fields.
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
 * Binding of layout dialog_not_connect (the project's data-binding class, kept by hand): its views with ids.
 */
public abstract class DialogNotConnectBinding extends ViewDataBinding {
    public final View headLy;
    public final View closeBtn;
    public final View connectBtn;
    public final View buyBeadsBtn;
    public final View getBeadsBtn;

    protected DialogNotConnectBinding(DataBindingComponent component, View root, int localFieldCount, View headLy, View closeBtn, View connectBtn, View buyBeadsBtn, View getBeadsBtn) {
        super(component, root, localFieldCount);
        this.headLy = headLy;
        this.closeBtn = closeBtn;
        this.connectBtn = connectBtn;
        this.buyBeadsBtn = buyBeadsBtn;
        this.getBeadsBtn = getBeadsBtn;
    }

    public static DialogNotConnectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passing false makes inflate return the layout's own root view rather than the parent,
        // and the mapper needs that view.
        View view = inflater.inflate(R.layout.dialog_not_connect, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        // The cast holds only if the mapper maps R.layout.dialog_not_connect to a
        // DialogNotConnectBinding subclass. Any other result throws ClassCastException here.
        return (DialogNotConnectBinding) new DataBinderMapperImpl().getDataBinder(null, view, R.layout.dialog_not_connect);
    }
}
