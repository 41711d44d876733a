/*
 * Animated view that floats small particle bitmaps upward inside a rounded rectangle the size of
 * the view. On first layout, init sets sizes, speeds and corner radius, converts them from dp to
 * px, and starts a repeating task. That task builds one RandomParticle on a background AsyncTask
 * each spawn interval and appends it to the list on the main thread. Each onDraw draws every
 * particle, moves it one step, drops those that have risen fully above the top edge, and asks for
 * another frame while any particle remains.
 */
package com.evvitix.nianfo.uiview.mine.blockchain.lightview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;

import com.evvitix.nianfo.uiview.mine.blockchain.lightview.sprite.RandomParticle;
import com.evvitix.nianfo.uiview.mine.blockchain.lightview.sprite.Sprite;
import com.evvitix.nianfo.util.CommUtils;
import com.evvitix.nianfo.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class LightView extends View {
    /**
     * Delay in milliseconds between spawns, passed to postDelayed by spawnTask.
     */
    private int spawnInterval;
    /**
     * Live particles, and a scratch list of those to drop after the draw loop; both stay null
     * until the first onLayout, which is what keeps init to a single run.
     */
    private List<Sprite> particles, expired;

    private int minSize, maxSize;
    private float minSpeed, maxSpeed, cornerRadius;

    public LightView(Context context) {
        super(context);
    }

    public LightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(particles != null && particles.size()>0) {
            // The clip matches the view bounds with rounded corners, so particles are hidden
            // outside the corners and above the top edge before they expire.
            Path pathMask = new Path();
            RectF rect = new RectF(0, 0, getWidth(), getHeight());
            pathMask.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);

            //画布上方到屏幕上方的粒子移除
            canvas.clipPath(pathMask);
            Sprite sprite;
            for(int i=0; i<particles.size(); i++) {
                sprite = particles.get(i);
                sprite.draw(canvas);
                sprite.update();
                // A particle expires only once its bottom edge (y + height) is above 0; removal
                // waits until after the loop because removing at index i would make the loop skip
                // the next element.
                if(sprite.getY()+sprite.getHeight()<0) {
                    expired.add(sprite);
                }
            }
            if(expired.size()>0) {
                particles.removeAll(expired);
                expired.clear();
            }

            // Queues another frame after every draw that had particles; once the list empties,
            // drawing stops until addParticle queues a frame again.
            postInvalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(particles==null) {
            init();
        }
    }

    /**
     * Reschedules itself after each spawn, giving one new particle roughly every spawnInterval ms.
     */
    private Runnable spawnTask = new Runnable() {
        @Override
        public void run() {
            spawnParticle();
            postDelayed(this, spawnInterval);
        }
    };

    private void spawnParticle() {
        Logger.log("createRandomMoveObject");
        new ParticleTask().execute();
    }

    /**
     * Values are given in dp here; minSpeed and maxSpeed become pixels moved per frame, because
     * each onDraw calls update once per particle.
     */
    private void init() {
        spawnInterval = 800;
        minSize = 3;
        maxSize = 6;
        minSpeed = 0.2f;
        maxSpeed = 0.45f;
        cornerRadius = 25f;

        particles = createParticleList();
        expired = new ArrayList<>();
        // Each dp value is overwritten in place with its pixel value, so init must run only once
        // or the values would be converted twice.
        minSize = CommUtils.dp2px(minSize);
        maxSize = CommUtils.dp2px(maxSize);
        minSpeed = CommUtils.dp2px(minSpeed);
        maxSpeed = CommUtils.dp2px(maxSpeed);
        cornerRadius = CommUtils.dp2px(cornerRadius);
        post(spawnTask);
    }

    private List<Sprite> createParticleList() {
        return new ArrayList<>();
    }

    /**
     * Builds each particle off the main thread because RandomParticle decodes and scales a bitmap;
     * onPostExecute then adds it on the main thread.
     */
    private class ParticleTask extends AsyncTask<Void, Void, Sprite> {
        @Override
        protected Sprite doInBackground(Void... params) {
            Logger.log("doInBackground");
            // Spawns across the full width, x from 0 to getWidth(), starting at y = getHeight(),
            // the bottom edge; RandomParticle takes half that height as its lifespan.
            return RandomParticle.create(getContext(), 0, getWidth(),
                    getHeight(), minSize, maxSize, minSpeed, maxSpeed);
        }

        @Override
        protected void onPostExecute(Sprite particle) {
            Logger.log("onPostExecute");
            addParticle(particle);
        }
    }

    /**
     * Runs on the main thread through onPostExecute, the same thread as onDraw, so the list is not
     * changed during a draw; postInvalidate restarts drawing if it had stopped on an empty list.
     */
    private void addParticle(Sprite particle) {
        particles.add(particle);
        postInvalidate();
    }
}
