/*
 * Receives the string a cache read produced, together with the key it was read under.
 */
package com.evvitix.nianfo.callback;

public interface CacheCallback {
	 void onCacheLoaded(String key, String cache);
}
