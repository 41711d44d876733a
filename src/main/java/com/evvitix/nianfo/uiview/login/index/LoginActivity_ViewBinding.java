/*
 * Binds LoginActivity's annotated fields and click handler to views found under a root view, and
 * undoes the binding in unbind. The constructor looks up each required view by id and assigns it
 * to the activity's field. For the four clickable ids it attaches a DebouncingOnClickListener that
 * forwards to onClick, and it keeps those views in fields so unbind can detach the listeners.
 */
package com.evvitix.nianfo.uiview.login.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131296727;

  private View view2131296731;

  private View view2131296730;

  private View view2131296729;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // This constructor uses the window's decor view as the root, so the content view must already
    // be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.login_tv_phone, "field 'etPhoneCode'", EditText.class);
    // The area-code view is both the tvCountryCode field and a click source, so it is looked up
    // once, cast, and kept.
    view = Utils.findRequiredView(source, R.id.login_btn_areaCode, "field 'tvCountryCode' and method 'onClick'");
    target.tvCountryCode = Utils.castView(view, R.id.login_btn_areaCode, "field 'tvCountryCode'", TextView.class);
    view2131296727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTipsView = Utils.findRequiredViewAsType(source, R.id.login_tv_tips, "field 'mTipsView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_mainlayout, "method 'onClick'");
    view2131296731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn_submit, "method 'onClick'");
    view2131296730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn_protocol, "method 'onClick'");
    view2131296729 = view;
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
    LoginActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneCode = null;
    target.tvCountryCode = null;
    target.mTipsView = null;

    // Removing the listeners drops the references to the activity that the anonymous listeners
    // hold.
    view2131296727.setOnClickListener(null);
    view2131296727 = null;
    view2131296731.setOnClickListener(null);
    view2131296731 = null;
    view2131296730.setOnClickListener(null);
    view2131296730 = null;
    view2131296729.setOnClickListener(null);
    view2131296729 = null;
  }
}
