package com.evvitix.nianfo.uiview.mine.blockchain.lightview.sprite;

/**
 * Updatable
 *
 */
public interface Updatable {
	/**
	 * Update any changes to this object
	 */
	void update();
}
