/*
 * Connects CustomCultivationActivity's annotated fields and click handler to views under a root
 * view. Each required view is looked up by id, checked for type and stored on the activity. The
 * submit and cover views get debouncing click listeners that forward to the activity's onClick.
 * unbind reverses this once: it clears the fields, removes both listeners and drops its own
 * references.
 */
package com.evvitix.nianfo.uiview.lection.article.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;

public class CustomCultivationActivity_ViewBinding implements Unbinder {
  private CustomCultivationActivity target;

  private View submitView;

  private View coverButtonView;

  @UiThread
  public CustomCultivationActivity_ViewBinding(CustomCultivationActivity target) {
    // Uses the window's decor view as the root, so every id must exist somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomCultivationActivity_ViewBinding(final CustomCultivationActivity target,
      View source) {
    this.target = target;

    View view;
    // The string names the field and method in the exception Utils throws when the id is missing
    // or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.fmbase_btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.fmbase_btn_submit, "field 'btnSubmit'", TextView.class);
    // Kept so unbind can remove the listener later.
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleInput = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'titleInput'", EditText.class);
    target.coverImgView = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImgView'", ImageView.class);
    target.contentInput = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.coverButton_rl, "method 'onClick'");
    coverButtonView = view;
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
    CustomCultivationActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubmit = null;
    target.titleInput = null;
    target.coverImgView = null;
    target.contentInput = null;

    submitView.setOnClickListener(null);
    submitView = null;
    coverButtonView.setOnClickListener(null);
    coverButtonView = null;
  }
}
