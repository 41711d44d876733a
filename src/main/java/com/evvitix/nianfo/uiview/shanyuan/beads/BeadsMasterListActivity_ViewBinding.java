/*
 * Binds BeadsMasterListActivity's refresh layout, list, error layout and list container to views
 * found under a source view. It also sends reload-button clicks to the activity's onClick through
 * a debouncing listener. The one-argument constructor uses the window's decor view as source.
 * unbind nulls the fields and detaches the listener, and it can run only once.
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

public class BeadsMasterListActivity_ViewBinding implements Unbinder {
  private BeadsMasterListActivity target;

  /**
   * Held so unbind can remove the listener set below.
   */
  private View reloadButton;

  @UiThread
  public BeadsMasterListActivity_ViewBinding(BeadsMasterListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeadsMasterListActivity_ViewBinding(final BeadsMasterListActivity target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.beadsmaster_refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.beadsmaster_listview, "field 'mListView'", LoadMoreListView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.beadsmaster_errorLayout, "field 'errorLayout'", ErrorLayout.class);
    // listViewLayout is bound as a plain View with no cast, because the activity only toggles its
    // visibility.
    target.listViewLayout = Utils.findRequiredView(source, R.id.beadsmaster_listview_layout, "field 'listViewLayout'");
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
    BeadsMasterListActivity target = this.target;
    // A null target means the bindings were already cleared, so a second call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mListView = null;
    target.errorLayout = null;
    target.listViewLayout = null;

    // Detaches the debouncing listener, so a late click cannot reach the activity after its fields
    // have been nulled.
    reloadButton.setOnClickListener(null);
    reloadButton = null;
  }
}
