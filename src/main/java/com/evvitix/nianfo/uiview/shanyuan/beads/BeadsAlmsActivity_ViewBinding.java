/*
 * Binds BeadsAlmsActivity's four view fields and routes clicks on four buttons to its onClick, in
 * ButterKnife's view-binding form. Each lookup throws if its id is missing or has the wrong type,
 * naming the field or method in the message. The button views are kept so that unbind can detach
 * their listeners. unbind clears everything and refuses a second call.
 */
package com.evvitix.nianfo.uiview.shanyuan.beads;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.custom.view.ErrorLayout;

public class BeadsAlmsActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private BeadsAlmsActivity target;

    private View lightButton;
    private View masterButton;
    private View nextButton;
    private View reloadButton;

    @UiThread
    public BeadsAlmsActivity_ViewBinding(BeadsAlmsActivity s) {
        // Binds against the activity window's decor view, so the ids are looked up in the whole
        // window.
        this(s, s.getWindow().getDecorView());
    }

    @UiThread
    public BeadsAlmsActivity_ViewBinding(BeadsAlmsActivity s, View view) {
        this.target = s;

        s.errorLayout = Utils.findRequiredViewAsType(view, R.id.beadsalms_errorLayout, "field 'errorLayout'", ErrorLayout.class);
        s.dataLayout = Utils.findRequiredView(view, R.id.beadsalms_datalayout, "field 'dataLayout'");
        s.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.beadsalms_refreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        s.tvCountPrice = Utils.findRequiredViewAsType(view, R.id.beadsalms_tv_countprice, "field 'tvCountPrice'", TextView.class);
        
        lightButton = Utils.findRequiredView(view, R.id.beadsalms_btn_light, "method 'onClick'");
        // A DebouncingOnClickListener drops a click that follows another too closely, then passes
        // the view on to the activity's onClick.
        lightButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                s.onClick(p);
            }
        });


        masterButton = Utils.findRequiredView(view, R.id.beadsalms_btn_master, "method 'onClick'");
        masterButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                s.onClick(p);
            }
        });


        nextButton = Utils.findRequiredView(view, R.id.beadsalms_btn_next, "method 'onClick'");
        nextButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                s.onClick(p);
            }
        });


        // The reload button uses the shared details_btn_reload id, not a beadsalms one.
        reloadButton = Utils.findRequiredView(view, R.id.details_btn_reload, "method 'onClick'");
        reloadButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                s.onClick(p);
            }
        });


    }

    @Override
    @CallSuper
    public void unbind() {
        BeadsAlmsActivity s = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (s == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        s.errorLayout = null;
        s.dataLayout = null;
        s.mRefreshLayout = null;
        s.tvCountPrice = null;


        // Detaching each listener lets the button views stop holding the activity through it.
        lightButton.setOnClickListener(null);
        lightButton = null;


        masterButton.setOnClickListener(null);
        masterButton = null;


        nextButton.setOnClickListener(null);
        nextButton = null;


        reloadButton.setOnClickListener(null);
        reloadButton = null;
    }
}
