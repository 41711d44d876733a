/*
 * Connects HomeFragment to its layout: it finds the grid, the refresh layout and both date labels
 * by id, stores them in the fragment, and sends clicks on the add and foli buttons to the
 * fragment's onClick. It keeps the two clickable views so unbind can detach their listeners, and
 * unbind also nulls the fragment's fields.
 */
package com.evvitix.nianfo.uiview.lection.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.custom.refreshview.LoadMoreListView;
import com.evvitix.nianfo.custom.view.VpSwipeRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    private View customAddView;
    private View foliView;

    /**
     * Only a constructor with an explicit source view exists, so the caller must supply the root
     * view to search.
     */
    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.home_gridview, "field 'mGridView'", LoadMoreListView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_refreshLayout, "field 'mRefreshLayout'", VpSwipeRefreshLayout.class);
        target.yearTextView = Utils.findRequiredViewAsType(source, R.id.date_m_tv, "field 'yearTextView'", TextView.class);
        target.dayTextView = Utils.findRequiredViewAsType(source, R.id.date_d_tv, "field 'dayTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.custom_btn_add, "method 'onClick'");
        customAddView = view;
        // Debounced listeners collapse rapid repeated taps into a single onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.foli_btn, "method 'onClick'");
        foliView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind call throws, since the first sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGridView = null;
        target.mRefreshLayout = null;
        target.yearTextView = null;
        target.dayTextView = null;

        customAddView.setOnClickListener(null);
        customAddView = null;
        foliView.setOnClickListener(null);
        foliView = null;
    }
}
