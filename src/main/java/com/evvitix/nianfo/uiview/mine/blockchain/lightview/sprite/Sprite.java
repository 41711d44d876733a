package com.evvitix.nianfo.uiview.mine.blockchain.lightview.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;


/**
 * Sprite
 *
 */

public abstract class Sprite implements Updatable {
    /**
     * Sprite state. Position and stored size are in pixels, and speed is in pixels per update.
     */
    private int resId;
    private float x;
    private float y;
    private int width;
    private int height;
    private Bitmap bitmap;
    private boolean visible;
    private float speed;
    private Context context;
    private View view;
    /**
     * Opacity ranges from 0 to 1 and defaults to fully opaque.
     */
    private float alpha = 1f;

    private Paint paint;


    /**
     * @param context Context
     */
    public Sprite(Context context) {
        this.context = context;

        paint = new Paint();
        // One anti-aliased Paint is shared by every draw call of this sprite.
        paint.setAntiAlias(true);
    }

    /**
     * Set context
     *
     * @param context Context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Set resource id
     *
     * @param resId Resource Id
     */
    public void setResId(int resId) {
        this.resId = resId;
    }

    /**
     * Set x position of Sprite
     *
     * @param x X co-ordinate for Sprite
     */
    public void setX(float x) {
        this.x = x;
    }

    /**
     * Set y position of Sprite
     *
     * @param y Y co-ordinate for Sprite
     */
    public void setY(float y) {
        this.y = y;
    }

    /**
     * Return context
     *
     * @return Context
     */
    public Context getContext() {
        return context;
    }

    /**
     * Return height
     *
     * @return Height of Sprite
     */
    public int getHeight() {
        return this.height;
    }

    /**
     * Return bitmap
     *
     * @return Bitmap
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Return resource id
     *
     * @return Resource Id
     */
    public int getResId() {
        return resId;
    }

    /**
     * Return view if created
     *
     * @return View
     */
    public View getView() {
        return view;
    }

    /**
     * Return the speed in pixels per update
     *
     * @return The speed in pixels per update
     */
    public float getSpeed() {
        return speed;
    }

    /**
     * Return width
     *
     * @return Width
     */
    public int getWidth() {
        return this.width;
    }

    /**
     * Return x position of Sprite
     *
     * @return x co-ordinate
     */
    public float getX() {
        return this.x;
    }

    /**
     * Return y position of Sprite
     *
     * @return y co-ordinate
     */
    public float getY() {
        return this.y;
    }

    /**
     * Return visible status
     *
     * @return Visible status
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Set bitmap
     *
     * @param bitmap Bitmap
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Loads and scales the bitmap
     *
     * @return The scaled bitmap
     */
    public Bitmap loadScaledBitmap() {
        // Load bitmap
        Bitmap bmp = BitmapFactory.decodeResource(this.getContext().getResources(), this.getResId());
        // Scale bitmap to needed size
        bmp = Bitmap.createScaledBitmap(bmp, this.getWidth(), this.getHeight(), true);
        // Needs resId, width and height set first. createScaledBitmap rejects a width or height of
        // 0.
        return bmp;
    }

    public View createView() {
        // Builds a standalone view sized like the sprite with the resource as its background. The
        // view is not attached or stored.
        FrameLayout.LayoutParams fparam = new FrameLayout.LayoutParams(this.getWidth(), this.getHeight());
        View view = new View(this.getContext());
        view.setLayoutParams(fparam);
        view.setBackgroundResource(this.getResId());
        return view;
    }



    public float getAlpha() {
        return alpha;
    }

    /**
     * Set height
     *
     * @param height Height in pixels
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Set speed in pixels per update
     *
     * @param speed Set speed of Sprite in pixels per update
     */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Set view
     *
     * @param view View
     */
    public void setView(View view) {
        this.view = view;
    }

    /**
     * @param canvas Canvas
     */
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, getX(), getY(), paint);
    }

    /**
     * Set visible status
     *
     * @param visible If Sprite is visible or not
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Set width
     *
     * @param width Width in pixels
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     *
     * @param alpha 0 - 1
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /**
     * y decreases, so the sprite moves up by speed on every call.
     */
    @Override
    public void update() {
        // Move y position up by speed
        setY(getY() - getSpeed());
    }
}
