/*
 * Connects ChoiceWindow's three wheels and its radio group to views found by id in the given
 * source view, and clears them again on unbind. Each lookup requires the view to exist with the
 * expected type and otherwise fails with an exception naming the field.
 */
package com.evvitix.nianfo.custom.window;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.quote.dropview.WheelView;

public class ChoiceWindow_ViewBinding implements Unbinder {
  private ChoiceWindow target;

  @UiThread
  public ChoiceWindow_ViewBinding(ChoiceWindow target, View source) {
    this.target = target;

    target.mWheelViewYear = Utils.findRequiredViewAsType(source, R.id.wheelview_year, "field 'mWheelViewYear'", WheelView.class);
    target.mWheelViewMonth = Utils.findRequiredViewAsType(source, R.id.wheelview_mouth, "field 'mWheelViewMonth'", WheelView.class);
    target.mWheelViewDay = Utils.findRequiredViewAsType(source, R.id.wheelview_day, "field 'mWheelViewDay'", WheelView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.sex_layout, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceWindow target = this.target;
    // A second unbind fails here instead of nulling the fields twice; target is cleared before the
    // fields, so any later call sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheelViewYear = null;
    target.mWheelViewMonth = null;
    target.mWheelViewDay = null;
    target.radioGroup = null;
  }
}
