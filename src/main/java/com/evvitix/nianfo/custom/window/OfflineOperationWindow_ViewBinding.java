/*
 * Binds OfflineOperationWindow's seek bar and surplus text view, and routes clicks on its close,
 * add, reduce and OK buttons to the single onClick method, which tells them apart by id. Each
 * button goes through a debouncing listener and is kept in its own field so that unbind can detach
 * it. unbind nulls the two view fields, removes all four click listeners and throws
 * IllegalStateException if called again.
 */
package com.evvitix.nianfo.custom.window;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.custom.view.MSeekBar;

public class OfflineOperationWindow_ViewBinding implements Unbinder {
  private OfflineOperationWindow target;

  /**
   * The four button fields exist only so that unbind can remove their listeners.
   */
  private View closeButton;

  private View addButton;

  private View reduceButton;

  private View okButton;

  @UiThread
  public OfflineOperationWindow_ViewBinding(final OfflineOperationWindow target, View source) {
    this.target = target;

    target.seekBar = Utils.findRequiredViewAsType(source, R.id.offlinewindow_mseekbar, "field 'seekBar'", MSeekBar.class);
    target.tvSurplus = Utils.findRequiredViewAsType(source, R.id.offlinewindow_tv_surplus, "field 'tvSurplus'", TextView.class);
    // Each required lookup fails with an exception naming the field or the onClick method if its
    // id is missing, so the layout must contain the seek bar, the text view and all four buttons.
    View view = Utils.findRequiredView(source, R.id.offlinewindow_btn_close, "method 'onClick'");
    closeButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.offlinewindow_btn_add, "method 'onClick'");
    addButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.offlinewindow_btn_reduce, "method 'onClick'");
    reduceButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.offlinewindow_btn_ok, "method 'onClick'");
    okButton = view;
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
    OfflineOperationWindow target = this.target;
    // Clearing target first makes any later unbind fail here instead of touching the
    // already-nulled fields and button listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBar = null;
    target.tvSurplus = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
    addButton.setOnClickListener(null);
    addButton = null;
    reduceButton.setOnClickListener(null);
    reduceButton = null;
    okButton.setOnClickListener(null);
    okButton = null;
  }
}
