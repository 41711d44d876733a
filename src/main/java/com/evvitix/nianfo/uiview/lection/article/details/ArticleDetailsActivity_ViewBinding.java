/*
 * Connects an ArticleDetailsActivity to its layout: the constructor looks up each view by resource
 * id, assigns it to the activity's fields, and attaches click listeners that forward to the
 * activity's onClick. unbind later clears all of it. The binding keeps the activity and the three
 * clicked views in its own fields, because unbind needs them to detach the listeners after the
 * activity's fields are nulled. Construction must come after the activity's layout is in place,
 * and unbind may run only once per binding.
 */
package com.evvitix.nianfo.uiview.lection.article.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.custom.view.ErrorLayout;
import com.evvitix.nianfo.custom.view.ObservableScrollView;
import com.evvitix.nianfo.custom.view.TasksCompletedView;

/**
 * Implements Unbinder so an owner can release every bound view reference and listener through one
 * unbind call.
 */
public class ArticleDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as the sign that the bindings were
   * already cleared.
   */
  private ArticleDetailsActivity target;

  /**
   * Held here as well as in target.classJoinLayout, because unbind nulls the target's field before
   * it removes this view's listener.
   */
  private View viewClassJoin;

  /**
   * The window and reload buttons have no field on the activity, so these references are the only
   * way unbind can detach their listeners.
   */
  private View viewWindowButton;

  private View viewReloadButton;

  @UiThread
  public ArticleDetailsActivity_ViewBinding(ArticleDetailsActivity target) {
    // Uses the window's decor view as the search root, so every id below is looked up across the
    // whole window content. Calling this before the activity has set its layout makes the first
    // required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleDetailsActivity_ViewBinding(final ArticleDetailsActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing from source. The AsType variants also
    // throw when the view is not of the given class, and the quoted text only names the field in
    // that error message.
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.details_tv_content, "field 'mContentView'", WebView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.details_scrollview, "field 'mScrollView'", ObservableScrollView.class);
    target.mRecordLayout = Utils.findRequiredView(source, R.id.details_record_layout, "field 'mRecordLayout'");
    target.mRecordBarLayout = Utils.findRequiredView(source, R.id.details_actionbar_layout, "field 'mRecordBarLayout'");
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", FrameLayout.class);
    // This view is both a field and a click target, so it is found once and cast separately, and
    // the error text names both uses.
    View view = Utils.findRequiredView(source, R.id.details_jonclass_layout, "field 'classJoinLayout' and method 'onClick'");
    target.classJoinLayout = Utils.castView(view, R.id.details_jonclass_layout, "field 'classJoinLayout'", RelativeLayout.class);
    viewClassJoin = view;
    // Debouncing drops clicks that arrive in quick succession, so a double tap reaches onClick
    // once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.classRecordLayout = Utils.findRequiredView(source, R.id.details_readrecord_layout, "field 'classRecordLayout'");
    target.menuLayout = Utils.findRequiredView(source, R.id.details_menu_layout, "field 'menuLayout'");
    target.mCompletedView = Utils.findRequiredViewAsType(source, R.id.details_completeView, "field 'mCompletedView'", TasksCompletedView.class);
    target.bindLayout = Utils.findRequiredViewAsType(source, R.id.bindLayout, "field 'bindLayout'", RelativeLayout.class);
    target.bindTv = Utils.findRequiredViewAsType(source, R.id.bindTv, "field 'bindTv'", TextView.class);
    target.closeImg = Utils.findRequiredViewAsType(source, R.id.closeImg, "field 'closeImg'", ImageView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.details_errorLayout, "field 'errorLayout'", ErrorLayout.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.details_mainlayout, "field 'mainView'", FrameLayout.class);
    target.coverLayout = Utils.findRequiredViewAsType(source, R.id.coverLayout, "field 'coverLayout'", RelativeLayout.class);
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.coverImg, "field 'coverImg'", ImageView.class);
    target.tvCountComplete = Utils.findRequiredViewAsType(source, R.id.details_tv_countcomplete, "field 'tvCountComplete'", TextView.class);
    target.tvTodayComplete = Utils.findRequiredViewAsType(source, R.id.details_tv_todaycomplete, "field 'tvTodayComplete'", TextView.class);
    target.tvTodayTarget = Utils.findRequiredViewAsType(source, R.id.details_tv_todaytarget, "field 'tvTodayTarget'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.descTv, "field 'descTv'", TextView.class);
    target.tvBarTodayComplete = Utils.findRequiredViewAsType(source, R.id.details_bar_tv_todaycomplete, "field 'tvBarTodayComplete'", TextView.class);
    target.tvBarTodayTarget = Utils.findRequiredViewAsType(source, R.id.details_bar_tv_todaytarget, "field 'tvBarTodayTarget'", TextView.class);
    // All three click targets call the same onClick, so the activity must tell them apart by the
    // view it receives, for example by its id.
    viewWindowButton = Utils.findRequiredView(source, R.id.details_btn_window, "method 'onClick'");
    viewWindowButton.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewReloadButton = Utils.findRequiredView(source, R.id.details_btn_reload, "method 'onClick'");
    viewReloadButton.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleDetailsActivity target = this.target;
    // A second unbind call throws here instead of failing on the views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mScrollView = null;
    target.mRecordLayout = null;
    target.mRecordBarLayout = null;
    target.parent = null;
    target.classJoinLayout = null;
    target.classRecordLayout = null;
    target.menuLayout = null;
    target.mCompletedView = null;
    target.bindLayout = null;
    target.bindTv = null;
    target.closeImg = null;
    target.errorLayout = null;
    target.mainView = null;
    target.coverLayout = null;
    target.coverImg = null;
    target.tvCountComplete = null;
    target.tvTodayComplete = null;
    target.tvTodayTarget = null;
    target.descTv = null;
    target.tvBarTodayComplete = null;
    target.tvBarTodayTarget = null;

    // The anonymous listeners capture target, so removing them stops these views from holding on
    // to the activity.
    viewClassJoin.setOnClickListener(null);
    viewClassJoin = null;
    viewWindowButton.setOnClickListener(null);
    viewWindowButton = null;
    viewReloadButton.setOnClickListener(null);
    viewReloadButton = null;
  }
}
