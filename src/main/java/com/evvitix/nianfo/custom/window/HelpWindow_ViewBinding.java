/*
 * Binds HelpWindow's list field and routes the close button's clicks to its onClick through a
 * debouncing listener. The button is kept so that unbind can detach it. unbind nulls the field,
 * removes the click listener and refuses a second call with IllegalStateException.
 */
package com.evvitix.nianfo.custom.window;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;

public class HelpWindow_ViewBinding implements Unbinder {
  private HelpWindow target;

  /**
   * Held only so that unbind can remove the click listener it was given.
   */
  private View closeButton;

  @UiThread
  public HelpWindow_ViewBinding(final HelpWindow target, View source) {
    this.target = target;

    target.helpView = Utils.findRequiredViewAsType(source, R.id.help_listview, "field 'helpView'", ListView.class);
    // Fails with an exception that mentions onClick if the layout has no view with this id.
    View view = Utils.findRequiredView(source, R.id.help_btn_close, "method 'onClick'");
    closeButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpView = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
