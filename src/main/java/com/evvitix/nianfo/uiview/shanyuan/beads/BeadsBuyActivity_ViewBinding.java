/*
 * Binds a BeadsBuyActivity to its layout and later releases it. The constructor fills ten view
 * fields of the activity by id, including the count EditText and the refresh container. It then
 * attaches debouncing click listeners to nine views, each calling the activity's single onClick,
 * which tells them apart by id. unbind clears the same fields and listeners, and a second call
 * throws.
 */
package com.evvitix.nianfo.uiview.shanyuan.beads;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.custom.view.ErrorLayout;

/**
 * 购买佛珠
 */

public class BeadsBuyActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. That null is how a repeated unbind is detected.
     */
    private BeadsBuyActivity target;
    /**
     * The click views are held only so unbind can remove their listeners. The two main layouts are
     * among them, and clicking one only hides the keyboard in the activity.
     */
    private View mainLayoutButton;
    private View mainLayout2Button;
    private View masterButton;
    private View nicknameButton;
    private View addressButton;
    private View reloadButton;
    private View reduceButton;
    private View addButton;
    private View nextButton;

    @UiThread
    public BeadsBuyActivity_ViewBinding(BeadsBuyActivity target) {
        // Uses the window's decor view as the root, so setContentView must already have run. A
        // missing required view makes the lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BeadsBuyActivity_ViewBinding(final BeadsBuyActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the exception thrown when the id is missing or the
        // view has another type.
        target.mUsrNickname = Utils.findRequiredViewAsType(source, R.id.beadsbuy_et_nickname, "field 'mUsrNickname'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.beadsbuy_tv_phone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.beadsbuy_tv_address, "field 'tvAddress'", TextView.class);
        target.tvMaster = Utils.findRequiredViewAsType(source, R.id.beadsbuy_tv_master, "field 'tvMaster'", TextView.class);
        target.tvMasterHint = Utils.findRequiredViewAsType(source, R.id.beadsbuy_tv_masterhint, "field 'tvMasterHint'", TextView.class);
        target.tvCountPrice = Utils.findRequiredViewAsType(source, R.id.beadsbuy_tv_countprice, "field 'tvCountPrice'", TextView.class);
        // Looked up as an EditText so the activity can attach a focus listener and read typed
        // text. The id has the beadsapply prefix.
        target.tvJewelNum = Utils.findRequiredViewAsType(source, R.id.beadsapply_tv_num, "field 'tvJewelNum'", EditText.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.beadsbuy_errorLayout, "field 'errorLayout'", ErrorLayout.class);
        // Taken as a plain View because the activity only changes its visibility.
        target.dataLayout = Utils.findRequiredView(source, R.id.beadsbuy_datalayout, "field 'dataLayout'");
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.beadsbuy_refreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);

        mainLayoutButton = Utils.findRequiredView(source, R.id.beadsbuy_mainlayout, "method 'onClick'");
        // The debouncing listener ignores further clicks that arrive too quickly after one is
        // handled, so one fast double tap runs onClick once.
        mainLayoutButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        mainLayout2Button = Utils.findRequiredView(source, R.id.beadsbuy_mainlayout2, "method 'onClick'");
        mainLayout2Button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        masterButton = Utils.findRequiredView(source, R.id.beadsbuy_btn_master, "method 'onClick'");
        masterButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        nicknameButton = Utils.findRequiredView(source, R.id.beadsbuy_btn_nickname, "method 'onClick'");
        nicknameButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        addressButton = Utils.findRequiredView(source, R.id.beadsbuy_btn_address, "method 'onClick'");
        addressButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The reload button sits in the shared error layout, which is why its id has no beadsbuy
        // prefix.
        reloadButton = Utils.findRequiredView(source, R.id.details_btn_reload, "method 'onClick'");
        reloadButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The reduce and add buttons go through the same onClick, which keeps the count between 1
        // and 100.
        reduceButton = Utils.findRequiredView(source, R.id.beadsbuy_btn_reduce, "method 'onClick'");
        reduceButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        addButton = Utils.findRequiredView(source, R.id.beadsbuy_btn_add, "method 'onClick'");
        addButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Next validates the form and starts order creation, so debouncing here stops a quick
        // double tap from creating two orders.
        nextButton = Utils.findRequiredView(source, R.id.beadsbuy_btn_next, "method 'onClick'");
        nextButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target so its fields can still be cleared after this.target is set to null.
        BeadsBuyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Set to null before anything else, so even an exception later in this method blocks a
        // second unbind.
        this.target = null;

        target.mUsrNickname = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.tvMaster = null;
        target.tvMasterHint = null;
        target.tvCountPrice = null;
        target.tvJewelNum = null;
        target.errorLayout = null;
        target.dataLayout = null;
        target.mRefreshLayout = null;

        // Removing each listener drops the anonymous listener's hold on the activity, so the views
        // no longer keep it alive.
        mainLayoutButton.setOnClickListener(null);
        mainLayoutButton = null;
        mainLayout2Button.setOnClickListener(null);
        mainLayout2Button = null;
        masterButton.setOnClickListener(null);
        masterButton = null;
        nicknameButton.setOnClickListener(null);
        nicknameButton = null;
        addressButton.setOnClickListener(null);
        addressButton = null;
        reloadButton.setOnClickListener(null);
        reloadButton = null;
        reduceButton.setOnClickListener(null);
        reduceButton = null;
        addButton.setOnClickListener(null);
        addButton = null;
        nextButton.setOnClickListener(null);
        nextButton = null;

    }
}
