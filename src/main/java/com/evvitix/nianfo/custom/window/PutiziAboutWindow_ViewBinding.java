/*
 * Connects PutiziAboutWindow's close button to its onClick through DebouncingOnClickListener,
 * which filters rapid repeat taps. The view is kept so unbind can detach it.
 * Utils.findRequiredView throws when the id is missing from source. unbind works once; a second
 * call throws IllegalStateException.
 */
package com.evvitix.nianfo.custom.window;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.evvitix.nianfo.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PutiziAboutWindow_ViewBinding implements Unbinder {
  private PutiziAboutWindow target;

  private View closeView;

  @UiThread
  public PutiziAboutWindow_ViewBinding(final PutiziAboutWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.aboutptz_btn_close, "method 'onClick'");
    closeView = view;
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
    // Clearing target and the view drops this binding's references to the dialog and its button.
    target = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
