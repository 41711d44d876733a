/*
 * Connects ClassFragment to its layout with ButterKnife. The constructor looks up the four bound
 * fields and four clickable views in the source view. Each clickable view gets a
 * DebouncingOnClickListener that calls the fragment's onClick. unbind undoes this once by clearing
 * the fields and detaching the click listeners.
 */
package com.evvitix.nianfo.uiview.practice.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.custom.refreshview.PinnedSectionListView;
import com.evvitix.nianfo.custom.view.ClassFrameLayout;

public class ClassFragment_ViewBinding implements Unbinder {
  private ClassFragment target;

  @UiThread
  public ClassFragment_ViewBinding(final ClassFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when the id is absent from the layout, so
    // a missing view fails here rather than at first use.
    target.mClassListView = Utils.findRequiredViewAsType(source, R.id.class_listview, "field 'mClassListView'", PinnedSectionListView.class);
    target.nodataLayout = Utils.findRequiredView(source, R.id.class_nodata_layout, "field 'nodataLayout'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.class_refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.classFrameLayout = Utils.findRequiredViewAsType(source, R.id.class_framelayout, "field 'classFrameLayout'", ClassFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.class_btn_joinclass, "method 'onClick'");
    // Each clickable view is kept in a field so that unbind can detach its listener.
    joinClassView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_btn_hisRecord, "method 'onClick'");
    hisRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_iv_icon, "method 'onClick'");
    iconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_btn_add, "method 'onClick'");
    customAddView = view;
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
    ClassFragment target = this.target;
    // Calling unbind a second time throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClassListView = null;
    target.nodataLayout = null;
    target.mRefreshLayout = null;
    target.classFrameLayout = null;

    // Removing the listeners ends their hold on the fragment through target.
    joinClassView.setOnClickListener(null);
    joinClassView = null;
    hisRecordView.setOnClickListener(null);
    hisRecordView = null;
    iconView.setOnClickListener(null);
    iconView = null;
    customAddView.setOnClickListener(null);
    customAddView = null;
  }

  private View joinClassView;

  private View hisRecordView;

  private View iconView;

  private View customAddView;
}
