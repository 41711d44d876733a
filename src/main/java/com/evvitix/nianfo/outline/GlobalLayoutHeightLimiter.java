/*
 * Caps a view's height: on each global layout pass, if the view is taller than maxHeight pixels
 * its layout params height is set to maxHeight, which triggers a new layout where the check no
 * longer passes.
 */
package com.evvitix.nianfo.outline;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

//控制view布局不要超过最大高度
public class GlobalLayoutHeightLimiter implements ViewTreeObserver.OnGlobalLayoutListener{

    /**
     * The 500 default is always replaced by the constructor argument.
     */
    private int maxHeight = 500;//控件的高度限制
    private View view;

    public GlobalLayoutHeightLimiter(View view, int maxHeight){
        this.view = view;
        this.maxHeight = maxHeight;
    }

    @Override
    public void onGlobalLayout() {
        if (view.getHeight() > maxHeight){
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = maxHeight;
            view.setLayoutParams(params);
        }
    }
}
