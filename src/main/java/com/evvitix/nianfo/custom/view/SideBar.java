/*
 * Vertical letter index strip that paints 27 labels, A to Z then #, from top to bottom. While a
 * finger is down, it maps the touch's y position to a label, highlights that label, reports it to
 * a listener and shows it in an optional hint TextView. dispatchTouchEvent updates selectedIndex
 * and calls invalidate, and onDraw reads selectedIndex to colour the chosen label. Lifting the
 * finger resets the index to -1, clears the background and hides the hint. The listener and the
 * hint view are set from outside and may stay null.
 */
package com.evvitix.nianfo.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evvitix.nianfo.R;

public class SideBar extends View {
    public interface OnTouchingLetterChangedListener {
        void onLetterChanged(String s);
    }

    /**
     * The array order is both the drawing order and the index that touch positions map into; being
     * static, all instances share it.
     */
    private static String[] letters = new String[]{
            "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T",
            "U", "V", "W", "X",
            "Y", "Z","#"
    };

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context) {
        super(context);
    }

    /**
     * -1 means no label is selected; otherwise this is an index into letters, kept so that only
     * changes trigger callbacks.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private TextView hintView;
    private OnTouchingLetterChangedListener listener;

    /**
     * 根据Touch的位置改变View背景色，每次触摸返回True
     */

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int previousIndex = selectedIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        // Scales y by the label count over the view height: for a 540 px bar, y = 110 gives
        // (int)(110 / 540 * 27) = (int)5.5 = 5, which is "F". Casting truncates toward zero, so y
        // between -20 and 0 still yields 0. Touches further above give negative values, and
        // touches below the bottom give 27 or more; the range check below drops both.
        final int currentIndex = (int) (y / getHeight() * letters.length);
        switch (action) {
            // Every action other than ACTION_UP, including ACTION_CANCEL, takes the default branch
            // and keeps the highlighted background.
            case MotionEvent.ACTION_UP:
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                //取消选中并隐藏提示
                selectedIndex = -1;
                invalidate();
                if (hintView != null) {
                    hintView.setVisibility(INVISIBLE);
                }
                break;
            default:
                setBackgroundResource(R.drawable.sidebar_background);
                // Callbacks fire only when the mapped index changes, so moving within one label's
                // band does not repeat the notification.
                if (previousIndex != currentIndex) {
                    // An out-of-range position leaves the previous selection and hint as they
                    // were.
                    if (currentIndex >= 0 && currentIndex < letters.length) {
                        if (listener != null) {
                            listener.onLetterChanged(letters[currentIndex]);
                        }
                        if (hintView != null) {
                            hintView.setText(letters[currentIndex]);
                            hintView.setVisibility(VISIBLE);
                        }
                        selectedIndex = currentIndex;
                        invalidate();
                    }
                }
                break;
        }
        // Returning true claims the whole gesture, so later MOVE and UP events keep arriving here.
        return true;
    }

    /**
     * View 的绘图
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        //每个字母的高度
        float singleHeight = (height * 1.0f - height * 1.0f / letters.length / 2) / letters.length;
        for (int i = 0; i < letters.length; i++) {
            // The paint is fully set up again for each label because reset() at the end of the
            // loop clears the previous settings, including the red highlight.
            paint.setColor(Color.rgb(23, 122, 216));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(20);
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#c60000"));
                paint.setFakeBoldText(true);
            }
            //计算出字母的绘制位置
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // Each baseline sits at the bottom of its slot, (i + 1) * singleHeight, so the first
            // label is fully visible below the top edge.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            paint.reset();
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setHintView(TextView hintView) {
        this.hintView = hintView;
    }
}
