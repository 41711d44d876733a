/*
 * Connects AddBaiChanActivity to its layout. It looks up the four views by id and assigns them to
 * the activity's fields. Clicks on the submit button and on the quick-content text both go to the
 * activity's onClick, which tells them apart by id. unbind reverses this and may be called only
 * once.
 */
package com.evvitix.nianfo.uiview.shanyuan.baichan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;

public class AddBaiChanActivity_ViewBinding implements Unbinder {
    private AddBaiChanActivity target;
    private View view2;
    private View view3;

    @UiThread
    public AddBaiChanActivity_ViewBinding(AddBaiChanActivity target) {
        // The one-argument form searches the activity's whole window, starting from the decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddBaiChanActivity_ViewBinding(final AddBaiChanActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView fails if the id is missing from source; the description string names
        // the field and method in that failure.
        view = Utils.findRequiredView(source, R.id.fmbase_btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view, R.id.fmbase_btn_submit, "field 'btnSubmit'", TextView.class);
        // The view is kept so unbind can remove its listener later.
        this.view2 = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap on submit makes one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.nameInput = Utils.findRequiredViewAsType(source, R.id.name_et_input, "field 'nameInput'", EditText.class);
        target.contentInput = Utils.findRequiredViewAsType(source, R.id.content_et_input, "field 'contentInput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.quick_content_tv, "field 'quickContentTv' and method 'onClick'");
        target.quickContentTv = Utils.castView(view, R.id.quick_content_tv, "field 'quickContentTv'", TextView.class);
        this.view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddBaiChanActivity target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields and listeners drops the references between the views and the
        // activity.
        target.btnSubmit = null;
        target.nameInput = null;
        target.contentInput = null;
        target.quickContentTv = null;

        this.view2.setOnClickListener(null);
        this.view2 = null;
        this.view3.setOnClickListener(null);
        this.view3 = null;
    }
}
