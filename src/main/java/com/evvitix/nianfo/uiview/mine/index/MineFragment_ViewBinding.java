/*
 * Wires the profile screen's views into a MineFragment. The constructor finds each required view
 * under the given root and stores ten of them in the fragment's fields. It also attaches a
 * debouncing click listener to nine views, and each listener forwards to the fragment's single
 * onClick. The clickable views are also kept in this object's own fields so that unbind can later
 * detach their listeners, after it has nulled the fragment's view fields. The constructor must run
 * on the UI thread after the layout is inflated, and unbind may be called only once.
 */
package com.evvitix.nianfo.uiview.mine.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.custom.view.PowerLayout;
import com.evvitix.nianfo.quote.imageview.RoundedImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private MineFragment target;

  /**
   * Each of these View fields keeps one clicked view so that unbind can remove its listener.
   */
  private View headView;

  private View userSettingsView;

  private View addJewelView;

  private View freeView;

  private View rankView;

  private View yuanView;

  private View buyView;

  private View settingsView;

  private View blockchainView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException carrying the quoted description if the id
    // is missing from the layout, so a layout that drops an id fails here rather than later as a
    // null field.
    target.addJewelLayout = Utils.findRequiredView(source, R.id.mine_addjewel_layout, "field 'addJewelLayout'");
    target.statusJewelLayout = Utils.findRequiredView(source, R.id.mine_statusjewel_layout, "field 'statusJewelLayout'");
    // The AsType variants also cast the found view, and they fail the same way if it is not of the
    // given class.
    target.tvJewelName = Utils.findRequiredViewAsType(source, R.id.mine_tv_jewelName, "field 'tvJewelName'", TextView.class);
    target.tvJewelStatus = Utils.findRequiredViewAsType(source, R.id.mine_tv_jewelStatus, "field 'tvJewelStatus'", TextView.class);
    target.mNickView = Utils.findRequiredViewAsType(source, R.id.mine_tv_nickname, "field 'mNickView'", TextView.class);
    target.mWenidView = Utils.findRequiredViewAsType(source, R.id.mine_tv_id, "field 'mWenidView'", TextView.class);
    // The head image is both a field and a click target. It is found once untyped, then cast to
    // RoundedImageView for the field, while the untyped reference gets the listener.
    view = Utils.findRequiredView(source, R.id.mine_iv_head, "field 'mHeadView' and method 'onClick'");
    target.mHeadView = Utils.castView(view,
                    R.id.mine_iv_head, "field 'mHeadView'", RoundedImageView.class);
    headView = view;
    // The debouncing listener drops a further click that arrives before the previous one is
    // re-enabled on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvLable = Utils.findRequiredViewAsType(source, R.id.mine_tv_lable, "field 'tvLable'", TextView.class);
    target.mNickLayout = Utils.findRequiredViewAsType(source, R.id.mine_name_layout, "field 'mNickLayout'", LinearLayout.class);
    target.mPowerLayout = Utils.findRequiredViewAsType(source, R.id.mine_powerlayout, "field 'mPowerLayout'", PowerLayout.class);
    // These buttons are bound only for clicks and all share one onClick, which has to tell them
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.mine_btn_usrsettings, "method 'onClick'");
    userSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_btn_addjewel, "method 'onClick'");
    addJewelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_btn_free, "method 'onClick'");
    freeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_btn_rank, "method 'onClick'");
    rankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_btn_yuan, "method 'onClick'");
    yuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_btn_buy, "method 'onClick'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_btn_settings, "method 'onClick'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_btn_blockchain, "method 'onClick'");
    blockchainView = view;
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
    MineFragment target = this.target;
    // The target is cleared right after the check, so a second unbind throws instead of reaching
    // the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's view references means the fragment no longer holds the view
    // hierarchy after unbinding.
    target.addJewelLayout = null;
    target.statusJewelLayout = null;
    target.tvJewelName = null;
    target.tvJewelStatus = null;
    target.mNickView = null;
    target.mWenidView = null;
    target.mHeadView = null;
    target.tvLable = null;
    target.mNickLayout = null;
    target.mPowerLayout = null;

    // Removing each listener ends the view's reference back to the fragment through the anonymous
    // listener.
    headView.setOnClickListener(null);
    headView = null;
    userSettingsView.setOnClickListener(null);
    userSettingsView = null;
    addJewelView.setOnClickListener(null);
    addJewelView = null;
    freeView.setOnClickListener(null);
    freeView = null;
    rankView.setOnClickListener(null);
    rankView = null;
    yuanView.setOnClickListener(null);
    yuanView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    blockchainView.setOnClickListener(null);
    blockchainView = null;
  }
}
