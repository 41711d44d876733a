/*
 * Limits an EditText to a byte count measured in GBK and forwards every callback to an optional
 * wrapped TextWatcher. Each onTextChanged trims the current text and, if it is over the limit,
 * cuts it at the first character where the running byte total reaches maxBytes; the setText call
 * fires this watcher again on the shorter text, which then passes the check.
 */
package com.evvitix.nianfo.outline;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.evvitix.nianfo.base.SimpleTextWatcher;

public class MaxBytesTextWatcher extends SimpleTextWatcher{

    private EditText editText;
    private int maxBytes;
    private TextWatcher watcher;

    public MaxBytesTextWatcher(EditText editText, int maxBytes, TextWatcher watcher){
        this.editText = editText;
        this.maxBytes = maxBytes;
        this.watcher = watcher;
    }

    /**
     * In GBK, ASCII characters count one byte and Chinese characters two; if the charset is
     * unavailable, each char counts as one.
     */
    private int byteLength(String s){
        try {
            return s.getBytes("GBK").length;
        } catch (Exception e) {
            return s.length();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);
        if (watcher != null){
            watcher.afterTextChanged(editable);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        if (watcher != null){
            watcher.beforeTextChanged(charSequence, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String sContent = getTrimmedText(editText);
        // Example with maxBytes 4: "ab中文" is 6 bytes; the running totals are 1, 2 and 4, so at k=3
        // the total reaches the limit, and the text becomes "ab中" with the cursor at 3.
        if (byteLength(sContent) > maxBytes) {//如果当前内容的字节数大于限制的字节数，进行截取
            int byteCount = 0;
            for (int k = 0; k < sContent.length(); k++) {
                if (byteCount >= maxBytes) {
                    editText.setText(sContent.substring(0, k));//重新设置内容
                    editText.setSelection(k);//将光标置于最后
                    break;
                }
                String temp = String.valueOf(sContent.charAt(k));
                byteCount += byteLength(temp);
            }
        }
        // The wrapped watcher receives the original callback arguments even when the text was just
        // cut.
        if (watcher != null){
            watcher.onTextChanged(charSequence, start, before, count);
        }
    }

    /**
     * Whitespace at both ends is removed, so it is not counted and is dropped whenever the text is
     * cut.
     */
    private String getTrimmedText(EditText editText){
        String sContent = "";
        sContent += editText.getText().toString();
        return sContent.trim();
    }
}
