/*
 * Connects BaiChanListActivity to its layout. The six view fields are looked up by id and
 * assigned. Clicks on the add button (details_btn_window) and the reload button
 * (details_btn_reload) both go to the activity's onClick, which branches on the view id. The two
 * clickable views are held so unbind can detach their listeners and clear every field, after which
 * the binding cannot be used again.
 */
package com.evvitix.nianfo.uiview.shanyuan.baichan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.custom.view.ErrorLayout;

public class BaiChanListActivity_ViewBinding implements Unbinder {
    private BaiChanListActivity target;
    private View view2;
    private View view3;

    @UiThread
    public BaiChanListActivity_ViewBinding(BaiChanListActivity baiChanListActivity) {
        // Defaults the search root to the activity window's decor view.
        this(baiChanListActivity, baiChanListActivity.getWindow().getDecorView());
    }

    @UiThread
    public BaiChanListActivity_ViewBinding(final BaiChanListActivity target, View source) {
        this.target = target;

        // menuLayout needs no cast, since its field is a plain View.
        target.menuLayout = Utils.findRequiredView(source, R.id.details_menu_layout, "field 'menuLayout'");
        target.mListView = Utils.findRequiredViewAsType(source, R.id.baichan_listview, "field 'mListView'", ListView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.baichan_swiperefreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.baichan_scrollview, "field 'scrollView'", ScrollView.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.baichan_errorLayout, "field 'errorLayout'", ErrorLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.details_btn_window, "field 'rightButtonView' and method 'onClick'");
        target.rightButtonView = Utils.castView(view, R.id.details_btn_window, "field 'rightButtonView'", ImageView.class);
        this.view2 = view;
        // The debouncing listener ignores a click that follows another too closely, so a quick
        // double tap on add opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The reload button has no field; it is looked up only to attach the click listener, and
        // binding fails if the layout lacks it.
        view = Utils.findRequiredView(source, R.id.details_btn_reload, "method 'onClick'");
        this.view3 = view;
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
        BaiChanListActivity target = this.target;
        // target doubles as the unbound flag: it is non-null only between construction and the
        // first unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.menuLayout = null;
        target.mListView = null;
        target.mRefreshLayout = null;
        target.scrollView = null;
        target.errorLayout = null;
        target.rightButtonView = null;

        // Removing the listeners stops later clicks from reaching an activity whose fields are now
        // null.
        this.view2.setOnClickListener(null);
        this.view2 = null;
        this.view3.setOnClickListener(null);
        this.view3 = null;
    }
}
