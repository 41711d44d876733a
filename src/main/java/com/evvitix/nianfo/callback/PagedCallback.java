/*
 * Adds a hook that delivers one page, telling whether it extends the list and whether it is the
 * last page.
 */
package com.evvitix.nianfo.callback;

public interface PagedCallback<T> extends LoadCallback<T> {
	
	void onPageLoaded(T data, boolean loadMore, boolean isLastPage);
}
