/*
 * Wires JewelCountModelActivity to its layout. It assigns the custom-count EditText to etNumber
 * and gives each of seven buttons a debouncing click listener that forwards to the activity's
 * onClick, where the view id picks the action. Each button is kept in its own field so that unbind
 * can detach its listener. unbind may run once; a second call throws.
 */
package com.evvitix.nianfo.uiview.mine.device.countmodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;

public class JewelCountModelActivity_ViewBinding implements Unbinder {
  private JewelCountModelActivity target;

  private View view2131296662;

  private View view2131296660;

  private View view2131296666;

  private View view2131296668;

  private View view2131296664;

  private View view2131296670;

  private View view2131296594;

  @UiThread
  public JewelCountModelActivity_ViewBinding(JewelCountModelActivity target) {
    // The window's decor view is the root for every lookup, so the activity's content view must
    // already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JewelCountModelActivity_ViewBinding(final JewelCountModelActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookups fail with an error naming the field or method when the id is absent
    // from the layout.
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.jewelcountmodel_et_custom, "field 'etNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.jewelcountmodel_btn_ke, "method 'onClick'");
    view2131296662 = view;
    // DebouncingOnClickListener filters taps that arrive in quick succession, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jewelcountmodel_btn_chuan, "method 'onClick'");
    view2131296660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jewelcountmodel_btn_number13, "method 'onClick'");
    view2131296666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jewelcountmodel_btn_number15, "method 'onClick'");
    view2131296668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jewelcountmodel_btn_number108, "method 'onClick'");
    view2131296664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jewelcountmodel_btn_numberCustom, "method 'onClick'");
    view2131296670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fmbase_btn_submit, "method 'onClick'");
    view2131296594 = view;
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
    JewelCountModelActivity target = this.target;
    // target is the marker for a live binding; clearing it first makes a repeated unbind fail fast
    // instead of touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the field and the listeners drops the references that tie the activity to its views.
    target.etNumber = null;

    view2131296662.setOnClickListener(null);
    view2131296662 = null;
    view2131296660.setOnClickListener(null);
    view2131296660 = null;
    view2131296666.setOnClickListener(null);
    view2131296666 = null;
    view2131296668.setOnClickListener(null);
    view2131296668 = null;
    view2131296664.setOnClickListener(null);
    view2131296664 = null;
    view2131296670.setOnClickListener(null);
    view2131296670 = null;
    view2131296594.setOnClickListener(null);
    view2131296594 = null;
  }
}
