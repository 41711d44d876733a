/*
 * Shows the entries of a string array resource one at a time, switching every intervalMs by
 * reposting itself while running. setTextArrays must be called before start, and the array needs
 * at least one entry.
 */
package com.evvitix.nianfo.custom.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class RollTextView extends TextView implements Runnable {

    private boolean running;
    private long intervalMs = 2000;
    private String[] texts;
    private int index;

    public RollTextView(Context context) {
        super(context);
    }

    public RollTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void run() {
        if (running) {
            // Wraps the index before the posted setter reads it, and the setter then increments it
            // for the next round.
            if (index >= texts.length) {
                index = 0;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    setText(texts[index++]);
                }
            });
            postDelayed(this, intervalMs);
        }
    }

    public void setTextArrays(int arraysId) {
        texts = getResources().getStringArray(arraysId);
    }

    public void start() {
        running = true;
        removeCallbacks(this);
        post(this);
    }

    public void stop() {
        running = false;
        // A setter already posted by run is a separate Runnable, so one more text change can still
        // follow stop.
        removeCallbacks(this);
    }
}
