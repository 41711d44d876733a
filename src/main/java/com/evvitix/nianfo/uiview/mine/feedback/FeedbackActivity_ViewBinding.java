/*
 * Attaches FeedbackActivity's advice field, submit button and click handling to a view tree, and
 * detaches them again in unbind. The constructor finds the views by id, routes clicks on the
 * submit button and on the main layout to target.onClick, and keeps both views so unbind can
 * remove their listeners. unbind clears the activity's fields, and a second call throws.
 */
package com.evvitix.nianfo.uiview.mine.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View view2131296594;

  private View view2131296584;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView variants throw instead of returning null when the id is absent from the
    // layout.
    target.etAdvice = Utils.findRequiredViewAsType(source, R.id.feedback_et_advice,
        "field 'etAdvice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fmbase_btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.fmbase_btn_submit, "field 'btnSubmit'", TextView.class);
    // Kept only so unbind can remove this listener later.
    view2131296594 = view;
    // The debouncing listener drops rapid repeat taps, so one burst of clicks makes one submit
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The main layout has no field; it is bound only so taps on it reach onClick.
    view = Utils.findRequiredView(source, R.id.feedback_mainlayout, "method 'onClick'");
    view2131296584 = view;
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
    FeedbackActivity target = this.target;
    // A null target means unbind already ran, so repeated calls fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAdvice = null;
    target.btnSubmit = null;

    view2131296594.setOnClickListener(null);
    view2131296594 = null;
    view2131296584.setOnClickListener(null);
    view2131296584 = null;
  }
}
