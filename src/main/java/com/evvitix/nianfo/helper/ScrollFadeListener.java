package com.evvitix.nianfo.helper;

import android.view.View;

import com.evvitix.nianfo.custom.view.ObservableScrollView;

/**
 * Cross-fades two views as the scroll view moves. fadingOutView starts opaque and fadingInView
 * starts clear, and they swap over the last stretch of fadingOutView's height.
 */
public class ScrollFadeListener implements ObservableScrollView.ScrollViewListener{
    private ObservableScrollView scrollView;
    private View fadingOutView;
    private View fadingInView;
    public ScrollFadeListener(ObservableScrollView scrollView,View fadingOutView,View fadingInView){
        this.scrollView = scrollView;
        this.fadingOutView = fadingOutView;
        this.fadingInView = fadingInView;
    }

    public void attachListener(){
        this.scrollView.setScrollViewListener(this);
    }

    @Override
    public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

        int fadingOutViewHeight = fadingOutView.getMeasuredHeight();
        int fadingInViewHeight = fadingInView.getMeasuredHeight();
        int availableHeight;

        // Example: fadingOutView 300 and fadingInView 100. For y ≤ 200, alpha is 1. At y=250, alpha is
        // 50/100 = 0.5. For y ≥ 300, alpha is 0.
        if(y>fadingOutViewHeight-fadingInViewHeight){
            availableHeight = fadingOutViewHeight-y;
            if(availableHeight<0){
                availableHeight = 0;
            }
        }else {
            availableHeight = fadingInViewHeight;
        }

        float alpha =  (1.0f*availableHeight/fadingInViewHeight);

        fadingInView.setAlpha(1-alpha);
        fadingOutView.setAlpha(alpha);

    }
}
