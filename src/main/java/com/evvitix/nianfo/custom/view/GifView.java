/*
 * Decodes the gif resource once into a Movie. On each draw it works out the frame time as elapsed
 * uptime modulo the duration and scales that frame to the view's size. While running it schedules
 * the next frame. While paused it redraws the held currentTime.
 */
package com.evvitix.nianfo.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.evvitix.nianfo.R;

/**
 * Plays the GIF given by the gif attribute in a loop, scaled to the view. Paused, it holds the
 * frame it was showing and resumes from there.
 */
public class GifView extends View {

    private Movie movie;
    private long movieStart;
    private int currentTime;
    private boolean paused;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GifView);
        int gif = a.getResourceId(R.styleable.GifView_gif, 0);
        a.recycle();
        if (gif != 0) {
            movie = Movie.decodeStream(getResources().openRawResource(gif));
        }
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setPaused(boolean paused) {
        if (this.paused && !paused) {
            // Moves the start back so that elapsed time equals the held frame. Paused at 700 ms
            // and resumed at uptime 50000 gives a start of 49300, so playback continues at 700.
            movieStart = SystemClock.uptimeMillis() - currentTime;
        }
        this.paused = paused;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Uses the GIF's own size unless the layout spec fixes or limits it.
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null || movie.width() == 0 || movie.height() == 0) {
            return;
        }
        if (!paused) {
            long now = SystemClock.uptimeMillis();
            // A start of 0 means playback has not begun, so the first draw starts the clock.
            if (movieStart == 0) {
                movieStart = now;
            }
            // A duration of 0, as a single-frame GIF can report, falls back to 1000 so the modulo
            // never divides by zero.
            int duration = movie.duration() > 0 ? movie.duration() : 1000;
            currentTime = (int) ((now - movieStart) % duration);
        }
        movie.setTime(currentTime);
        canvas.save();
        canvas.scale(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (!paused) {
            // The next frame is requested only while running, so a paused view stops redrawing.
            postInvalidateOnAnimation();
        }
    }
}
