/*
 * Runs when a floating count view's animation ends and posts its removal through the listener's
 * handler, so the removal runs on the handler's thread, not inside the animation callback.
 */
package com.evvitix.nianfo.uiview.lection.article.details;

import com.evvitix.nianfo.custom.view.SpellCountView;

class SpellAnimCallback implements SpellCountView.AnimationEndListener {
    final SpellTouchListener spellTouchListener;
    final SpellCountView spellView;

    SpellAnimCallback(SpellTouchListener spellTouchListener, SpellCountView spellView) {
        this.spellTouchListener = spellTouchListener;
        this.spellView = spellView;
    }

    @Override
    public void onFloatAnimEnd() {
        this.spellTouchListener.handler.post(new RemoveSpellViewTask(this));
    }
}
