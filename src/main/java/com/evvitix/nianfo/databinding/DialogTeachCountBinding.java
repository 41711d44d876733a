/*
 * Holds the close button of the dialog_teach_count layout and creates its binding. inflate builds
 * the layout without attaching it, adds it to the parent only when attachToRoot is set, and then
 * asks DataBinderMapperImpl for the binding registered under this layout id. It casts that binding
 * to this type.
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
 * Binding of layout dialog_teach_count (the project's data-binding class, kept by hand): its views with ids.
 */
public abstract class DialogTeachCountBinding extends ViewDataBinding {
    public final View closeBtn;

    protected DialogTeachCountBinding(DataBindingComponent component, View root, int localFieldCount, View closeBtn) {
        super(component, root, localFieldCount);
        this.closeBtn = closeBtn;
    }

    public static DialogTeachCountBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflating unattached returns the layout's root view, which is the view the mapper must
        // receive.
        View view = inflater.inflate(R.layout.dialog_teach_count, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        // The cast relies on the mapper returning a DialogTeachCountBinding subclass for this
        // layout id.
        return (DialogTeachCountBinding) new DataBinderMapperImpl().getDataBinder(null, view, R.layout.dialog_teach_count);
    }
}
