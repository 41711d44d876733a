/*
 * Edits the total count target and the today target of an ArticleModel received from the launcher,
 * then returns the changed article as the result. Both inputs share a focus listener that
 * normalises the text and swaps an icon and colour, and a text watcher that shows submit only for
 * a valid, changed pair. parseCount backs all three paths, mapping unparsable text to 0.
 */
package com.evvitix.nianfo.uiview.lection.article.target;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.base.SimpleTextWatcher;
import com.evvitix.nianfo.model.ArticleModel;
import com.evvitix.nianfo.uiview.ActivityLauncher;
import com.evvitix.nianfo.util.CommUtils;

public class SettingsTargetActivity extends BaseActivity {
    @BindView(R.id.fmbase_btn_submit)
    View btnSubmit;
    @BindView(R.id.settarget_et_counttarget)
    EditText etCountTarget;
    @BindView(R.id.settarget_et_todaytarget)
    EditText etTodayTarget;
    @BindView(R.id.settarget_iv_counttarget)
    View iconCountTarget;
    @BindView(R.id.settarget_iv_todaytarget)
    View iconTodayTarget;

    private ArticleModel article;

    /**
     * Clearing focus runs the focus listener on whichever input had it, and the submit button is
     * then asked to take focus.
     */
    private void clearInputFocus() {
        CommUtils.hideSoftInput(this);
        etCountTarget.clearFocus();
        etTodayTarget.clearFocus();
        btnSubmit.requestFocus();
    }

    @Override
    protected void initView() {
        setTitle(R.string.set_target);
        article = (ArticleModel) ActivityLauncher.getSerialParams(this);
        // The text is set before the watcher is attached, so these initial values do not run it.
        etCountTarget.setText(String.valueOf(article.getCountTarget()));
        etTodayTarget.setText(String.valueOf(article.getTodayTarget()));
        etCountTarget.setOnFocusChangeListener(focusChangeListener);
        etCountTarget.addTextChangedListener(textChangedListener);
        etTodayTarget.setOnFocusChangeListener(focusChangeListener);
        etTodayTarget.addTextChangedListener(textChangedListener);
        btnSubmit.requestFocus();
    }

    @Override
    @OnClick({R.id.fmbase_btn_submit, R.id.target_mainlayout, R.id.target_mainlayout_bottom})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.target_mainlayout_bottom:
            // Taps on either background layout only dismiss the keyboard and input focus.
            case R.id.target_mainlayout:
                clearInputFocus();
                break;
            case R.id.fmbase_btn_submit:
                // Focus is cleared before parsing so the focused field is first rewritten to its
                // normalised number.
                clearInputFocus();
                article.setCountTarget(parseCount(etCountTarget));
                article.setTodayTarget(parseCount(etTodayTarget));
                setResultAndFinish(article);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_target);
    }

    /**
     * Returns the trimmed text as an int, or 0 when it is empty, non-numeric or outside int range;
     * for example " 12 " gives 12, "abc" gives 0 and "-5" gives -5.
     */
    private int parseCount(EditText et) {
        int count = 0;
        try {
            String text = "" + et.getText().toString();
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
        }
        return count;
    }

    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (etCountTarget == v) {
                iconCountTarget.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
            } else {
                iconTodayTarget.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
            }

            EditText et = (EditText) v;
            int count = parseCount(et);
            // Writing the parsed value back turns "" into "0" and "007" into "7", and this also
            // runs the text watcher.
            et.setText(String.valueOf(count));
            int color = getResources().getColor(hasFocus ? R.color.color_4 : R.color.color_3);
            et.setTextColor(color);
        }
    };

    private TextWatcher textChangedListener = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int countTarget = parseCount(etCountTarget);
            int todayTarget = parseCount(etTodayTarget);
            // With stored targets 100 and 10: entering 100 and 20 shows the button, 100 and 10
            // hides it as unchanged, and 10 and 20 hides it because today exceeds the total.
            boolean success = countTarget > 0 && todayTarget > 0 && todayTarget <= countTarget && (countTarget != article.getCountTarget() || todayTarget != article.getTodayTarget());
            btnSubmit.setVisibility(success ? View.VISIBLE : View.GONE);
        }
    };

}
