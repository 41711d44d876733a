/*
 * Binds ThirdShareWindow's two share buttons to its onClick through DebouncingOnClickListener,
 * which filters rapid repeat taps. Both views are kept so unbind can detach them.
 * Utils.findRequiredView throws if either id is missing from source. unbind works once; a second
 * call throws IllegalStateException because target is already null.
 */
package com.evvitix.nianfo.custom.window;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.evvitix.nianfo.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ThirdShareWindow_ViewBinding implements Unbinder {
  private ThirdShareWindow target;

  private View wechatView;

  private View smsView;

  @UiThread
  public ThirdShareWindow_ViewBinding(final ThirdShareWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.thirdshare_btn_wechat, "method 'onClick'");
    wechatView = view;
    // Both buttons reach the same onClick, which picks the share platform from the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.thirdshare_btn_sms, "method 'onClick'");
    smsView = view;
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
    // Nulling target and both views releases this binding's references to the dialog and its
    // buttons.
    target = null;

    wechatView.setOnClickListener(null);
    wechatView = null;
    smsView.setOnClickListener(null);
    smsView = null;
  }
}
