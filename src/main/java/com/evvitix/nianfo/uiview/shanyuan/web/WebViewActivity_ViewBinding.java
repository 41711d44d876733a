/*
 * Binds WebViewActivity's views. The constructor finds the required WebViewLayout and back button
 * by id, stores the layout in the activity's field, and routes long presses on the button to
 * onLongClick. unbind clears these references and the listener. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.evvitix.nianfo.uiview.shanyuan.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.custom.view.WebViewLayout;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Kept only so that unbind can remove the long-click listener.
   */
  private View backView;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // This form searches the whole window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewLayout = null;

    backView.setOnLongClickListener(null);
    backView = null;
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.webViewLayout = Utils.findRequiredViewAsType(source, R.id.webViewLayout, "field 'webViewLayout'", WebViewLayout.class);
    // findRequiredView throws if lin_btn_back is absent, and its message names the method the view
    // feeds.
    view = Utils.findRequiredView(source, R.id.lin_btn_back, "method 'onLongClick'");
    backView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
  }
}
