/*
 * Connects JewelSearchActivity's annotated fields and handlers to its layout. It finds the list
 * and the tip text view, routes list item taps to onItemClick, and routes skip-button and
 * animation taps to onClick. The constructor does all the wiring. unbind undoes it and can succeed
 * only once.
 */
package com.evvitix.nianfo.uiview.mine.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.custom.view.RollTextView;

public class JewelSearchActivity_ViewBinding implements Unbinder {
  private JewelSearchActivity target;

  private View viewSearchListview;

  private View viewSearchBtnSkip;

  private View viewSearchGitview;

  @UiThread
  public JewelSearchActivity_ViewBinding(JewelSearchActivity target) {
    // The window's decor view serves as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JewelSearchActivity_ViewBinding(final JewelSearchActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.search_listview, "field 'mListView' and method 'onItemClick'");
    target.mListView = Utils.castView(view, R.id.search_listview, "field 'mListView'", ListView.class);
    viewSearchListview = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(parent, itemView, position, id);
      }
    });
    target.mTipsTextView = Utils.findRequiredViewAsType(source, R.id.search_tv_title_desc, "field 'mTipsTextView'", RollTextView.class);
    view = Utils.findRequiredView(source, R.id.search_btn_skip, "method 'onClick'");
    viewSearchBtnSkip = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so onClick is not run twice
    // for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_gitview, "method 'onClick'");
    viewSearchGitview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JewelSearchActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields and listeners so that the views no longer reference the activity.
    target.mListView = null;
    target.mTipsTextView = null;

    ((AdapterView<?>) viewSearchListview).setOnItemClickListener(null);
    viewSearchListview = null;
    viewSearchBtnSkip.setOnClickListener(null);
    viewSearchBtnSkip = null;
    viewSearchGitview.setOnClickListener(null);
    viewSearchGitview = null;
  }
}
