/*
 * Wraps an Android Dialog whose content view the subclass builds in createContentView during
 * construction; the constructor then sizes and animates the window. The (Context, boolean,
 * boolean) constructor, which the one-argument form uses, applies the transparent frame style,
 * binds ButterKnife fields and routes dismissal to the listener given to setOnDismissListener. The
 * (Context, int) constructor does none of those and always uses the full-width layout. show and
 * dismiss swallow platform exceptions, and show skips an activity that is finishing. setupWindow,
 * full-screen setWindowSize and show cast the context to Activity.
 */
package com.evvitix.nianfo.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.util.CommUtils;

/**
 * Dialog基类
 */
public abstract class BaseDialog implements OnClickListener, OnKeyListener {

    protected Dialog dialog;
    protected Context context;
    private boolean canceledOnTouchOutside = true;
    private View contentView;
    /**
     * Set through setOnClickListener; onClick forwards to it.
     */
    private OnClickListener clickListener;
    private OnDismissListener userDismissListener;
    private long lastTime;

    /**
     * Installed once by the three-argument constructor; it forwards to whatever
     * userDismissListener holds at dismissal, so that listener can be set or replaced later.
     */
    private OnDismissListener dismissListener = new OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (userDismissListener != null) {
                userDismissListener.onDismiss(dialog);
            }
        }
    };

    public BaseDialog(Context context) {
        this(context, true, true);
    }

    public BaseDialog(Context context, int style) {

        this.context = context;
        dialog = new Dialog(context, style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // createContentView runs inside the superclass constructor, here and in the other
        // constructor, before the subclass's field initializers, so it must not rely on them.
        contentView = createContentView();
        dialog.setContentView(contentView);
        setupWindow();
    }

    /**
     * @param context
     * @param fullScreen         为 true 时宽度铺满并从底部弹出，否则居中显示
     * @param canCanceledOutside 点击窗口外部是否可取消
     */
    public BaseDialog(Context context, boolean fullScreen, boolean canCanceledOutside) {

        this.context = context;
        this.canceledOnTouchOutside = canCanceledOutside;
        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);

        contentView = createContentView();
        dialog.setContentView(contentView);
        dialog.setOnDismissListener(dismissListener);
        ButterKnife.bind(this, contentView);

        if (fullScreen) {
            setupWindow();
        } else {
            // Centred branch: only gravity and the fade animation are set here;
            // canceledOnTouchOutside reaches the dialog only through setupWindow or setWindowSize.
            Window window = dialog.getWindow();
            LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            window.setWindowAnimations(R.style.fade_enter_out_style);
        }

    }

    /**
     * 创建对话框的内容视图
     */
    public abstract View createContentView();

    /**
     * 设置取消事件
     *
     * @param cancelable
     */
    public void setCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public String getString(int strId) {
        return context.getString(strId);
    }


    /**
     * Positive sizes are dp and are converted to pixels; zero or negative values such as
     * MATCH_PARENT (-1) or WRAP_CONTENT (-2) pass through. For example, (false, 280, -2) gives a
     * window 280dp wide that wraps its height. With fullScreen, width and height are ignored and
     * the window fills the screen.
     */
    protected void setWindowSize(boolean fullScreen, int width, int height) {
        Window window = dialog.getWindow();
        LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;

        if (fullScreen) {
            lp.x = 0;
            // The context must be an Activity here, in setupWindow and in show, or the cast
            // throws.
            lp.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
            lp.width = LayoutParams.MATCH_PARENT; // 设置宽度
            lp.height = LayoutParams.MATCH_PARENT;
        } else {
            lp.width = width > 0 ? CommUtils.dp2px(context, width) : width;
            lp.height = height > 0 ? CommUtils.dp2px(context, height) : height;
        }

        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

    }

    /**
     * 设置窗口大小：默认居中
     *
     * @param width
     * @param height
     */
    protected void setWindowSize(int width, int height) {
        setWindowSize(false, width, height);
    }

    /**
     * Called from setupWindow during construction, so an override must not depend on subclass
     * fields.
     */
    protected int getWindowAnimation() {
        return R.style.vertucal_in_out_style;
    }

    private void setupWindow() {

        Window window = dialog.getWindow();
        window.setWindowAnimations(getWindowAnimation());
        LayoutParams lp = window.getAttributes();
        lp.x = 0;
        // The y offset equals the display height; the width fills the screen and the height wraps
        // the content.
        lp.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        lp.width = LayoutParams.MATCH_PARENT; // 设置宽度
        lp.height = LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    protected void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    protected void showToastRes(int resId) {
        showToast(getString(resId));
    }

    public View getContentView() {
        return contentView;
    }

    public void dismiss() {
        // isShowing answers true when its check throws, so dismissal is still tried then; failures
        // from dismiss are ignored.
        if (isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    public boolean isShowing() {
        try {
            return dialog != null && dialog.isShowing();
        } catch (Exception e) {
            return true;
        }
    }

    public void show() {
        // A dialog already showing is dismissed first, which fires the dismiss listener; then it
        // is shown only if the owning Activity is not finishing.
        dismiss();
        if (dialog != null && !dialog.isShowing()) {
            if (!((Activity) context).isFinishing()) {
                try {
                    dialog.show();
                } catch (Exception e) {

                }
            }
        }
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        userDismissListener = onDismissListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        // null is ignored, so an installed cancel listener cannot be cleared here.
        if (dialog != null && onCancelListener != null) {
            dialog.setOnCancelListener(onCancelListener);
        }
    }

    public void startActivity(Intent intent) {
        context.startActivity(intent);
    }

    /**
     * Searches the content view and turns off click sounds on the view it finds.
     */
    public View findViewById(int id) {
        View v = getContentView().findViewById(id);
        if (v != null) {
            v.setSoundEffectsEnabled(false);
        }
        return v;
    }


    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }


}
