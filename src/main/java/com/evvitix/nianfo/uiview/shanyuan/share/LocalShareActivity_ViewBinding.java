/*
 * Butter Knife binding for LocalShareActivity. The constructor looks up the content EditText and
 * the submit button in a view tree and sends submit clicks to onClick through a debouncing
 * listener. unbind clears those references and the listener. The one-argument constructor binds
 * against the activity window's decor view.
 */
package com.evvitix.nianfo.uiview.shanyuan.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;

public class LocalShareActivity_ViewBinding implements Unbinder {
    private LocalShareActivity target;

    private View submitButton;

    @UiThread
    public LocalShareActivity_ViewBinding(LocalShareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalShareActivity target = this.target;
        // target is set to null on the first unbind, so a second call throws, and each binding can
        // be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etContent = null;

        submitButton.setOnClickListener(null);
        submitButton = null;
    }

    @UiThread
    public LocalShareActivity_ViewBinding(final LocalShareActivity target, View source) {
        this.target = target;

        View view;
        // If the id is missing from the layout, the lookup throws, and the quoted text names the
        // field in the message.
        target.etContent = Utils.findRequiredViewAsType(source, R.id.share_et_content, "field 'etContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.share_btn_submit, "method 'onClick'");
        submitButton = view;
        // DebouncingOnClickListener drops clicks that come in quick succession before passing the
        // click on to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }
}
