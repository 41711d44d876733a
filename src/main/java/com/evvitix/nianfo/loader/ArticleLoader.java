/*
 * Loader contract for articles that adds page size, an optional cache store, loading one article
 * by id, paging and a busy flag.
 */
package com.evvitix.nianfo.loader;

public interface ArticleLoader extends Loader {
	void setPageSize(int pageSize);
	void setCacheStore(CacheStore cacheStore);
	void loadDetail(int id);
	void loadMore();
	boolean isLoading();
}
