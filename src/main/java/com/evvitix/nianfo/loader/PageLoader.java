/*
 * Base class that keeps the page number and a busy flag for paged loading and leaves the request
 * itself to doLoad. load cannot be overridden; it ignores calls while busy, then either resets to
 * page 1 or moves one page on, depending on the loadMore flag. Only setLoadMore and rollback clear
 * the busy flag, so a subclass has to call one of them when each request ends or every later load
 * returns at once. rollback also steps back the page of a failed next-page load.
 */
package com.evvitix.nianfo.loader;

public abstract class PageLoader implements Loader {
	
	private int page = 1;
	private int pageSize = 10;
	private boolean loading;
	private boolean loadMore;

	public void setLoadMore(boolean loadMore) {
		// Clearing loading here is what lets the next load through; refresh relies on it to start
		// even while a request is outstanding.
		this.loading = false;
		this.loadMore = loadMore;
	}
	
	public void loadMore() {
		loadMore = true;
		// Unlike ArticlePresenter, the page is raised inside load rather than here, and only when
		// no load is busy.
		load();
	}

	/**
	 * Starts again from the first page.
	 */
	public void refresh() {
		setLoadMore(false);
		load();
	}

	public boolean isLastPage(int size) {
		// With pageSize 10, nine items make the last page and ten do not.
		return size < getPageSize();
	}
	
	public void setPage(int page) {
		this.page = page;
	}
	
	@Override
	public final void load() {
		if (loading) {
			return;
		}
		loading = true;
		// From page 2 a next-page load moves to 3; any other load goes back to 1.
		if (!isLoadMore()) {
			page = 1;
		} else {
			this.page++;
		}
		doLoad();
	}

	protected abstract void doLoad();
	
	public void rollback() {
		if (isLoadMore()) {
			setLoadMore(false);
			// Step back the page the failed next-page load moved to, e.g. 3 back to 2; setLoadMore
			// has already cleared the busy flag.
			setPage(getPage() - 1);
		} else {
			loading=false;
		}
	}
	
	@Override
	public abstract void cancel();
	
	public int getPage() {
		return page;
	}
	
	public int getPageSize() {
		return pageSize;
	}
	
	public boolean isLoadMore() {
		return loadMore;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
