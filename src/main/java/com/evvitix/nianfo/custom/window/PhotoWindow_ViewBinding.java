/*
 * Binds PhotoWindow's take-photo, album and cancel buttons to its onClick through
 * DebouncingOnClickListener, which filters rapid repeat taps. Each view is kept so unbind can
 * remove its listener. Utils.findRequiredView throws if any of the three ids is absent from
 * source. unbind works once; a second call throws IllegalStateException because target is already
 * null.
 */
package com.evvitix.nianfo.custom.window;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.evvitix.nianfo.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PhotoWindow_ViewBinding implements Unbinder {
  private PhotoWindow target;

  private View takePhotoView;

  private View albumView;

  private View cancelView;

  @UiThread
  public PhotoWindow_ViewBinding(final PhotoWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.photo_btn_takephoto, "method 'onClick'");
    takePhotoView = view;
    // All three buttons share one handler, and PhotoWindow.onClick branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_btn_album, "method 'onClick'");
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cancel is bound as well, so tapping it reaches onClick, whose first step dismisses the
    // dialog.
    view = Utils.findRequiredView(source, R.id.photo_btn_cancel, "method 'onClick'");
    cancelView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target and every view drops this binding's references to the dialog and its buttons.
    target = null;

    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    albumView.setOnClickListener(null);
    albumView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
