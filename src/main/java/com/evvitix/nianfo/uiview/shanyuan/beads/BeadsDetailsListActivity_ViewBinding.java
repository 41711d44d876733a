/*
 * Binds BeadsDetailsListActivity's list, refresh layout and error layout fields to views found
 * under a source view, and sends clicks on the reload button to the activity's onClick through a
 * debouncing listener. The one-argument constructor uses the window's decor view as that source.
 * unbind reverses the work and may run only once per binding.
 */
package com.evvitix.nianfo.uiview.shanyuan.beads;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.custom.refreshview.LoadMoreListView;
import com.evvitix.nianfo.custom.view.ErrorLayout;

public class BeadsDetailsListActivity_ViewBinding implements Unbinder {
  private BeadsDetailsListActivity target;

  /**
   * Kept so unbind can detach the click listener this binding set on the reload button.
   */
  private View reloadButton;

  @UiThread
  public BeadsDetailsListActivity_ViewBinding(BeadsDetailsListActivity target) {
    // Delegates with the decor view, so every id below must exist somewhere in the activity's
    // window or the lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeadsDetailsListActivity_ViewBinding(final BeadsDetailsListActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.beadslist_listview, "field 'mListView'", LoadMoreListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.beadslist_refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.beadslist_errorLayout, "field 'errorLayout'", ErrorLayout.class);
    view = Utils.findRequiredView(source, R.id.details_btn_reload, "method 'onClick'");
    reloadButton = view;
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
    BeadsDetailsListActivity target = this.target;
    // A null target marks a binding that was already cleared, so a second unbind throws instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mRefreshLayout = null;
    target.errorLayout = null;

    reloadButton.setOnClickListener(null);
    reloadButton = null;
  }
}
