/*
 * Connects DetailsWishActivity to its layout: it finds the submit button and the input by id,
 * stores them in the activity's fields, and routes submit clicks to the activity's onClick; unbind
 * nulls those fields and detaches the click listener.
 */
package com.evvitix.nianfo.uiview.lection.article.wish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;

public class DetailsWishActivity_ViewBinding implements Unbinder {
    private DetailsWishActivity target;

    private View submitView;

    @UiThread
    public DetailsWishActivity_ViewBinding(DetailsWishActivity target) {
        // Binds against the window's decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetailsWishActivity_ViewBinding(final DetailsWishActivity target, View source) {
        this.target = target;

        View view;
        // A missing id makes findRequiredView throw, naming the field and method in its message.
        view = Utils.findRequiredView(source, R.id.fmbase_btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = view;
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etWishInput = Utils.findRequiredViewAsType(source, R.id.wish_et_input, "field 'etWishInput'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailsWishActivity target = this.target;
        // Calling unbind twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSubmit = null;
        target.etWishInput = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
