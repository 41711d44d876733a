/*
 * Wires GFFXActivity to its layout: it looks up the required RecyclerView into the activity's
 * field and routes clicks on the add button to onClick through a debouncing listener. unbind
 * reverses this and may be called only once.
 */
package com.evvitix.nianfo.uiview.shanyuan.GFFX;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;

public class GFFXActivity_ViewBinding implements Unbinder {
  private GFFXActivity activity;

  private View addButton;

  @UiThread
  public GFFXActivity_ViewBinding(GFFXActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    GFFXActivity activity = this.activity;
    if (activity == null) {
      // A second unbind throws rather than touching views that were already released.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.foXiangRecyclerView = null;

    addButton.setOnClickListener(null);
    addButton = null;
  }

  @UiThread
  public GFFXActivity_ViewBinding(final GFFXActivity target, View source) {
    this.activity = target;

    // findRequiredViewAsType throws if the id is missing or the view found is not a RecyclerView.
    target.foXiangRecyclerView = Utils.findRequiredViewAsType(source, R.id.foxiang_recyclerview, "field 'foXiangRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.gffx_btn_foxiang, "method 'onClick'");
    addButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }
}
