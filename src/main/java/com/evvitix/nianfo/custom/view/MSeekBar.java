/*
 * Draws a horizontal slider: a "+N" label over the thumb, a short tick under the label, a rounded
 * track filled up to the thumb, and a thumb bitmap below the track. Dragging maps the thumb's x
 * inside [thumbHalfWidth, width - thumbHalfWidth] to percent and selectNum and reports both to the
 * listener; setSelectNum maps the other way. init sizes everything in px, onMeasure fixes the
 * height from those sizes, and onDraw draws nothing until a measure pass has run.
 */
package com.evvitix.nianfo.custom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.util.BitmapUtil;
import com.evvitix.nianfo.util.CommUtils;

public class MSeekBar extends View {

    private Paint paint;
    private int selectedColor;
    private int trackColor;
    private int progressColor;
    private int thumbHalfWidth;
    private float downX;
    private float downY;
    private float thumbX;
    private float thumbY;
    private float touchOffset;
    private int selectNum = 0;
    private int barHeight = 7;
    private int textHeight;
    private int tickWidth = 1;
    private int trackHeight = 10;
    private float radius;
    private int max = 100;
    private double percent = 0.0;
    private Bitmap thumbBitmap;
    private float offsetY = 1.5f;
    private OnSeekBarChangeListener listener;
    private boolean measured = false;

    public MSeekBar(Context context) {
        super(context);
        init();
    }

    public MSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public int getMax() {
        return max;
    }

    public int getSelectNum() {
        return selectNum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!measured) return;
        String drawText = "+" + selectNum;
        float textWidth = paint.measureText(drawText);
        float textX;
        textX = thumbX - (textWidth / 2);
        // Keeps the label within the track ends, so near the left end it stops at thumbHalfWidth
        // instead of centring on the thumb.
        if (textX < thumbHalfWidth) {
            textX = thumbHalfWidth;
        } else if (textX > getWidth() - thumbHalfWidth - textWidth) {
            textX = getWidth() - thumbHalfWidth - textWidth;
        }
        /*画文字选中数量*/
        paint.setColor(selectedColor);
        // textHeight is the height of the bounds of "0", so using it as the baseline puts the top
        // of a digit near y 0.
        canvas.drawText(drawText, textX, textHeight, paint);
        /*画拖动线*/
        paint.setColor(progressColor);
        // From the top down: the label, an offsetY gap, this tick bar, another gap, the track, and
        // the thumb 3 × offsetY below the track.
        canvas.drawRect(
                thumbX,//左
                textHeight + offsetY, //上
                thumbX + tickWidth,//右
                textHeight + barHeight + offsetY,//下
                paint
        );

        /*画可滑动区域底线*/
        paint.setColor(trackColor);
        canvas.drawRoundRect(
                thumbHalfWidth,
                textHeight + barHeight + offsetY * 2,
                getWidth() - thumbHalfWidth,
                textHeight + barHeight + trackHeight + offsetY * 2,
                radius,
                radius,
                paint
        );
        /*画可滑动区域进度*/
        int sc = canvas.saveLayer(thumbHalfWidth,
                textHeight + barHeight + offsetY * 2,
                getWidth() - thumbHalfWidth,
                textHeight + barHeight + trackHeight + offsetY * 2,
                null,
                Canvas.MATRIX_SAVE_FLAG |
                        Canvas.CLIP_SAVE_FLAG |
                        Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                        Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                        Canvas.CLIP_TO_LAYER_SAVE_FLAG
        );
        // Inside a layer bounded by the track, the whole track is painted in the progress colour
        // and then cleared from thumbX rightwards. What remains has rounded left corners and a
        // square end at the thumb.
        paint.setColor(progressColor);
        canvas.drawRoundRect(
                thumbHalfWidth,
                textHeight + barHeight + offsetY * 2,
                getWidth() - thumbHalfWidth,
                textHeight + barHeight + trackHeight + offsetY * 2,
                radius,
                radius,
                paint
        );
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRect(
                thumbX,
                textHeight + barHeight + offsetY * 2,
                getWidth() - thumbHalfWidth,
                textHeight + barHeight + trackHeight + offsetY * 2,
                paint
        );
        canvas.restoreToCount(sc);
        // The paint is shared, so CLEAR must be removed before the thumb bitmap is drawn with it.
        paint.setXfermode(null);

