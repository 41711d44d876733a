/*
 * Connects LocalShareHistoryActivity's annotated fields and click handler to views found by id in
 * a view tree, and undoes that on unbind. The one-argument constructor searches the activity's
 * window decor view, so setContentView must already have run. The list, refresh layout and error
 * layout are written straight into the activity's package-visible fields, and both the share and
 * reload buttons route clicks to onClick. unbind clears those fields and listeners; a second call
 * throws IllegalStateException.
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

public class LocalShareHistoryActivity_ViewBinding implements Unbinder {
  private LocalShareHistoryActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View shareButton;

  private View reloadButton;

  @UiThread
  public LocalShareHistoryActivity_ViewBinding(LocalShareHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalShareHistoryActivity_ViewBinding(final LocalShareHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the quoted field when the id is absent from the tree or the
    // view has another type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.sharehis_listview, "field 'mListView'", LoadMoreListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sharehis_refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.sharehis_errorLayout, "field 'errorLayout'", ErrorLayout.class);
    view = Utils.findRequiredView(source, R.id.sharehis_btn_share, "method 'onClick'");
    shareButton = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    LocalShareHistoryActivity target = this.target;
    // A null target marks bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a failure further down still leaves this binding marked as
    // unbound.
    this.target = null;

    target.mListView = null;
    target.mRefreshLayout = null;
    target.errorLayout = null;

    // Listeners are removed so the buttons no longer hold a reference to the activity through
    // these anonymous classes.
    shareButton.setOnClickListener(null);
    shareButton = null;
    reloadButton.setOnClickListener(null);
    reloadButton = null;
  }
}
