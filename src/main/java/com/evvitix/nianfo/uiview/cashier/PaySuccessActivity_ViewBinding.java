/*
 * Binds the finish button of PaySuccessActivity to its onClick through a debouncing listener,
 * searching the activity's decor view when built from the activity alone. unbind removes the
 * listener and drops the references, and calling it twice throws IllegalStateException.
 */
package com.evvitix.nianfo.uiview.cashier;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;

public class PaySuccessActivity_ViewBinding implements Unbinder
{
    private PaySuccessActivity target;

    private View view2131296808;

    @CallSuper
    @Override
    public void unbind()
    {
        // target doubles as the bound flag: null means unbind already ran, so a repeat call fails
        // with an exception.
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131296808.setOnClickListener(null);
        view2131296808 = null;
    }

    @UiThread
    public PaySuccessActivity_ViewBinding(PaySuccessActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source)
    {
        this.target = target;

        view2131296808 = Utils.findRequiredView(source, R.id.paysuccess_btn_finish, "method 'onClick'");
        view2131296808.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
    }
}
