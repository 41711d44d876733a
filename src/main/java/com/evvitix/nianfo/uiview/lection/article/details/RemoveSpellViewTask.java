/*
 * Removes a finished floating count view from the activity's parent layout.
 */
package com.evvitix.nianfo.uiview.lection.article.details;

class RemoveSpellViewTask implements Runnable {
    final SpellAnimCallback spellAnimCallback;

    RemoveSpellViewTask(SpellAnimCallback spellAnimCallback) {
        this.spellAnimCallback = spellAnimCallback;
    }

    @Override
    public void run() {
        this.spellAnimCallback.spellTouchListener.activity.parent.removeView(this.spellAnimCallback.spellView);
    }
}
