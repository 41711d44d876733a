/*
 * Cache contract: load starts a read whose result is reported elsewhere, save stores a string.
 */
package com.evvitix.nianfo.loader;

public interface CacheStore {
	void load();
	void save(String cache);
}
