/*
 * Binds the share-list screen's list, error layout and refresh layout into the activity, and sends
 * clicks on the reload button to the activity's onClick. unbind clears those fields and the
 * listener, and may be called only once.
 */
package com.evvitix.nianfo.uiview.shanyuan.share;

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

public class LocalShareListActivity_ViewBinding implements Unbinder {
  private LocalShareListActivity target;

  private View reloadView;

  @UiThread
  public LocalShareListActivity_ViewBinding(LocalShareListActivity activity) {
    // Uses the window's decor view as the root for all lookups.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public LocalShareListActivity_ViewBinding(final LocalShareListActivity activity, View view) {
    target = activity;

    // A missing or mistyped view throws at bind time, with the quoted field name in the message.
    activity.mListView = Utils.findRequiredViewAsType(view, R.id.sharelist_listview, "field 'mListView'", LoadMoreListView.class);
    activity.errorLayout = Utils.findRequiredViewAsType(view, R.id.sharelist_errorLayout, "field 'errorLayout'", ErrorLayout.class);
    activity.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.sharelist_refreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // The root parameter is reused to hold the reload button, so any lookup placed after this line
    // would search the button instead of the layout.
    view = Utils.findRequiredView(view, R.id.details_btn_reload, "method 'onClick'");
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalShareListActivity activity = target;
    // A repeated unbind throws.
    if (activity == null)
        throw new IllegalStateException("Bindings already cleared.");
    target = null;

    activity.mListView = null;
    activity.errorLayout = null;
    activity.mRefreshLayout = null;

    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
