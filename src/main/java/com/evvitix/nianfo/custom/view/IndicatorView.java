/*
 * Draws one dot per page of an attached ViewPager and advances the pager by posting itself as a
 * Runnable. Each selected page records the next target and restarts the delay; dragging cancels
 * the delay and settling restarts it. When the pager lands on the first or last adapter item, the
 * listener jumps without animation to count-2 or 1, so those two items act as wrap-around copies.
 * startAutoScroll and stopAutoScroll start and cancel the pending advance from outside.
 */
package com.evvitix.nianfo.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.evvitix.nianfo.uiview.lection.index.adapter.BannerPagerAdapter;
import com.evvitix.nianfo.util.CommUtils;
import com.evvitix.nianfo.util.Logger;

/**
 * @描述: 适配轮播图
 */
public class IndicatorView extends View implements Runnable {

    private Paint paint;
    private ViewPager viewPager;
    private float dotRadius = 3.5f;
    private float dotSpacing = 5.5f;
    private float dotStrokeWidth = 1f;
    private int pageCount;
    private long intervalMs = 3500;
    private int nextPage;
    private int currentPosition;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // nextPage is set only here, so a timer started before any selection moves the pager
            // to item 0.
            currentPosition = position;
            nextPage = position + 1;
            // Removing before posting keeps at most one advance of this Runnable pending.
            removeCallbacks(IndicatorView.this);
            postDelayed(IndicatorView.this, intervalMs);
            postInvalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {//拖拽取消轮播
                removeCallbacks(IndicatorView.this);
            } else if (state == ViewPager.SCROLL_STATE_IDLE) { //开启轮播
                removeCallbacks(IndicatorView.this);
                postDelayed(IndicatorView.this, intervalMs);
            }
            // These jumps run on every scroll state change, including the start of a drag. For
            // example, with 5 adapter items, landing on 0 jumps to 3 and landing on 4 jumps to 1.
            if (currentPosition == 0) {
                IndicatorView.this.viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 2, false);
            } else if (currentPosition == viewPager.getAdapter().getCount() - 1) {
                IndicatorView.this.viewPager.setCurrentItem(1, false);
            }
        }
    };

    public IndicatorView(Context context) {
        super(context);
        initPaints();
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * The dimension fields start as dp and are replaced by px here, so this must run once per
     * instance.
     */
    private void initPaints() {
        dotRadius = CommUtils.dp2px(getContext(), dotRadius);
        dotSpacing = CommUtils.dp2px(getContext(), dotSpacing);
        dotStrokeWidth = CommUtils.dp2px(getContext(), dotStrokeWidth);
        paint = new Paint();
        paint.setStrokeWidth(dotStrokeWidth);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (null != viewPager && viewPager.getAdapter() != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter instanceof BannerPagerAdapter) {
                // For a BannerPagerAdapter the dot count is getRealCount() minus 2; other adapters
                // get one dot per item.
                pageCount = ((BannerPagerAdapter) adapter).getRealCount() - 2;
            } else {
                pageCount = adapter.getCount();
            }
            if (pageCount == 0) return;
            // The row is n diameters plus n-1 gaps wide, and left is half the width that remains.
            float left = (getWidth() - ((dotRadius * 2 * pageCount + dotSpacing * (pageCount - 1)))) / 2;
            float middle = getHeight() * 1.0f / 2;
            // Item 1 maps to dot 0. With 3 dots, item 4 maps to dot 0 again, and item 0 gives -1,
            // which matches no dot.
            int position = (viewPager.getCurrentItem() - 1) % pageCount;
            for (int i = 0; i < pageCount; i++) {
                boolean active = (position == i);
                paint.setStyle(active ? Paint.Style.FILL : Paint.Style.STROKE);
                // Outline dots shrink by half the stroke so that the stroke's outer edge lands on
                // the radius of a filled dot.
                float rds = active ? dotRadius : dotRadius - dotStrokeWidth / 2;
                canvas.drawCircle(
                        left + i * (dotRadius * 2 + dotSpacing),
                        middle,
                        rds,
                        paint
                );
            }
        }
    }

    @Override
    public void run() {
        // The onPageSelected that follows posts the next advance, which keeps the cycle going.
        viewPager.setCurrentItem(nextPage);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageChangeListener);
        redraw();
    }

    public void redraw() {
        invalidate();
    }

    public void startAutoScroll() {
        Logger.log("indicatorView ----> onResume");
        // Does nothing when no pager or adapter is attached or the adapter has no items.
        if (viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() <= 0) {
            return;
        }
        removeCallbacks(this);
        postDelayed(this, intervalMs);
    }

    public void setCurrentItem(int currentItem, boolean smoothScroll) {
        if (viewPager != null) {
            viewPager.setCurrentItem(currentItem, smoothScroll);
        }
    }

    public void stopAutoScroll() {
        Logger.log("indicatorView ----> onPause");
        removeCallbacks(this);
    }
}
