/*
 * Binds WebViewLayout. The constructor finds the web view, progress bar and error panel by id
 * under the source view and assigns them to the target's fields, failing if any is missing or of
 * the wrong type. It also wires the reload button to target.onClick through a debouncing click
 * listener. unbind clears those fields and the button's listener, and it can succeed only once.
 */
package com.evvitix.nianfo.custom.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;

public class WebViewLayout_ViewBinding implements Unbinder {
  private WebViewLayout target;

  private View reloadButton;

  @UiThread
  public WebViewLayout_ViewBinding(WebViewLayout target) {
    // The single-argument form searches inside the target view itself.
    this(target, target);
  }

  @UiThread
  public WebViewLayout_ViewBinding(final WebViewLayout target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mWebProgress = Utils.findRequiredViewAsType(source, R.id.webview_progress, "field 'mWebProgress'", ProgressBar.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.web_errorLayout, "field 'errorLayout'", ErrorLayout.class);
    View view;
    // The button is kept so unbind can detach its listener.
    reloadButton = view = Utils.findRequiredView(source, R.id.details_btn_reload, "method 'onClick'");
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewLayout target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mWebProgress = null;
    target.errorLayout = null;

    reloadButton.setOnClickListener(null);
    reloadButton = null;
  }
}
