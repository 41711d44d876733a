/*
 * Reads and writes one string in DatabaseHelper under a fixed key, each inside a Runnable handed
 * to TaskExecutor's executeCached. load passes the key and the value read to the CacheCallback
 * from within that Runnable; save only writes and reports nothing back.
 */
package com.evvitix.nianfo.loader;

import com.evvitix.nianfo.callback.CacheCallback;
import com.evvitix.nianfo.datautils.TaskExecutor;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.util.Logger;

public class CacheLoader implements CacheStore {
	private CacheCallback callback;
	private String key;
	
	public CacheLoader(String key, CacheCallback callback) {
		this.key = key;
		this.callback = callback;
	}
	
	@Override
	public void load() {
		TaskExecutor.getInstance().executeCached(new Runnable() {
			@Override
			public void run() {
				// null is the default passed to the lookup, so a callback has to handle a null
				// cache.
				String cache = DatabaseHelper.getInstance().getStringOrDefault(key, null);
				Logger.log("CacheTAG", "loadCache => " + key + "::" + cache);
				callback.onCacheLoaded(key,cache);
			}
		});
	}
	
	@Override
	public void save(final String cache) {
		TaskExecutor.getInstance().executeCached(new Runnable() {
			@Override
			public void run() {
				Logger.log("CacheTAG", "saveCache => " + key + "::" + cache);
				// cache is final so the Runnable can capture it; the write happens when the
				// executor runs the task, not during save.
				DatabaseHelper.getInstance().saveData(key, cache);
			}
		});
	}
}
