/*
 * Finds, under a source view, the three clickable views that BeadsShareActivity handles. Each one
 * gets a DebouncingOnClickListener that calls the activity's onClick, and the binding keeps a
 * reference to each so unbind can detach them. The one-argument constructor uses the window's
 * decor view as the source. unbind nulls tvSubmit, removes all three listeners and may run only
 * once.
 */
package com.evvitix.nianfo.uiview.shanyuan.beads;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;

/**
 * Binds tvSubmit and routes three buttons to the activity's onClick, which tells them apart by
 * view id.
 */
public class BeadsShareActivity_ViewBinding implements Unbinder {
  private BeadsShareActivity target;

  private View submitButton;

  private View shareButton;

  private View listButton;

  @UiThread
  public BeadsShareActivity_ViewBinding(BeadsShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeadsShareActivity_ViewBinding(final BeadsShareActivity target, View source) {
    this.target = target;

    View view;
    // This id is both a field and a click target, so it is found once and then cast to TextView;
    // the cast fails if the layout holds another view type there.
    view = Utils.findRequiredView(source, R.id.fmbase_btn_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.fmbase_btn_submit, "field 'tvSubmit'", TextView.class);
    submitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.beadsshare_btn_submit, "method 'onClick'");
    shareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.beadsshare_btn_list, "method 'onClick'");
    listButton = view;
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
    BeadsShareActivity target = this.target;
    // A null target shows unbind already ran, and a repeat throws rather than touching the
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubmit = null;

    // Clears the listeners before dropping the references, so late clicks cannot reach an activity
    // whose tvSubmit is now null.
    submitButton.setOnClickListener(null);
    submitButton = null;
    shareButton.setOnClickListener(null);
    shareButton = null;
    listButton.setOnClickListener(null);
    listButton = null;
  }
}
