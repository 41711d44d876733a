/*
 * Small popup whose layout callers reach through findChild. Its size is fixed at 122 by 157 dp,
 * converted to pixels. Callers may dim the host activity with setWindowAlpha. Whenever the popup
 * is dismissed, the dismiss listener sets the activity window alpha back to 1, so dimming does not
 * outlive the popup. The context must be an Activity, because alpha is applied to that activity's
 * window.
 */
package com.evvitix.nianfo.custom.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.util.CommUtils;

public class DetailsWindow extends PopupWindow {

    private Context context;
    private View contentView;

    public DetailsWindow(Context context) {
        super(context);
        this.context = context;
        this.contentView = LayoutInflater.from(context).inflate(R.layout.window_details_layout, null, false);
        this.setContentView(this.contentView);

        /* 设置宽度 */
        this.setWidth(CommUtils.dp2px(context, 122F));
        /* 设置高度 */
        this.setHeight(CommUtils.dp2px(context, 157F));

        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());

        /* 监听背景透明恢复 */
        this.setOnDismissListener(new WindowAlphaResetListener());
    }

    /**
     * Searches only this popup's own inflated layout, not the activity's views.
     */
    public View findChild(int id) {
        return contentView.findViewById(id);
    }

    /* 设置窗口透明度 */
    public void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole activity window, for example 0.5 while dimmed and 1 for
        // normal. The cast fails if the popup was built with a context that is not an Activity.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Undoes any dimming applied while the popup was shown by restoring alpha 1 on dismiss.
     */
    class WindowAlphaResetListener implements OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1F);
        }
    }
}
