package com.evvitix.nianfo.uiview.mine.blockchain.lightview.sprite;

import android.content.Context;

import com.evvitix.nianfo.R;

import java.util.Random;

public class RandomParticle extends Sprite {
    private int lifespan;

    public RandomParticle(Context context, int x, int y, int size,
                          float speed, int lifespan) {
        super(context);

        // Set co-ordinates and size
        this.setX(x);
        // Height is not set yet, so getHeight() is 0 here and y stays as passed.
        this.setY(y=y+getHeight());
        this.setWidth(size);
        this.setHeight(size);

        // Set speed
        this.setSpeed(speed);

        // Resource and Bitmap
        this.setResId(R.mipmap.buddha_lizi);
        // Must come after setWidth/setHeight, because the bitmap is scaled to those sizes.
        this.setBitmap(this.loadScaledBitmap());

        // Set lifespan
        this.lifespan = lifespan;
    }

    @Override
    public void update() {
        super.update();

        // Set alpha value
        if (this.getY() < this.lifespan) {
            this.setAlpha(this.getY() * 1.0f / this.lifespan);
        } else {
            this.setAlpha(1f);
        }
    }

    /**
     * Generate random particle
     *
     * @param minSize Min width / height of particle
     * @param maxSize Max width / height of particle
     * @param minSpeed Min speed of particle
     * @param maxSpeed Max speed of particle
     */
    public static RandomParticle create(Context context,
                                        int minX, int maxX, int y, int minSize, int maxSize, float minSpeed,
                                        float maxSpeed) {
        Random r = new Random();
        // x falls in [minX, maxX] inclusive. If the particle would pass the right edge, it shifts
        // left by its size; for example, maxX 1080, x 1075, size 10 gives 1065.
        int x = r.nextInt(maxX-minX+1)+minX;
        int size = r.nextInt(maxSize-minSize+1)+minSize;
        if(x + size > maxX) {
            x = x - size;
        }
        // Speed is uniform in [minSpeed, maxSpeed).
        float speed = (float)(Math.random()*(maxSpeed-minSpeed) + minSpeed);
        return new RandomParticle(context, x, y, size, speed, y / 2);
    }
}
