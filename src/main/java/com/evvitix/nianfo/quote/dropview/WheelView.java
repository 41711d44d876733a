/*
 * Draws a vertical picker wheel of adapter items projected onto a half cylinder, with two divider
 * lines framing the selected row. Touch input builds up a pixel scrollOffset. onDraw turns
 * baseIndex plus that offset into centerIndex, fills the visible slots, and draws each slot
 * squashed by the sine of its angle, using selectedPaint inside the divider band and normalPaint
 * outside it. On release, startSnap or fling schedules OffsetScrollTask or FlingTask on a
 * single-thread executor, and cancelScroll stops that task. currentItem is written only as a side
 * effect of drawing a row that sits fully inside the band.
 */
package com.evvitix.nianfo.quote.dropview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.evvitix.nianfo.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class WheelView extends View {

    private static final float LABEL_OFFSET_X = 15;//单位label偏移量
    private static final float LABEL_OFFSET_Y = 6;
    /**
     * Extra factor multiplied into the vertical scale of rows drawn with normalPaint, which
     * shrinks them relative to rows drawn with selectedPaint.
     */
    private static final float SCALE_FACTOR = 0.8f; //整体显示系数
    /**
     * Name of the public no-argument method that getItemText looks up by reflection on each item.
     */
    private static final String GET_PICKER_VIEW_TEXT = "getPickerViewText";
    private static final int DEFAULT_TEXT_PADDING = 5;


    /**
     * A single thread, so at most one snap or fling task runs at a time. It is shut down on detach
     * and replaced on the next attach.
     */
    ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> scheduledFuture;

    DropViewAdapter adapter;

    Handler handler;
    private GestureDetector gestureDetector;
    OnItemSelectedListener onItemSelectedListener;

    private String label;

    int widthMeasureSpec;
    private int labelTextSize = 12;                  // label字号
    float lineSpacingMultiplier = 1.4F;              // 条目间距倍数
    int maxTextWidth;
    /**
     * Largest text bounds seen by computeMaxTextSize. These values only grow and are never reset,
     * so values from an earlier adapter carry over.
     */
    int maxTextHeight;

    boolean cyclic;

    /**
     * Written only in onDraw, from the row lying fully between the divider lines; setCurrentItem
     * does not change it until the next draw.
     */
    private int currentItem;
    private int snapOffset = 0;
    float firstLineY;
    float secondLineY;
    private float lastRawY = 0;

    int visibleItemCount = 9;
    int viewWidth;
    int wheelHeight;
    int drawHeight;
    int radius;

    long lastTouchTime = 0;

    /**
     * Accumulated drag distance in pixels. It grows when the finger moves up, because each move
     * adds lastRawY minus the new raw Y.
     */
    int scrollOffset;
    int itemOffset;
    int centerIndex;
    /**
     * Adapter index shown centred when scrollOffset is 0. A value of -1 means unset, and
     * computeLayout then picks a default.
     */
    int baseIndex;
    float itemHeight;
    private int gravity = Gravity.CENTER;
    private int selectedTextX = 0;
    private int normalTextX = 0;
    private int itemPadding = 0;

    Paint normalPaint;
    Paint selectedPaint;
    Paint labelPaint;
    Paint dividerPaint;

    int itemTextSize;
    float labelY;
    int outerTextColor = Color.parseColor("#AEB0C0");
    int centerTextColor = Color.parseColor("#181411");
    int dividerColor = getResources().getColor(R.color.line_color);
    private boolean useFixedWidth = false;


    Context context;

    public WheelView(Context context) {
        this(context, null);
    }

    /**
     * Order matters here: context must be set before setItemTextSize reads the display density,
     * and initPaints must create the paints that setItemTextSize resizes.
     */
    private void initView(Context context) {
        this.context = context;
        handler = new RedrawHandler(this);

        gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);

        cyclic = true;
        itemTextSize = 0;
        scrollOffset = 0;
        this.baseIndex = -1;
        initPaints();
        setItemTextSize(16, 12);//默认字号
    }


    private void initPaints() {
        normalPaint = new Paint();
        normalPaint.setColor(outerTextColor);
        normalPaint.setAntiAlias(true);
        normalPaint.setTypeface(Typeface.MONOSPACE);
        normalPaint.setTextSize(itemTextSize);

        selectedPaint = new Paint();
        selectedPaint.setColor(centerTextColor);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setTextScaleX(1.1F);
        selectedPaint.setTypeface(Typeface.MONOSPACE);
        selectedPaint.setTextSize(itemTextSize);

        labelPaint = new Paint();
        labelPaint.setColor(centerTextColor);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextScaleX(1.1F);
        labelPaint.setTypeface(Typeface.MONOSPACE);
        labelPaint.setTextSize(labelTextSize);

        dividerPaint = new Paint();
        dividerPaint.setColor(dividerColor);
        dividerPaint.setAntiAlias(true);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

    }

    /**
     * Measures every item with whichever of normalPaint and labelPaint has the larger text size.
     * Width comes from each item's text, but height comes from a fixed two-character sample, so
     * every row gets the same height. For example, a 20 px sample with multiplier 1.4 gives
     * itemHeight 28. Requires a set adapter with non-null items.
     */
    private void computeMaxTextSize() {
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            Paint paint = normalPaint;
            if (labelPaint.getTextSize() > normalPaint.getTextSize()) {
                paint = labelPaint;
            }
            String item = getItemText(adapter.getItem(i));
            Rect bounds = new Rect();
            paint.getTextBounds(item, 0, item.length(), bounds);
            int width = bounds.width();
            if (width > maxTextWidth) {
                maxTextWidth = width;
            }
            paint.getTextBounds("星期", 0, 2, bounds);
            int height = bounds.height();
            if (height > maxTextHeight) {
                maxTextHeight = height;
            }

        }
        itemHeight = lineSpacingMultiplier * maxTextHeight;
    }

    /**
     * Returns without change while no adapter is set, so viewWidth and drawHeight keep their
     * previous values, which are 0 before the first adapter.
     */
    private void computeLayout() {
        if (adapter == null) {
            return;
        }
        computeMaxTextSize();

        // wheelHeight 整体高度,drawHeight 控件可见项的大小
        wheelHeight = (int) (itemHeight * (visibleItemCount - 1));
        // wheelHeight is treated as half a circumference, so drawHeight is the diameter and radius
        // is half of that. For example, itemHeight 28 with 9 visible items gives wheelHeight 224,
        // drawHeight 142 and radius 71. With those numbers the divider lines sit at 57 and 85.
        drawHeight = (int) (wheelHeight * 2 / Math.PI);
        radius = (int) (wheelHeight / Math.PI);
        // 初始化view宽度
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);

        // 计算两条横线和label的Y位置
        firstLineY = (drawHeight - itemHeight) / 2.0f;
        secondLineY = (drawHeight + itemHeight) / 2.0f;
        labelY = (drawHeight + maxTextHeight) / 2.0f - LABEL_OFFSET_Y;

        // Only an unset index gets a default, so a value from setCurrentItem survives relayout.
        // Cyclic wheels start at (count + 1) / 2, for example 5 for 10 items; other wheels start
        // at 0.
        if (baseIndex == -1) {
            if (cyclic) {
                baseIndex = (adapter.getItemsCount() + 1) / 2;
            } else {
                baseIndex = 0;
            }
        }
        centerIndex = baseIndex;
    }

    /**
     * 有选中监听时延迟200毫秒投递任务
     */
    protected final void postItemSelected() {
        if (onItemSelectedListener != null) {
            postDelayed(new OnItemSelectedRunnable(this), 200L);
        }
    }

    public final DropViewAdapter getAdapter() {
        return adapter;
    }

    public final int getCurrentItem() {
        return currentItem;
    }

    /**
     * 条目总数
     */
    public int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        Object[] items = new Object[visibleItemCount];
        itemOffset = (int) (scrollOffset / itemHeight);

        try {
            // With an empty adapter the modulo throws, and centerIndex keeps its previous value.
            centerIndex = baseIndex + (itemOffset % adapter.getItemsCount());
        } catch (ArithmeticException e) {
            System.out.println("出错了！adapter.getItemsCount() == 0，联动数据不匹配");
        }

        if (!cyclic) { // 不循环的情况
            if (centerIndex < 0) {
                centerIndex = 0;
            }
            if (centerIndex > adapter.getItemsCount() - 1) {
                centerIndex = adapter.getItemsCount() - 1;
            }
        } else { // 循环
            // For example, with 10 items, baseIndex 5, scrollOffset -200 and itemHeight 28,
            // itemOffset is -7 (truncated toward zero), so centerIndex -2 wraps to 8.
            if (centerIndex < 0) {
                centerIndex = adapter.getItemsCount() + centerIndex;
            }
            if (centerIndex > adapter.getItemsCount() - 1) {
                centerIndex = centerIndex - adapter.getItemsCount();
            }
        }

        // Leftover pixels within the current row, with the same sign as scrollOffset. It shifts
        // every slot's angle so that rows move smoothly between whole-row steps.
        int j = (int) (scrollOffset % itemHeight);

        // 设置数组中每个元素的值
        for (int i = 0; i < visibleItemCount; i++) {
            // Slot visibleItemCount / 2 (slot 4 of 9) holds centerIndex; the other slots sit above
            // and below it.
            int itemIndex = centerIndex - (visibleItemCount / 2 - i);

            if (cyclic) {
                if (itemIndex < 0) { // 向上滚动
                    itemIndex = itemIndex + adapter.getItemsCount();
                    // A list shorter than the slots can still be out of range after one wrap, so
                    // the index is clamped. For example, with 3 items and centre 0, slot 0 gives
                    // -4, then -1, then 0.
                    if (itemIndex < 0) {
                        itemIndex = 0;
                    }
                }
                if (itemIndex > adapter.getItemsCount() - 1) { // 向下滚动
                    itemIndex = itemIndex - adapter.getItemsCount();
                    if (itemIndex > adapter.getItemsCount() - 1) {
                        itemIndex = adapter.getItemsCount() - 1;
                    }
                }
                items[i] = adapter.getItem(itemIndex);
            } else { // 不循环的情况
                // Out-of-range slots become empty strings, so nothing visible is drawn there, but
                // the other rows keep their positions.
                if (itemIndex < 0) {
                    items[i] = "";
                } else if (itemIndex > adapter.getItemsCount() - 1) {
                    items[i] = "";
                } else {
                    items[i] = adapter.getItem(itemIndex);
                }
            }
        }
        // 绘制两条横线
        canvas.drawLine(0.0f, firstLineY, viewWidth, firstLineY, dividerPaint);
        canvas.drawLine(0.0f, secondLineY, viewWidth, secondLineY, dividerPaint);

        for (int i = 0; i < visibleItemCount; i++) {
            canvas.save();
            // 求出弧长
            float itemHeight = maxTextHeight * lineSpacingMultiplier;
            // Angle along the half cylinder, which is the arc position divided by the radius
            // (wheelHeight / π). With j 0, itemHeight 28 and wheelHeight 224, slot 4 gives π/2,
            // the centre. Slots 0 and 8 give 0 and π and are skipped.
            double radian = ((i * itemHeight) - j) * Math.PI / wheelHeight;
            // 弧长大于 半圆周长 或者 小于-1/2圆周长 不绘制
            float angle = (float) (90D - (radian / Math.PI) * 180D);
            if ((angle >= 90F) || (angle <= -90F)) {
                canvas.restore();
            } else {
                String item = getItemText(items[i]);

                // The label is drawn at the same spot for each drawn slot, to the right of centre
                // by half the text width plus LABEL_OFFSET_X. With useFixedWidth the width comes
                // from a constant sample, so the label does not move; otherwise an empty item
                // skips the label.
                if (label != null) { // 绘制label
                    if (useFixedWidth) {
                        float textWidth = selectedPaint.measureText("30000");
                        canvas.drawText(label, viewWidth / 2 + textWidth / 2.0f + LABEL_OFFSET_X, labelY - 10, labelPaint);
                    } else {
                        float textWidth = selectedPaint.measureText(item);
                        if (textWidth > 0) {
                            canvas.drawText(label, viewWidth / 2 + textWidth / 2.0f + LABEL_OFFSET_X, labelY - 10, labelPaint);
                        }
                    }
                }
                computeSelectedTextX(item);
                computeNormalTextX(item);
                // Top of the row on the projection: radius minus cos times radius, less half the
                // squashed text height. For example, at π/2 with radius 71 and maxTextHeight 20 it
                // is 71 − 0 − 10 = 61.
                float translateY = (float) (radius - Math.cos(radian) * radius - (Math.sin(radian) * maxTextHeight) / 2D);
                canvas.translate(0.0f, translateY);
                canvas.scale(1.0f, (float) Math.sin(radian));
                // A row crossing a divider is drawn twice under complementary clips: normalPaint
                // for the part outside the band and selectedPaint for the part inside. The clips
                // are in translated coordinates, hence firstLineY - translateY.
                if (translateY <= firstLineY && maxTextHeight + translateY >= firstLineY) { // 条目经过第一条线
                    canvas.save();
                    canvas.clipRect(0, 0, viewWidth, firstLineY - translateY);
                    canvas.scale(1.0f, (float) Math.sin(radian) * SCALE_FACTOR);
                    canvas.drawText(item, normalTextX, maxTextHeight, normalPaint);
                    canvas.restore();
                    canvas.save();
                    canvas.clipRect(0, firstLineY - translateY, viewWidth, (int) (itemHeight));
                    canvas.scale(1.0f, (float) Math.sin(radian) * 1.0F);
                    canvas.drawText(item, selectedTextX, maxTextHeight - LABEL_OFFSET_Y, selectedPaint);
                    canvas.restore();
                } else if (translateY <= secondLineY && maxTextHeight + translateY >= secondLineY) { // 条目经过第二条线
                    canvas.save();
                    canvas.clipRect(0, 0, viewWidth, secondLineY - translateY);
                    canvas.scale(1.0f, (float) Math.sin(radian) * 1.0F);
                    canvas.drawText(item, selectedTextX, maxTextHeight - LABEL_OFFSET_Y, selectedPaint);
                    canvas.restore();
                    canvas.save();
                    canvas.clipRect(0, secondLineY - translateY, viewWidth, (int) (itemHeight));
                    canvas.scale(1.0f, (float) Math.sin(radian) * SCALE_FACTOR);
                    canvas.drawText(item, normalTextX, maxTextHeight, normalPaint);
                    canvas.restore();
                } else if (translateY >= firstLineY && translateY + maxTextHeight <= secondLineY) { // 中间条目
                    canvas.clipRect(0, 0, viewWidth, (int) (itemHeight));
                    canvas.drawText(item, selectedTextX, maxTextHeight - LABEL_OFFSET_Y, selectedPaint);
                    int selectedIndex = adapter.indexOf(items[i]);
                    if (selectedIndex != -1) {
                        currentItem = selectedIndex;
                        System.out.println("selectitem" + currentItem);
                    }
                } else {
                    // 条目不在两个线区域
                    canvas.save();
                    canvas.clipRect(0, 0, viewWidth, (int) (itemHeight));
                    canvas.scale(1.0f, (float) Math.sin(radian) * SCALE_FACTOR);
                    canvas.drawText(item, normalTextX, maxTextHeight, normalPaint);
                    canvas.restore();
                }
                canvas.restore();
            }
        }

    }

    /**
     * Sums each character's width rounded up; for example, widths 7.2 and 7.2 give 16. Null or
     * empty text gives 0.
     */
    public int measureTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // heightMeasureSpec is ignored. The height is always drawHeight, and the width is the
        // spec's size whatever its mode.
        this.widthMeasureSpec = widthMeasureSpec;
        computeLayout();
        setMeasuredDimension(viewWidth, drawHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The detector sees every event first; if it consumes the release, no snap starts here.
        boolean eventConsumed = gestureDetector.onTouchEvent(event);
        float itemHeight = this.itemHeight;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                //记录点击时间
                lastTouchTime = System.currentTimeMillis();
                cancelScroll();
                lastRawY = event.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE:

                float offset = lastRawY - event.getRawY();//计算滑动距离
                lastRawY = event.getRawY();//记录本次数据
                scrollOffset += offset;
                //不循环时限制滚动边界
                if (!cyclic) {
                    // Without cycling, the bounds keep item 0 or the last item centred at the
                    // ends. Within 0.3 row of a bound, the bound becomes the previous offset, so
                    // motion further toward the edge is undone. For example, with baseIndex 0 and
                    // itemHeight 28, moving from 10 to 5 is reverted to 10.
                    float top = -baseIndex * itemHeight;
                    float bottom = (adapter.getItemsCount() - 1 - baseIndex) * itemHeight;
                    if (scrollOffset - 0.3 * itemHeight < top) {
                        top = scrollOffset - offset;
                    } else if (scrollOffset + 0.3 * itemHeight > bottom) {
                        bottom = scrollOffset - offset;
                    }
                    if (scrollOffset < top) {
                        scrollOffset = (int) top;
                    } else if (scrollOffset > bottom) {
                        scrollOffset = (int) bottom;
                    }
                }
                break;
            // Any other action, such as a cancel, is handled like a release.
            case MotionEvent.ACTION_UP:
            default:
                if (!eventConsumed) {//未消费掉事件
                    float y = event.getY();
                    // Turns the arc length from the top to the touch point into a slot number. For
                    // example, with radius 71 and itemHeight 28, a touch at y 71 gives L about
                    // 111.5 and slot 4, the centre, so the snap only aligns the current row.
                    double L = Math.acos((radius - y) / radius) * radius;
                    int circlePosition = (int) ((L + itemHeight / 2) / itemHeight);

                    // Makes the remainder non-negative: -30 with itemHeight 28 gives -2, then 26.
                    float extraOffset = (scrollOffset % itemHeight + itemHeight) % itemHeight;
                    snapOffset = (int) ((circlePosition - visibleItemCount / 2) * itemHeight - extraOffset);
                    // Only CLICK keeps the snapOffset computed above; startSnap recomputes it for
                    // DAGGLE.
                    if ((System.currentTimeMillis() - lastTouchTime) > 120) {
                        startSnap(ACTION.DAGGLE);
                    } else {//点击操作
                        startSnap(ACTION.CLICK);
                    }
                }
                break;
        }
        // Redraws after every event and always returns true, so the view keeps receiving the
        // gesture.
        invalidate();
        return true;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A previous detach shut this executor down, and a shut-down executor rejects new tasks,
        // so a fresh one is created.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelScroll();
        executor.shutdownNow();
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public final void setAdapter(DropViewAdapter adapter) {
        this.adapter = adapter;
        // Recomputes sizes and redraws, but does not request a new layout, so the measured size
        // changes only at the next measure pass.
        computeLayout();
        invalidate();
    }

    /**
     * 设置是否循环滚动
     */
    public final void setCyclic(boolean cyclic) {
        // Takes effect at the next draw. The default baseIndex reflects it only if it is set
        // before computeLayout first runs with an adapter.
        this.cyclic = cyclic;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * 设置添加滚动的监听器
     */
    public final void setOnItemSelectedListener(OnItemSelectedListener OnItemSelectedListener) {
        this.onItemSelectedListener = OnItemSelectedListener;
    }

    /**
     * 设置条目间距倍数
     */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        computeLayout();
        invalidate();
    }

    /**
     * 设置label
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * 直接设置当前的item
     *
     * @param currentItem 当前的item
     */
    public final void setCurrentItem(int currentItem) {
        // Becomes the centred index with the scroll reset. No range check is made, and currentItem
        // follows at the next draw.
        this.baseIndex = currentItem;
        scrollOffset = 0;
        invalidate();
    }

    /**
     * context 上下文 attrs 属性集
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before initView so that initPaints uses the styled colors; without
        // attrs, the field defaults apply.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.wheelview, 0, 0);
            gravity = a.getInt(R.styleable.wheelview_wheelGravity, Gravity.CENTER);
            outerTextColor = a.getColor(R.styleable.wheelview_outerTextColor, outerTextColor);
            centerTextColor = a.getColor(R.styleable.wheelview_centerTextColor, centerTextColor);
            dividerColor = a.getColor(R.styleable.wheelview_dividerColor, dividerColor);
            itemPadding = a.getInt(R.styleable.wheelview_wheelItemPadding, 0);
            useFixedWidth = a.getBoolean(R.styleable.wheelview_useFixedWidth, false);
        }
        initView(context);
    }

    private void computeNormalTextX(String item) {
        Rect mCenterNormalRect = new Rect();

        normalPaint.getTextBounds(item, 0, item.length(), mCenterNormalRect);

        switch (gravity) {
            case Gravity.CENTER:
                normalTextX = (int) ((viewWidth - mCenterNormalRect.width()) * 0.5);
                break;
            case Gravity.LEFT:
                normalTextX = 0;
                break;
            case Gravity.RIGHT:
                normalTextX = viewWidth - mCenterNormalRect.width();
                break;
        }
    }

    /**
     * For FLING and DAGGLE, rounds to the nearest row. With itemHeight 28, scrollOffset 40 leaves
     * remainder 12 and snaps back by 12, while 50 leaves 22, which is over half, and moves on by
     * 6. CLICK keeps the snapOffset set in onTouchEvent.
     */
    void startSnap(ACTION action) {
        cancelScroll();
        if (action == ACTION.FLING || action == ACTION.DAGGLE) {
            float itemHeight = this.itemHeight;
            float extraOffset = (scrollOffset % itemHeight + itemHeight) % itemHeight;
            snapOffset = (int) extraOffset;
            if (snapOffset > itemHeight / 2.0f) {
                snapOffset = (int) (itemHeight - snapOffset);
            } else {
                snapOffset = -snapOffset;
            }
        }

        scheduledFuture = executor.scheduleWithFixedDelay(new OffsetScrollTask(this, snapOffset), 0, 10, TimeUnit.MILLISECONDS);

    }

    protected final void fling(float velocityY) {
        cancelScroll();
        scheduledFuture = executor.scheduleWithFixedDelay(new FlingTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    public void cancelScroll() {
        if (scheduledFuture != null && !scheduledFuture.isCancelled()) {

            scheduledFuture.cancel(true);

            scheduledFuture = null;
        }
    }

    public final void setItemTextSize(float normalItemTextSize, float labelItemTextSize) {
        // Sizes are in dp, scaled by density and truncated to int; for example, 16 and 12 at
        // density 3 give 48 and 36 px. A non-positive first size changes neither size, and layout
        // is not recomputed here.
        if (normalItemTextSize > 0) {
            this.itemTextSize = (int) (context.getResources().getDisplayMetrics().density * normalItemTextSize);
            this.labelTextSize = (int) (context.getResources().getDisplayMetrics().density * labelItemTextSize);
            normalPaint.setTextSize(itemTextSize);
            labelPaint.setTextSize(labelTextSize);
            selectedPaint.setTextSize(itemTextSize);
        }
    }

    private String getItemText(Object item) {
        // The item must be non-null, because toString runs before the try. If its class has a
        // public no-argument getPickerViewText, the string of that method's result is used; any
        // failure falls back to toString.
        String itemText = item.toString();
        try {
            // 反射调用条目的显示文字方法
            itemText = item.getClass().getMethod(GET_PICKER_VIEW_TEXT).invoke(item).toString();
        } catch (Exception e) {
        }
        return itemText;
    }


    private void computeSelectedTextX(String item) {
        Rect mSelectedTextRect = new Rect();
        selectedPaint.getTextBounds(item, 0, item.length(), mSelectedTextRect);

        switch (gravity) {
            case Gravity.CENTER:
                selectedTextX = (int) ((viewWidth - mSelectedTextRect.width()) * 0.5);
                break;
            case Gravity.LEFT:
                selectedTextX = 0;
                break;
            case Gravity.RIGHT:
                selectedTextX = viewWidth - mSelectedTextRect.width();
                break;
        }
    }

    /**
     * 点击或者滑动速度枚举
     */
    public enum ACTION {
        CLICK,//点击，不作滑动
        FLING,//滑动
        DAGGLE//拖拽
    }


}
