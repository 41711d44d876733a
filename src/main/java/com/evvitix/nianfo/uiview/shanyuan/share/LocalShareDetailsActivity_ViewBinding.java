/*
 * Wires the share-details screen's views into the activity's fields through ButterKnife lookups
 * against one root view. Clicks on three views (submit, reload and the main layout) all go to the
 * activity's single onClick. The constructor does all the binding at once. unbind undoes it by
 * clearing the fields and detaching the listeners, and it may run only once per binding.
 */
package com.evvitix.nianfo.uiview.shanyuan.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.custom.refreshview.LoadMoreListView;
import com.evvitix.nianfo.custom.view.ErrorLayout;

public class LocalShareDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; a null value afterwards marks the binding as cleared.
   */
  private LocalShareDetailsActivity target;

  /**
   * These views are kept here because reload and main layout have no field in the activity, so
   * unbind needs these references to detach their listeners.
   */
  private View submitView;
  private View reloadView;
  private View mainLayoutView;

  @UiThread
  public LocalShareDetailsActivity_ViewBinding(LocalShareDetailsActivity activity) {
    // Binds against the window's decor view, so any view in the activity's content can be found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public LocalShareDetailsActivity_ViewBinding(final LocalShareDetailsActivity activity, View view) {
    target = activity;

    // Each required lookup throws, naming the quoted field, if the id is absent or has the wrong
    // type, so a layout change fails here rather than as a later null.
    activity.mListView = Utils.findRequiredViewAsType(view, R.id.sharedetails_listview, "field 'mListView'", LoadMoreListView.class);
    activity.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.sharedetails_refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    activity.errorLayout = Utils.findRequiredViewAsType(view, R.id.sharedetails_errorLayout, "field 'errorLayout'", ErrorLayout.class);
    activity.btnSubmit = Utils.findRequiredView(view, R.id.sharedetails_btn_submit, "field 'btnSubmit' and method 'onClick'");
    submitView = activity.btnSubmit;
    // The debouncing listener filters rapid repeat clicks before calling doClick.
    activity.btnSubmit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    activity.etInput = Utils.findRequiredViewAsType(view, R.id.sharedetails_et_input, "field 'etInput'", EditText.class);
    // Reload and main layout are bound for clicks only; the shared onClick receives the clicked
    // view, which is how the three sources can be told apart.
    View reload = Utils.findRequiredView(view, R.id.details_btn_reload, "method 'onClick'");
    reloadView = reload;
    reload.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    View mainLayout = Utils.findRequiredView(view, R.id.sharedetails_mainlayout, "method 'onClick'");
    mainLayoutView = mainLayout;
    mainLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalShareDetailsActivity activity = target;
    // A second unbind throws instead of doing nothing.
    if (activity == null)
        throw new IllegalStateException("Bindings already cleared.");
    target = null;

    activity.mListView = null;
    activity.mRefreshLayout = null;
    activity.errorLayout = null;
    activity.btnSubmit = null;
    activity.etInput = null;

    submitView.setOnClickListener(null);
    submitView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
    mainLayoutView.setOnClickListener(null);
    mainLayoutView = null;
  }
}
