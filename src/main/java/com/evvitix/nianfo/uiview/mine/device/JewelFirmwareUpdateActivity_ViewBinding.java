/*
 * Binds the activity's progress view and status text by id with ButterKnife and clears them again
 * on unbind. No click listeners are set here, because the activity registers its own buttons in
 * initView.
 */
package com.evvitix.nianfo.uiview.mine.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.custom.view.ProgressView;

public class JewelFirmwareUpdateActivity_ViewBinding implements Unbinder {
  private JewelFirmwareUpdateActivity target;

  @UiThread
  public JewelFirmwareUpdateActivity_ViewBinding(JewelFirmwareUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JewelFirmwareUpdateActivity_ViewBinding(JewelFirmwareUpdateActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or is of another type.
    target.mTasksView = Utils.findRequiredViewAsType(source, R.id.deviceupdate_completeview, "field 'mTasksView'", ProgressView.class);
    target.mUpdateStatus = Utils.findRequiredViewAsType(source, R.id.deviceupdate_tv_status, "field 'mUpdateStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JewelFirmwareUpdateActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTasksView = null;
    target.mUpdateStatus = null;
  }
}
