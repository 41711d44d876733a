/*
 * Butter Knife binding for MainActivity. The constructor looks up the tab layout and view pager by
 * id in the given root, which is the decor view by default, and assigns them to the activity's
 * fields; unbind clears them.
 */
package com.evvitix.nianfo.uiview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.custom.view.NoScollViewPager;
import com.evvitix.nianfo.custom.view.TabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mViewPager = null;
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into the message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.main_tablayout, "field 'tabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_viewPager, "field 'mViewPager'", NoScollViewPager.class);
  }
}
