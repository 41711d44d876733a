/*
 * Minimal contract for starting a load and cancelling it.
 */
package com.evvitix.nianfo.loader;

public interface Loader {
	void load();
	void cancel();
}
