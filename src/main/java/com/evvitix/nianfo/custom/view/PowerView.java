/*
 * Draws a battery icon stretched over the view's bounds, then a filled rounded bar inside it whose
 * right edge follows the charge level set by setPower. The insets are in dp, and redraws are
 * posted, so setPower may be called off the UI thread.
 */
package com.evvitix.nianfo.custom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.util.BitmapUtil;
import com.evvitix.nianfo.util.CommUtils;

public class PowerView extends View {

    private Bitmap batteryBitmap;
    private Paint paint;
    private float powerRatio = 0.8f;
    //内矩形坐标
    private float rectLeft;
    /**
     * rectRight and rectBottom are distances from the right and bottom edges, not coordinates.
     */
    private float rectRight;
    private float rectTop;
    private float rectBottom;
    //圆角
    private float cornerRadius;

    public PowerView(Context context) {
        super(context);
        init();
    }

    public PowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        batteryBitmap = BitmapUtil.loadBitmap(getContext(), R.mipmap.buddha_battery);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.color_2));
        cornerRadius = CommUtils.dp2px(1f);
        rectLeft = CommUtils.dp2px(2.8f);
        rectTop = CommUtils.dp2px(1.5f);
        rectRight = CommUtils.dp2px(4f);
        rectBottom = CommUtils.dp2px(1.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(batteryBitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        // The ratio scales the inner width measured from x 0, not from rectLeft. A 100 px view at
        // 1 px per dp with power 50 gives a bar from 2.8 to 48.
        RectF rectF = new RectF(rectLeft, rectTop, (getWidth() - rectRight) * powerRatio, getHeight() - rectBottom);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
    }

    public void setPower(int power) {
        // The value is not clamped: 100 fills to the right inset and larger values go past it.
        powerRatio = power / 100f;
        postInvalidate();
    }
}
