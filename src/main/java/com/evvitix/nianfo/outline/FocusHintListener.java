/*
 * On each focus change of an EditText, hides the hint view while the field has focus and shows it
 * otherwise, trims the field's text, and switches its color between color_4 (focused) and color_3.
 */
package com.evvitix.nianfo.outline;

import android.view.View;
import android.widget.EditText;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.util.CommUtils;

public class FocusHintListener implements View.OnFocusChangeListener {

    private View hintView;

    public FocusHintListener(View hintView){
        this.hintView = hintView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        hintView.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
        // The cast means this listener may only be set on an EditText; any other View throws
        // ClassCastException.
        EditText editText = (EditText) view;
        editText.setText(CommUtils.getTrimmedText(editText));
        editText.setTextColor(view.getContext().getResources().getColor(hasFocus ? R.color.color_4 : R.color.color_3));
    }

}
