/*
 * Generic ListView adapter over a list of T. Subclasses supply the row layout and fill each row in
 * bindView, using a ViewHolder that caches child lookups by id. With load-more enabled, getCount
 * reports one extra position, and getView returns a footer there showing a loading state or a
 * no-more state, chosen by setNoMore. Each mutator that changes something calls
 * notifyDataSetChanged.
 */
package com.evvitix.nianfo.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evvitix.nianfo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * BaseAdapter 基类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> data;

    /**
     * Holds the row from the latest getView call and is overwritten on every call.
     */
    protected View convertView;

    protected boolean loadMoreEnabled = false;
    private boolean noMore;

    public BaseListAdapter(Context context) {
        this(context, new ArrayList<T>());
    }


    /**
     * The given list is stored as is, so later changes the caller makes to it show up after the
     * next notify.
     */
    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        data = list;
    }

    public void add(T t) {
        // null items are dropped without notifying.
        if (t == null) {
            return;
        }
        if (data == null) {
            data = new ArrayList<T>();
        }
        data.add(t);
        notifyDataSetChanged();
    }


    public void addAll(List<T> t) {
        if (data == null) {
            data = new ArrayList<T>();
        }
        data.addAll(t);
        notifyDataSetChanged();
    }

    public void setData(List<T> data) {
        // null becomes an empty list, so data is non-null afterwards.
        if (data == null) {
            data = new ArrayList<T>();
        }
        this.data = data;
        notifyDataSetChanged();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        notifyDataSetChanged();
    }

    public boolean isNoMore() {
        return noMore;
    }


    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }


    public List<T> getData() {
        if (data == null) {
            data = new ArrayList<T>();
        }
        return data;
    }


    public void clear() {
        // An already empty list returns without notifying.
        if (data == null || data.size() <= 0) {
            return;
        }
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * 数据条数
     */
    @Override
    public int getCount() {
        if (loadMoreEnabled) {
            // For example, 10 items with load-more on give 11, and position 10 is the footer.
            return data.size() + 1;
        } else {
            return data.size();
        }

    }

    /**
     * 数据
     */
    @Override
    public T getItem(int position) {
        // The position wraps around the list size: position 7 over 5 items returns item 2. The
        // list must not be empty.
        return data.get(position % data.size());
    }

    /**
     * 项目ID
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取布局
     */
    public abstract int getItemLayoutId();

    /**
     * 显示数据(参数:索引 视图 数据)
     */
    public abstract void bindView(int position, ViewHolder holder, T t);

    /**
     * 视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reduces to loadMoreEnabled && position >= data.size(), which is the extra footer
        // position.
        if (loadMoreEnabled && (!loadMoreEnabled || position >= data.size())) {
            //load more
            View moreView = LayoutInflater.from(context).inflate(R.layout.base_loadmore_layout, null, false);
            // The null tag makes the check below inflate a fresh row if this footer comes back as
            // convertView.
            moreView.setTag(null);
            moreView.findViewById(R.id.loadmore_nomore_line).setVisibility(View.VISIBLE);
            // noMore shows the no-more layout and hides the loading one, and false does the
            // reverse; the divider line is always shown.
            moreView.findViewById(R.id.loadmore_nomore_layout).setVisibility(noMore ? View.VISIBLE : View.GONE);
            moreView.findViewById(R.id.loadmore_loading_layout).setVisibility(noMore ? View.GONE : View.VISIBLE);
            return moreView;
        }
        this.convertView = convertView;
        ViewHolder holder = null;
        if (this.convertView == null || this.convertView.getTag() == null) {
            this.convertView = LayoutInflater.from(context)
                    .inflate(getItemLayoutId(), parent, false);
            holder = new ViewHolder(this.convertView);
            this.convertView.setTag(holder);
        } else {
            holder = (ViewHolder) this.convertView.getTag();
        }
        T t = getItem(position);
        bindView(position, holder, t);
        return holder.getItemView();
    }


    public static class ViewHolder {

        private View itemView;
        /**
         * Stores each id's lookup result; a null result is stored too, but get then returns null,
         * so that lookup repeats.
         */
        HashMap<Integer, View> views = new HashMap<Integer, View>();

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View findViewById(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }

        public View getItemView() {
            return itemView;
        }


    }

    public void removeItem(int position) {
        // Positions at or past the end are ignored.
        if (data == null || data.size() <= position) {
            return;
        }
        data.remove(position);
        notifyDataSetChanged();
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        notifyDataSetChanged();
    }

}
