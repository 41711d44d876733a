/*
 * Privacy prompt built from view_privacy_layout. It has a scrollable text area capped at 300 dp, a
 * link that opens the protocol page bundled in the app's assets, and two buttons. dv_btn_1 ends
 * the process with System.exit(0). dv_btn_2 records through DatabaseHelper that the prompt was
 * shown, then closes the dialog. The constructor looks up both buttons, dv_scrollview and
 * goto_privacy_btn, so the layout must contain all of them.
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
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.uiview.ActivityLauncher;
import com.evvitix.nianfo.util.CommUtils;

public class PrivacyWindow extends BaseDialog {

    public PrivacyWindow(Context context) {
        super(context, false, false);
        setWindowSize(270, ViewGroup.LayoutParams.WRAP_CONTENT);
        getContentView().findViewById(R.id.dv_btn_1).setOnClickListener(this);
        getContentView().findViewById(R.id.dv_btn_2).setOnClickListener(this);
        // Returns false for every key, so no key is consumed here and the dialog's own key
        // handling still applies.
        this.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                         @Override
                                         public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                             return false;
                                         }
                                     }
        );
        View scrollView = findViewById(R.id.dv_scrollview);
        ViewTreeObserver vto = scrollView.getViewTreeObserver();
        // CommUtils.dp2px converts the 300 dp cap to pixels before it is handed to the limiter.
        vto.addOnGlobalLayoutListener(new PrivacyHeightLimiter(scrollView, CommUtils.dp2px(300F)));

        ((TextView) findViewById(R.id.goto_privacy_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPrivacyProtocol();
            }
        });
    }

    private void openPrivacyProtocol() {
        // Loads the page packaged under the app's assets/protocol folder rather than a remote
        // address.
        ActivityLauncher.openWebUrl(context, "file:///android_asset/protocol/index.html");

    }

    @Override
    public View createContentView() {
        return View.inflate(context, R.layout.view_privacy_layout, null);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View view) {
        // The inherited handler runs first, then the view id picks the action. Other ids get no
        // further action here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.dv_btn_1:
                // Declining ends the whole process, not just this dialog.
                System.exit(0);
                break;
            case R.id.dv_btn_2:
                // Only acceptance records the prompt as shown; declining exits without recording
                // anything.
                DatabaseHelper.getInstance().markPrivacyShown();
                super.dismiss();
                break;
        }
    }

    /**
     * Caps a view's height after each layout pass. If the laid-out height exceeds maxHeight, the
     * layout params height is set to maxHeight; for example, 900 px of text under a 600 px cap
     * ends at 600 px. Shorter content keeps its own height. The default of 500 is always replaced
     * by the constructor argument, and the listener stays registered for later layouts.
     */
    public class PrivacyHeightLimiter implements ViewTreeObserver.OnGlobalLayoutListener {
        private int maxHeight = 500;
        private View view;

        public PrivacyHeightLimiter(View view, int height) {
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
