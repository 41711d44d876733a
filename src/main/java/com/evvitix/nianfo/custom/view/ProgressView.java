/*
 * Draws a circular progress indicator: a filled centre disc, a full background ring, a progress
 * arc clockwise from twelve o'clock covering progress / max of the circle, and a percentage label.
 * setProgress shows a value at once. setProgressWithAnim splits the target into durationMs / 16
 * steps, and each onDraw advances one step and requests the next frame until the last step.
 * Attributes must be loaded before initPaints, which builds the paints from them.
 */
package com.evvitix.nianfo.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evvitix.nianfo.R;

public class ProgressView extends View {

    //进度条的颜色，画笔，画刷，宽度，x,y坐标，中心点坐标
    private int fillColor;//填充颜色
    private int progressColor;//进度颜色
    private int backgroundColor;//背景颜色
    private Paint fillPaint;
    private Paint progressPaint;
    private Paint backgroundPaint;
    private float strokeWidth;
    private float radius, arcRadius;
    private int centerX, centerY;//中心点坐标
    //自定义中心文字
    private Paint textPaint;
    private float textHeight, textWidth;
    private boolean showText = true;//是否在视图上显示进度数值
    private int max = 100;//总进度
    private int progress;//已完成进度

    //添加进度动画
    private boolean animating;
    private int animStep;
    private int animSteps;
    private double stepValue;
    private int durationMs = 1200;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
        initPaints();
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by their R.styleable names.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TasksCompletedView, 0, 0);
        radius = array.getDimension(R.styleable.TasksCompletedView_radius, 80);
        strokeWidth = array.getDimension(R.styleable.TasksCompletedView_strokeWidth, 10);
        fillColor = array.getColor(R.styleable.TasksCompletedView_centerColor, 0xFFFFFFFF);
        progressColor = array.getColor(R.styleable.TasksCompletedView_ringColor, 0xFFFFFFFF);
        backgroundColor = array.getColor(R.styleable.TasksCompletedView_ringBgColor, 0xFFFFFFFF);
        showText = array.getBoolean(R.styleable.TasksCompletedView_isShowText, true);
        // The stroke is centred on the arc path, so adding half its width makes the ring start at
        // the disc's edge. Radius 80 and stroke 10 give arcRadius 85 and a ring from 80 to 90.
        arcRadius = radius + strokeWidth / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        //画填充圆
        canvas.drawCircle(centerX, centerY, radius, fillPaint);
        //绘制背景圆弧，画圆就是画弧形 画成360度的
        RectF oval = new RectF();
        oval.left = getWidth() / 2 - arcRadius;
        oval.top = getHeight() / 2 - arcRadius;
        oval.right = getWidth() / 2 - arcRadius + arcRadius * 2;
        oval.bottom = getHeight() / 2 - arcRadius + arcRadius * 2;
        //画背景色
        canvas.drawArc(oval, -90, 360, false, backgroundPaint);
        //画圆形进度条
        if (progress >= 0) {
            canvas.drawArc(oval, -90, ((float) progress / max) * 360, false, progressPaint);
            if (progress < 100) {
                String text = progress + "%";
                // Subtracting half the text width centres the label horizontally, and the baseline
                // sits a quarter of the font height below the centre.
                textWidth = textPaint.measureText(text, 0, text.length());
                if (showText)
                    canvas.drawText(text, centerX - textWidth / 2, centerY + textHeight / 4, textPaint);
            }
        }
        //动画处理
        if (animating && animStep + 1 < animSteps) {
            // Each frame advances one step and schedules the next until animSteps is reached.
            animStep++;
            // Each step shows (animStep + 1) × stepValue truncated, so the last step lands on the
            // target apart from rounding.
            progress = (int) ((animStep + 1) * stepValue);
            postInvalidate();
        } else {
            animating = false;
        }
    }

    public void setProgress(int progress) {
        // Clearing the flag stops a running animation at its next frame.
        animating = false;
        this.progress = progress;
        postInvalidate();
    }
    public void setProgressWithAnim(int progress) {
        animating = true;
        // With durationMs 1200 there are 75 steps. A target of 75 gives stepValue 1.0, so the
        // frames show 1, 2, … 75, and the last animStep is 74.
        stepValue = progress * 1.0 / (animSteps = (durationMs / 16));
        animStep = 0;
        this.progress = (int) ((animStep + 1) * stepValue);
        postInvalidate();
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setARGB(255, 80, 161, 240);
        // The text size follows the ring radius, and textHeight is the ascent-to-descent height
        // rounded up.
        textPaint.setTextSize(radius / 2);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }
}
