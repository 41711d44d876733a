/*
 * Circular progress gauge. It draws a filled centre circle, a full background ring and, over the
 * ring, a round-capped arc that sweeps clockwise from 12 o'clock in proportion to progress out of
 * maxCount, with the number and a smaller % sign centred inside. The constructor reads attributes
 * that set the radius, ring width, colours, text size and initial progress, then initPaints builds
 * the Paint objects from them, so it must run after readAttributes. setProgress stores the value
 * and requests a redraw with postInvalidate, which may be called from a non-UI thread.
 */
package com.evvitix.nianfo.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evvitix.nianfo.R;

public class TasksCompletedView extends View {
	// 画实心圆的画笔 画进度圆弧得画笔 画中间百分比字的画笔
	private Paint centerPaint;
	private Paint progressPaint;
	private Paint textPaint;
  	private Paint percentPaint;
	private Paint backPaint;

	// 实心圆的颜色
	private int centerColor;

	// 圆环进度的颜色
	private int progressColor, backColor;
	// 中间进度百分比的字符串的颜色
	private int textColor;
	// 中间进度百分比的字符串的字体大小
	private float textSize;
	// 圆环的宽度
	private float strokeWidth;
	// 最大进度
	private int maxCount = 100;
	// 当前进度
	private int progress;
	// 是否显示中间的进度
	private boolean showText = true;

	private float radius;// 圆的半径
	private float textHeight;// 写字高度
	private int centerX;
	private int centerY;// 圆心的位置
	private float textWidth;
	/**
	 * The ring radius is the centre radius plus half the stroke, so the ring's inner edge touches
	 * the circle: radius 80 and stroke 10 give 85, and the stroke spans 80 to 90.
	 */
	private float arcRadius;
	/**
	 * Upper bound on the number shown in the middle.
	 */
	private int maxValue = 999;
	private float percentMargin;
	private float percentWidth;

	public TasksCompletedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context,attrs);
		initPaints();
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		// 获得自己定义的样式
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.TasksCompletedView, 0, 0);
		// getDimension fallbacks such as 80 and 10 are raw pixels, not dp.
		radius = typedArray.getDimension(R.styleable.TasksCompletedView_radius, 80);// 半径

		strokeWidth = typedArray.getDimension(R.styleable.TasksCompletedView_strokeWidth, 10);// 圆环宽度
		centerColor = typedArray.getColor(R.styleable.TasksCompletedView_centerColor, 0xFFFFFFFF);
		progressColor = typedArray.getColor(R.styleable.TasksCompletedView_ringColor, 0xFFFFFFFF);
		backColor = typedArray.getColor(R.styleable.TasksCompletedView_ringBgColor, 0xFFFFFFFF);
		showText = typedArray.getBoolean(R.styleable.TasksCompletedView_isShowText, true);
		textColor = typedArray.getColor(R.styleable.TasksCompletedView_textColor, Color.TRANSPARENT);
		// Read as a plain number and treated as dp by dpToPx later: 14 becomes 42 px at density
		// 3.0.
		textSize = typedArray.getFloat(R.styleable.TasksCompletedView_textSize, 14);
		arcRadius = radius + strokeWidth / 2;
		progress = typedArray.getInteger(R.styleable.TasksCompletedView_progress, 0);
	}

	public int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		centerX = getWidth() / 2;
		centerY = getHeight() / 2;
		canvas.drawCircle(centerX, centerY, radius, centerPaint);
		//画背景
		RectF oval = new RectF();
		// A square bounding box for the ring's circle, centred on the view.
		oval.left = centerX - arcRadius;
		oval.top = centerY - arcRadius;
		oval.right = arcRadius * 2 + (centerX - arcRadius);
		oval.bottom = arcRadius * 2 + (centerY - arcRadius);
		// -90 degrees is 12 o'clock; the 360 degree sweep paints the whole background ring.
		canvas.drawArc(oval, -90, 360, false, backPaint);
		if (progress >= 0) {
			// Sweep = progress / maxCount * 360: progress 25 with maxCount 100 gives 90 degrees, a
			// quarter ring ending at 3 o'clock.
			canvas.drawArc(oval, -90, ((float) progress / maxCount) * 360, false,
					progressPaint);
			// This writes back to the field itself, so after drawing 1200 the stored progress and
			// getProgress both read 999.
			if (progress >= maxValue) {
				progress = maxValue;
			}
			String text = progress + "";
			textWidth = textPaint.measureText(text, 0, text.length());
			percentWidth =  textPaint.measureText("%", 0, 1);
			if (showText) {
				// The number is centred by half its width, and its baseline is lowered by a
				// quarter of the text height to sit near the middle; the % sign starts
				// percentMargin to the right of the number.
				canvas.drawText(text, centerX - textWidth / 2, centerY + textHeight / 4, textPaint);
				canvas.drawText("%", centerX + textWidth / 2 + percentMargin, centerY + textHeight / 4, percentPaint);
			}
		}
	}

	public void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}

	private void initPaints() {
		centerPaint = new Paint();
		centerPaint.setAntiAlias(true);
		centerPaint.setColor(centerColor);
		centerPaint.setStyle(Paint.Style.FILL);

		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setColor(progressColor);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
		progressPaint.setStrokeWidth(strokeWidth);

		backPaint = new Paint();
		backPaint.setAntiAlias(true);
		backPaint.setColor(backColor);
		backPaint.setStyle(Paint.Style.STROKE);
		backPaint.setStrokeWidth(strokeWidth);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(textColor);
		textPaint.setFakeBoldText(true);

		textPaint.setTextSize(dpToPx(textSize));
		percentPaint = new Paint();
		percentPaint.setAntiAlias(true);
		percentPaint.setStyle(Paint.Style.FILL);
		percentPaint.setColor(textColor);
		percentPaint.setFakeBoldText(true);
		percentPaint.setTextSize(dpToPx(textSize / 2));

		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		// Line height from ascent to descent, rounded up, used only for the vertical offset above.
		textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
		percentMargin = dpToPx(3);

	}
	/**
	 * Adds 0.5 before truncating to round to the nearest pixel: 5 dp at density 1.5 gives
	 * (int)(7.5 + 0.5) = 8.
	 */
	public int dpToPx(float dp){
		return (int)(dp * getContext().getResources().getDisplayMetrics().density + 0.5f);

	}

}
