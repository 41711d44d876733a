/*
 * Wires the two payment buttons of PayCashierActivity to its onClick through ButterKnife's
 * DebouncingOnClickListener, and undoes that in unbind. The one-argument constructor searches the
 * activity's decor view. unbind clears the listeners and views, and a second call throws because
 * target is already null.
 */
package com.evvitix.nianfo.uiview.cashier;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;

public class PayCashierActivity_ViewBinding implements Unbinder
{
    private PayCashierActivity target;

    private View view2131296807;
    private View view2131296806;

    @CallSuper
    @Override
    public void unbind()
    {
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Listeners are removed before the fields are nulled, so the buttons drop the anonymous
        // listeners that reference the activity.
        view2131296807.setOnClickListener(null);
        view2131296807 = null;
        view2131296806.setOnClickListener(null);
        view2131296806 = null;
    }

    @UiThread
    public PayCashierActivity_ViewBinding(PayCashierActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayCashierActivity_ViewBinding(final PayCashierActivity target, View source)
    {
        this.target = target;

        // findRequiredView throws if the layout lacks this id; the string names the bound method
        // for that error message.
        view2131296807 = Utils.findRequiredView(source, R.id.pay_btn_wechat, "method 'onClick'");
        view2131296807.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view2131296806 = Utils.findRequiredView(source, R.id.pay_btn_alipay, "method 'onClick'");
        view2131296806.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
    }
}
