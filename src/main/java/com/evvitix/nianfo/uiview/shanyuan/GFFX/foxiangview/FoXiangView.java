/*
 * Draws rising particles inside a rounded clip. On the first layout, initParticles converts sizes
 * to pixels and posts refreshTask. refreshTask runs every 500 ms and starts an AsyncTask that
 * builds a random sprite in the background and adds it on the main thread. Each onDraw draws and
 * advances every sprite and drops those fully above the top edge. While any remain, it asks for
 * another frame.
 */
package com.evvitix.nianfo.uiview.shanyuan.GFFX.foxiangview;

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

/**
 * 那些一直上浮的粒子
 */
public class FoXiangView extends View {

    private List<Sprite> particles;
    /** 淘汰的粒子 **/
    private List<Sprite> expiredParticles;
    /** 每 refreshInterval 毫秒产生一个粒子 **/
    private int refreshInterval = 500;
    /** 粒子最小高度 **/
    private int particleMinSize = 3;
    /** 粒子最大高度 **/
    private int particleMaxSize = 6;
    /**
     * 粒子大小比例
     */
    private float particleMinRatio = 0.2f;
    private float particleMaxRatio = 0.45f;

    /**
     * 粒子飘动效果的圆角值
     */
    private float cornerRadius = 25.0f;

    public FoXiangView(Context context) {
        super(context);
    }

    public FoXiangView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // particles stays null until the first layout, so nothing is drawn before then.
        if (particles != null && particles.size() > 0) {
            //圆角
            Path path = new Path();
            RectF rect = new RectF(0,0,getWidth(),getHeight());
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(path);

            for (Sprite obj : particles) {
                obj.draw(canvas);
                obj.update();
                // 在最顶以上回收
                if (obj.getY() + obj.getHeight() < 0) {
                    expiredParticles.add(obj);
                }
            }
            if (expiredParticles.size() > 0) {
                particles.removeAll(expiredParticles);
                expiredParticles.clear();
            }
            // Keeps frames coming while particles exist; once the list empties, the next redraw
            // comes from addParticle.
            postInvalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The null check makes the dp-to-px conversion run once; repeated layouts would otherwise
        // scale the sizes again.
        if (particles == null) {
            initParticles();
        }
    }

    private void createRandomParticle() {
        Logger.log("createRandomMoveObject");
        new ParticleTask().execute();
    }

    private void initParticles() {
        particles = newParticleList();
        expiredParticles = new ArrayList<Sprite>();
        particleMinSize = CommUtils.dp2px(particleMinSize);
        particleMaxSize = CommUtils.dp2px(particleMaxSize);
        particleMinRatio = CommUtils.dp2px(particleMinRatio);
        particleMaxRatio = CommUtils.dp2px(particleMaxRatio);
        cornerRadius = CommUtils.dp2px(cornerRadius);
        post(refreshTask);
    }

    private List<Sprite> newParticleList() {
        return new ArrayList<Sprite>();
    }

    /**
     * 添加一个粒子
     */
    private void addParticle(Sprite particle) {
        particles.add(particle);
        postInvalidate();
    }

    /**
     * Reposts itself after each run, so a new particle is requested every refreshInterval ms.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            createRandomParticle();
            postDelayed(refreshTask, refreshInterval);
        }
    };

    private class ParticleTask extends AsyncTask<Void, Void, Sprite> {

        @Override
        protected Sprite doInBackground(Void... params) {
            Logger.log("doInBackground");
            // Width and height are read when the task runs, so particles follow the current view
            // size.
            return RandomParticle.create(getContext(), 0, getWidth(), getHeight(),
                    particleMinSize, particleMaxSize, particleMinRatio, particleMaxRatio);
        }

        @Override
        protected void onPostExecute(Sprite particle) {
            Logger.log("onPostExecute");
            // onPostExecute runs on the main thread, so the particle list is changed on the same
            // thread as onDraw.
            addParticle(particle);
        }

    }

}
