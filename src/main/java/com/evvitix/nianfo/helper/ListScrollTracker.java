/*
 * Estimates how far an AbsListView has scrolled from its top. It records each row's height the
 * first time that row is first on screen, then adds up the heights above the current first row and
 * subtracts that row's top offset. The distance turns pull-to-refresh on only at the very top and
 * drives a progress callback from 0 to 1 over a header's height. The constructor makes this object
 * the list's scroll listener, so any other listener must be passed through setWrappedListener to
 * keep getting events.
 */
package com.evvitix.nianfo.helper;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

public class ListScrollTracker implements OnScrollListener{
	private AbsListView listView;
	private View headerView;
	private int firstVisibleItem = 0;
	/**
	 * Cached height and top per row position; positions never seen as the first row add nothing to
	 * the distance.
	 */
	private SparseArray<ItemScrollInfo> itemInfos = new SparseArray<ItemScrollInfo>(0);
	private ScrollProgressListener progressListener;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * Lets callers turn refresh off even at the top; it is applied only on the next scroll event.
	 */
	private boolean refreshEnabled = true;
	private OnScrollListener wrappedListener;
	public ListScrollTracker(AbsListView listView){
		this.listView = listView;
		// Replaces any scroll listener already set on the list.
		this.listView.setOnScrollListener(this);
	}
	
	public void setWrappedListener(OnScrollListener listener){
		this.wrappedListener = listener;
	}
	
	public interface ScrollProgressListener{
		public void onProgress(float progress);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The wrapped listener is called first, then the distance is recomputed.
		if(wrappedListener!=null)wrappedListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		trackScroll(view, firstVisibleItem);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(wrappedListener!=null)wrappedListener.onScrollStateChanged(view, scrollState);
	}
	
	public void setProgressTarget(ScrollProgressListener listener,View headerView){
		this.progressListener = listener;
		this.headerView = headerView;
	}
	
	public void setRefreshLayout(SwipeRefreshLayout layout){
		this.refreshLayout = layout;
	}
	
	private void trackScroll(AbsListView view,int firstVisibleItem){
		this.firstVisibleItem = firstVisibleItem;
		
		View item = view.getChildAt(0);
		if(item!=null){
			// Reuses a cached entry when one exists; SparseArray.append with an existing key
			// overwrites that entry.
			ItemScrollInfo info = this.itemInfos.get(this.firstVisibleItem);
			if(info==null)info = new ItemScrollInfo();
			info.height = item.getHeight();
			info.top = item.getTop();
			this.itemInfos.append(this.firstVisibleItem, info);
		}
		int distance = this.computeScrollDistance();

		if(this.refreshLayout!=null){
			// Refresh is on only when allowed and the list is exactly at its top (distance 0).
			this.refreshLayout.setEnabled(this.refreshEnabled&&distance==0);
		}
		
		if(this.headerView!=null&&this.headerView.getHeight()>0&&this.progressListener!=null){
			int headerHeight = this.headerView.getHeight();
			// Example: a header 200 tall with distance 250 gives 1.25, which is clamped to 1; a
			// negative distance is clamped to 0.
			float progress = distance*1.0f/headerHeight;
			this.progressListener.onProgress(progress<0?0:(progress>1?1:progress));
		}
		
	}
	
	/**
	 * Example: rows 0 and 1 cached at heights 100 and 120, with row 2 first and its top at -30,
	 * give 100 + 120 - (-30) = 250.
	 */
	private int computeScrollDistance(){
		int distance = 0;
		for(int i=0;i<this.firstVisibleItem;i++){
			ItemScrollInfo info = this.itemInfos.get(i);
			if(info!=null)distance += info.height;
		}
		
		ItemScrollInfo info = this.itemInfos.get(firstVisibleItem);
		// An empty entry has top 0, so the result is just the sum of the heights above.
		if(info==null)info = new ItemScrollInfo();
		return distance-info.top;
	}
	private class ItemScrollInfo{
		int height = 0;
		int top = 0;
	}

	public void setRefreshEnabled(boolean isEnabled) {
		this.refreshEnabled = isEnabled;
		
	}

}
