/*
 * Wires the activity's views with ButterKnife. It looks up the number field, the start button and
 * the main layout in the source view, stores the first two in the activity's etNumber and
 * focusView fields, and routes clicks on all three to the activity's onClick. It keeps its own
 * references to the three views so unbind can remove their listeners and null the fields.
 */
package com.evvitix.nianfo.uiview.mine.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;

public class JewelConfirmBindSuccessActivity_ViewBinding implements Unbinder {
  private JewelConfirmBindSuccessActivity target;

  private View etNumberView;

  private View focusButtonView;

  private View mainLayoutView;

  @UiThread
  public JewelConfirmBindSuccessActivity_ViewBinding(JewelConfirmBindSuccessActivity target) {
    // Uses the window's decor view as the root in which the views are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JewelConfirmBindSuccessActivity_ViewBinding(final JewelConfirmBindSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.connectfinish_et_number, "field 'etNumber' and method 'onClick'");
    target.etNumber = Utils.castView(view, R.id.connectfinish_et_number, "field 'etNumber'", EditText.class);
    etNumberView = view;
    // The debouncing listener keeps rapid repeated taps from each reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.connectfinish_btn_start, "field 'focusView' and method 'onClick'");
    // The start button doubles as focusView, the view that clearNumberFocus gives focus to.
    target.focusView = view;
    focusButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.connnectfinish_mainlayout, "method 'onClick'");
    mainLayoutView = view;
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
    JewelConfirmBindSuccessActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etNumber = null;
    target.focusView = null;

    etNumberView.setOnClickListener(null);
    etNumberView = null;
    focusButtonView.setOnClickListener(null);
    focusButtonView = null;
    mainLayoutView.setOnClickListener(null);
    mainLayoutView = null;
  }
}
