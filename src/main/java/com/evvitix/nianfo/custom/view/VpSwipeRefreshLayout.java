/*
 * Swipe-to-refresh container that stops intercepting a gesture once it proves mostly horizontal,
 * so a horizontally scrolling child such as a pager keeps it. The flag set during MOVE lasts until
 * the next DOWN, UP or CANCEL resets it.
 */
package com.evvitix.nianfo.custom.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

	private float downY;
	private float downX;
	private boolean horizontalSwipe;// 判断是否正在水平的滑动，也就是viewpager左右滑动
	private final int touchSlop;

	public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			downX = ev.getX();
			// Each new gesture starts out unclassified.
			horizontalSwipe = false;
			break;

		case MotionEvent.ACTION_MOVE:
			if (horizontalSwipe) {
				return false;
			}
			float moveY = ev.getY();
			float moveX = ev.getX();
			float disX = Math.abs(moveX - downX);
			float disY = Math.abs(moveY - downY);
			// A move counts as horizontal when its x distance beats both the touch slop and its y
			// distance, for example slop 24, dx 30, dy 10. Returning false without calling super
			// leaves the rest of the gesture to the children.
			if (disX > touchSlop && disX > disY) {
				horizontalSwipe = true;
				return false;
			}
			break;
		case MotionEvent.ACTION_UP:
			horizontalSwipe = false;
			break;

		case MotionEvent.ACTION_CANCEL:
			horizontalSwipe = false;
			break;

		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
