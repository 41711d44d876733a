/*
 * Update prompt for a VersionModel. showVersion stores the model and puts its description in a
 * scroll area capped at 200 dp. It labels the left button with the exit string when getForceUp()
 * is 1 and the reminder string otherwise, labels the right button update, and shows the dialog.
 * Both buttons use the inherited onClick. For a forced update the key listener consumes every key,
 * so back cannot close the dialog.
 */
package com.evvitix.nianfo.custom.window;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseDialog;
import com.evvitix.nianfo.model.VersionModel;
import com.evvitix.nianfo.util.CommUtils;

public class VersionWindow extends BaseDialog {

    private VersionModel version;

    public VersionWindow(Context context) {
        super(context, false, false);
        setWindowSize(270, ViewGroup.LayoutParams.WRAP_CONTENT);
        getContentView().findViewById(R.id.dv_btn_1).setOnClickListener(this);
        getContentView().findViewById(R.id.dv_btn_2).setOnClickListener(this);
        // Reads version on each key event, so showVersion must run before the dialog receives
        // keys. Returning true for a forced update swallows back and every other key.
        this.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                         @Override
                                         public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                             return version.getForceUp() == 1;
                                         }
                                     }
        );

        View scrollView = findViewById(R.id.dv_scrollview);
        ViewTreeObserver vto = scrollView.getViewTreeObserver();
        // CommUtils.dp2px converts the 200 dp cap to pixels.
        vto.addOnGlobalLayoutListener(new VersionHeightLimiter(scrollView, CommUtils.dp2px(200F)));
    }

    @Override
    public View createContentView() {
        return View.inflate(context, R.layout.view_discover_version_layout, null);
    }

    /**
     * For example, a forced update shows exit and update, and an optional one shows reminder and
     * update.
     */
    public void setButtonTexts(String cancelText, String submitText) {
        ((TextView) getContentView().findViewById(R.id.dv_btn_1)).setText(cancelText);
        ((TextView) getContentView().findViewById(R.id.dv_btn_2)).setText(submitText);
    }

    public void showVersion(VersionModel version) {
        this.version = version;
        ((TextView) getContentView().findViewById(R.id.dv_tv_message)).setText(this.version.getDescription());
        setButtonTexts(
                getString(version.getForceUp() == 1 ? R.string.exit : R.string.reminder),
                getString(R.string.update));
        super.show();
    }

    /**
     * After each layout pass, a view taller than maxHeight gets maxHeight as its layout height;
     * for example, 700 px of content under a 400 px cap becomes 400 px. The default of 500 is
     * always replaced by the constructor argument.
     */
    public class VersionHeightLimiter implements ViewTreeObserver.OnGlobalLayoutListener {
        private int maxHeight = 500;
        private View view;

        public VersionHeightLimiter(View view, int height) {
            this.view = view;
            this.maxHeight = height;
        }

        @Override
        public void onGlobalLayout() {
            if (this.view.getHeight() > this.maxHeight) {
                this.view.getLayoutParams().height = this.maxHeight;
            }
        }
    }
}
