/*
 * Connects ClassBindOfflineDataActivity's annotated fields and handlers to the views under a given
 * root. The constructor looks up the three views, and ButterKnife throws if one is missing or has
 * the wrong type. It forwards list item clicks to onItemClick and merge-button clicks, through a
 * debouncing listener, to onClick. The list and button are kept so unbind can detach both
 * listeners and null the activity's fields.
 */
package com.evvitix.nianfo.uiview.practice.offline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;

public class ClassBindOfflineDataActivity_ViewBinding implements Unbinder {
  private ClassBindOfflineDataActivity target;

  private View offlineListView;

  private View mergeButton;

  @UiThread
  public ClassBindOfflineDataActivity_ViewBinding(ClassBindOfflineDataActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassBindOfflineDataActivity_ViewBinding(final ClassBindOfflineDataActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvOfflineData = Utils.findRequiredViewAsType(source, R.id.offline_tv_data, "field 'tvOfflineData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.offline_listView, "field 'listView' and method 'onItemClick'");
    target.listView = Utils.castView(view, R.id.offline_listView, "field 'listView'", ListView.class);
    offlineListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.offline_btn_merge, "field 'btnSync' and method 'onClick'");
    target.btnSync = view;
    mergeButton = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassBindOfflineDataActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields and the listeners leaves the views holding no reference to the
    // activity.
    target.tvOfflineData = null;
    target.listView = null;
    target.btnSync = null;

    ((AdapterView<?>) offlineListView).setOnItemClickListener(null);
    offlineListView = null;
    mergeButton.setOnClickListener(null);
    mergeButton = null;
  }
}
