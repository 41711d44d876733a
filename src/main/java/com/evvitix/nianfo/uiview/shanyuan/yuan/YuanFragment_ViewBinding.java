/*
 * Connects the fragment's webViewLayout field to the view with that ID in a given hierarchy, and
 * clears it again on unbind.
 */
package com.evvitix.nianfo.uiview.shanyuan.yuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.custom.view.WebViewLayout;

public class YuanFragment_ViewBinding implements Unbinder {
  private YuanFragment target;

  @UiThread
  public YuanFragment_ViewBinding(YuanFragment target, View source) {
    this.target = target;

    // Butter Knife throws if the view is missing or not a WebViewLayout.
    target.webViewLayout = Utils.findRequiredViewAsType(source, R.id.webViewLayout, "field 'webViewLayout'", WebViewLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YuanFragment target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewLayout = null;
  }
}
