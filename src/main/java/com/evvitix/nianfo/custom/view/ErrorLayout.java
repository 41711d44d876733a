package com.evvitix.nianfo.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvitix.nianfo.R;

/**
 * Error or empty state over a screen's content: a message, and for errors the reload button
 * details_btn_reload, whose click the host binds. Hidden until a state is shown.
 */
public class ErrorLayout extends LinearLayout {

    private final TextView messageView;
    private final View reloadButton;

    public ErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.view_error_layout, this);
        messageView = (TextView) findViewById(R.id.error_tv_message);
        reloadButton = findViewById(R.id.details_btn_reload);
        setVisibility(GONE);
    }

    public void showError(String message) {
        messageView.setText(message);
        reloadButton.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void showEmpty() {
        messageView.setText(R.string.error_empty);
        reloadButton.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
