/*
 * Turns a short tap on the lower part of the article WebView into one count request plus a
 * floating SpellCountView. This happens only while the class is joined and no device is bound.
 * Taps are throttled by the activity's lastSpellTime and spellInterval.
 */
package com.evvitix.nianfo.uiview.lection.article.details;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.evvitix.nianfo.custom.view.SpellCountView;
import com.evvitix.nianfo.util.ScreenUtils;

class SpellTouchListener implements View.OnTouchListener {
    final ArticleDetailsActivity activity;
    final Handler handler;
    float downX;
    float downY;

    SpellTouchListener(ArticleDetailsActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        this.downX = 0;
        this.downY = 0;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false leaves the touch to the WebView, so scrolling works as usual.
        if (!activity.isClassJoined || activity.isDeviceBound) return false;

        // They stay 0 for every event but ACTION_UP, so the y > tab check below fails and only a
        // finished tap can count.
        float x = 0f;
        float y = 0f;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                x = event.getRawX();
                y = event.getRawY();
                // A tap is rejected if it moved 40 px or more on either axis.
                if (!(Math.abs(downY - y) < 40) || !(Math.abs(downX - x) < 40)) {
                    return false;
                }
                break;
            default:
                break;
        }
        ScreenUtils.measure(activity);
        // Only taps below 60% of the screen height count, e.g. 1200 px on a 2000 px screen.
        float tab = (float) (ScreenUtils.screenHeight * 0.6);
        long time = System.currentTimeMillis();
        if (time - activity.lastSpellTime > activity.spellInterval && y > tab) {
            activity.lastSpellTime = time;

            final SpellCountView spellCountView = new SpellCountView(activity);
            // The offsets place the 120 by 120 view up and to the left of the finger;
            // SpellAnimCallback removes it when its animation ends.
            spellCountView.setX(x - 40);
            spellCountView.setY(y - 300);
            activity.presenter.triggerCounter();
            activity.parent.addView(spellCountView, 120, 120);
            spellCountView.setFloatAnim(new SpellAnimCallback(this, spellCountView));
            // Consuming the accepted tap keeps the WebView from also handling it.
            return true;
        }

        return false;
    }
}
