/*
 * Binds PayWindow's close and pay buttons to its onClick through DebouncingOnClickListener, which
 * filters rapid repeat taps. Both views are kept so unbind can detach them. Utils.findRequiredView
 * throws if either id is missing from source. unbind can run only once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.evvitix.nianfo.custom.window;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.evvitix.nianfo.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PayWindow_ViewBinding implements Unbinder {
  private PayWindow target;

  private View closeView;

  private View payView;

  @UiThread
  public PayWindow_ViewBinding(final PayWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.paywindow_btn_close, "method 'onClick'");
    closeView = view;
    // Both buttons share target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.paywindow_btn_pay, "method 'onClick'");
    payView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target and both views releases this binding's hold on the dialog and its buttons.
    target = null;

    closeView.setOnClickListener(null);
    closeView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
