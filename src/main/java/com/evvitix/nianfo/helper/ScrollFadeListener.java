package com.evvitix.nianfo.helper;

import android.view.View;

import com.evvitix.nianfo.custom.view.ObservableScrollView;

/**
 * Cross-fades two views as the scroll view moves. fadeInView starts opaque and fadeOutView starts
 * clear, and they swap over the last stretch of fadeInView's height.
 */
public class ScrollFadeListener implements ObservableScrollView.ScrollViewListener{
    private ObservableScrollView scrollView;
    private View fadeInView;
    private View fadeOutView;
    public ScrollFadeListener(ObservableScrollView scrollView,View fadeInView,View fadeOutView){
        this.scrollView = scrollView;
        this.fadeInView = fadeInView;
        this.fadeOutView = fadeOutView;
    }

    public void attachListener(){
        this.scrollView.setScrollViewListener(this);
    }

    @Override
    public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

        int fadeInViewHeight = fadeInView.getMeasuredHeight();
        int fadeOutViewHeight = fadeOutView.getMeasuredHeight();
        int availableHeight;

        // Example: fadeInView 300 and fadeOutView 100. For y ≤ 200, alpha is 1. At y=250, alpha is
        // 50/100 = 0.5. For y ≥ 300, alpha is 0.
        if(y>fadeInViewHeight-fadeOutViewHeight){
            availableHeight = fadeInViewHeight-y;
            if(availableHeight<0){
                availableHeight = 0;
            }
        }else {
            availableHeight = fadeOutViewHeight;
        }

        float alpha =  (1.0f*availableHeight/fadeOutViewHeight);

        fadeOutView.setAlpha(1-alpha);
        fadeInView.setAlpha(alpha);

    }
}