        canvas.drawBitmap(thumbBitmap, thumbX - thumbHalfWidth, thumbY, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The requested height is ignored. The height is thumbY plus the bitmap height, so the
        // thumb's bottom meets the view's bottom.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                (int) (textHeight + barHeight + trackHeight + thumbBitmap.getHeight() + offsetY * 5),
                MeasureSpec.EXACTLY));
        measured = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                // Keeping the finger's distance from the thumb centre stops the thumb from jumping
                // to the finger on the first move.
                touchOffset = downX - thumbX;
                // Returning false when the press misses the thumb means the view gets no further
                // events from that gesture.
                return hitTestThumb(downX, downY);
            }
            case MotionEvent.ACTION_MOVE: {
                float newX = event.getX() - touchOffset;
                if (newX < thumbHalfWidth) {
                    thumbX = thumbHalfWidth;
                } else if (newX > getWidth() - thumbHalfWidth) {
                    thumbX = getWidth() - thumbHalfWidth;
                } else {
                    thumbX = newX;
                }
                // Example: width 500 and thumbHalfWidth 50 leave 400 px, and thumbX 250 gives
                // percent 0.5 and selectNum 50 for max 100. The cast truncates, so max is reached
                // only at the right end.
                percent = (thumbX - thumbHalfWidth) * 1.0 / (getWidth() - thumbHalfWidth * 2);
                selectNum = (int) (max * percent);
                if (listener != null) {
                    listener.onProgressChanged(percent, selectNum);
                }
                invalidate();
            }
        }
        return super.onTouchEvent(event);
    }

    public void setSelectNum(int selectNum) {
        // Out-of-range values are dropped without notice. Accepted values notify the listener just
        // as dragging does.
        if (selectNum < 0 || selectNum > max) return;
        this.selectNum = selectNum;
        percent = selectNum * 1.0 / max;
        if (percent < 0.0) {
            percent = 0.0;
        } else if (percent > 1.0) {
            percent = 1.0;
        }
        if (listener != null) {
            listener.onProgressChanged(percent, selectNum);
        }
        // Uses the current width, so the position is correct only after the view has been laid
        // out.
        thumbX = (float) (percent * (getWidth() - thumbHalfWidth * 2)) + thumbHalfWidth;
        postInvalidate();
    }

    private void init() {
        // The thumb is scaled to 34 × 48 dp, and its size drives the hit test, the track inset and
        // the measured height.
        thumbBitmap = BitmapUtil.loadBitmap(getContext(), R.mipmap.slider);
        thumbBitmap = BitmapUtil.scaleBitmap(thumbBitmap, CommUtils.dp2px(34f), CommUtils.dp2px(48f));

        paint = new Paint();
        paint.setAntiAlias(true);
        selectedColor = getResources().getColor(R.color.color_3);
        trackColor = Color.parseColor("#EDEFF4");
        progressColor = getResources().getColor(R.color.color_2);


        paint.setTextSize(CommUtils.dp2px(12f));
        // These fields hold dp defaults until they are converted here. radius uses integer
        // division of the px track height.
        barHeight = CommUtils.dp2px(barHeight);
        trackHeight = CommUtils.dp2px(trackHeight);
        tickWidth = CommUtils.dp2px(tickWidth);
        offsetY = CommUtils.dp2px(offsetY);

        radius = trackHeight / 2;

        Rect bounds = new Rect();
        paint.getTextBounds("0", 0, 1, bounds);
        textHeight = bounds.bottom - bounds.top;

        thumbHalfWidth = thumbBitmap.getWidth() / 2;
        thumbX = thumbHalfWidth;
        thumbY = textHeight + barHeight + trackHeight + offsetY * 5;
    }

    private boolean hitTestThumb(float x, float y) {
        return x >= thumbX - thumbHalfWidth && x <= thumbX + thumbHalfWidth
                && y >= thumbY && y <= thumbY + thumbBitmap.getHeight();
    }

    public interface OnSeekBarChangeListener {
        void onProgressChanged(double percent, int selectNum);
    }
}
