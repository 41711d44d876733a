/*
 * Binds LocalShareMineActivity's list, refresh layout and error layout fields, plus its reload
 * button's click handler, to views found by id, and releases them in unbind. The one-argument
 * constructor searches the window decor view, so the content view must be set first. A second
 * unbind throws IllegalStateException.
 */
package com.evvitix.nianfo.uiview.practice.history;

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

public class LocalShareMineActivity_ViewBinding implements Unbinder {
  private LocalShareMineActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View reloadButton;

  @UiThread
  public LocalShareMineActivity_ViewBinding(LocalShareMineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalShareMineActivity_ViewBinding(final LocalShareMineActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the quoted field when the id is missing or the view is of
    // another type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.sharemine_listview, "field 'mListView'", LoadMoreListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sharemine_refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.sharemine_errorLayout, "field 'errorLayout'", ErrorLayout.class);
    view = Utils.findRequiredView(source, R.id.details_btn_reload, "method 'onClick'");
    reloadButton = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one double tap triggers a single
    // refresh.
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
    LocalShareMineActivity target = this.target;
    // A null target marks bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mRefreshLayout = null;
    target.errorLayout = null;

    // Removing the listener stops the button from holding the activity through the anonymous
    // class.
    reloadButton.setOnClickListener(null);
    reloadButton = null;
  }
}
