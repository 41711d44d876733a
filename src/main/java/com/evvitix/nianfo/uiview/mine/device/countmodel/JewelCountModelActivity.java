/*
 * Lets the user pick one of two counting types and a bead count of 13, 15, 108 or a custom value
 * from 13 to 108, writing each change into the CountModel loaded from DatabaseHelper and saving
 * it. Clicks on the option buttons call the presenter, while the CountView methods this activity
 * implements apply a choice to the model. The custom option swaps a read-only label for an
 * EditText and a submit button, and the button stays visible only while the text parses to a
 * positive number. setResult(RESULT_OK) marks a change for the caller.
 */
package com.evvitix.nianfo.uiview.mine.device.countmodel;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.base.SimpleTextWatcher;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.CountModel;
import com.evvitix.nianfo.uiview.mine.device.countmodel.presenter.CountPresenterImpl;
import com.evvitix.nianfo.uiview.mine.device.countmodel.presenter.CountPresenter;
import com.evvitix.nianfo.uiview.mine.device.countmodel.view.CountView;
import com.evvitix.nianfo.util.CommUtils;
import com.evvitix.nianfo.util.Logger;

/**
 * @说明 选择数珠模式
 */
public class JewelCountModelActivity extends BaseActivity implements CountView {

    private CountPresenter presenter;
    private CountModel countModel;

    @BindView(R.id.jewelcountmodel_et_custom)
    EditText etNumber;

    @Override
    protected void initView() {
        setTitle(R.string.count_model);
        presenter = new CountPresenterImpl(this);
        // The model must be loaded before restoreSavedChoice, which reads it and also saves it.
        countModel = DatabaseHelper.getInstance().getCountModel();
        // Restoring runs before the watcher is attached, so filling etNumber here does not reveal
        // the submit button.
        restoreSavedChoice();
        etNumber.addTextChangedListener(customNumberWatcher);
    }

    private TextWatcher customNumberWatcher = new SimpleTextWatcher(){
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty or non-numeric text parses to 0 and hides submit; the range is checked only on
            // submit, so "200" shows the button but is rejected there.
            int number = parseCustomNumber();
            findViewById(R.id.fmbase_btn_submit).setVisibility(number > 0 ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * Returns 0 when the text is empty, not an integer or out of int range, since every parse
     * failure is swallowed.
     */
    private int parseCustomNumber() {
        int number = 0;
        try {
            number = Integer.parseInt(etNumber.getText().toString());
        } catch (Exception e) {
        }
        return number;
    }

    private void restoreSavedChoice() {
        // selectType also sets the result and saves the model, so merely opening the screen
        // reports RESULT_OK.
        selectType(countModel.getType());
        int position = countModel.getPosition();
        selectNumber(position);
        // Position 4 is the custom choice; its saved number goes to both the label and the edit
        // field.
        if (position == 4) {
            String number = String.valueOf(countModel.getNumber());
            ((TextView) findViewById(R.id.jewelcountmodel_tv_custom)).setText(number);
            etNumber.setText(number);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jewel_count_model);
    }


    @Override
    public void selectBeadMode() {
        //念珠
        selectType(1);
    }

    @Override
    public void selectStringMode() {
        //穿念珠
        selectType(2);
    }

    @Override
    @OnClick({R.id.jewelcountmodel_btn_ke, R.id.jewelcountmodel_btn_chuan, R.id.jewelcountmodel_btn_number13,
            R.id.jewelcountmodel_btn_number15, R.id.jewelcountmodel_btn_number108, R.id.jewelcountmodel_btn_numberCustom, R.id.fmbase_btn_submit})
    public void onClick(View v) {
        // Every button except the custom one and submit first hides the keyboard, takes focus off
        // the field and hides submit.
        if (v.getId() != R.id.jewelcountmodel_btn_numberCustom && v.getId() != R.id.fmbase_btn_submit) {
            resetInputFocus(v);
        }
        switch (v.getId()) {
            case R.id.jewelcountmodel_btn_ke:
                //念珠
                presenter.selectBeadMode();
                break;
            case R.id.jewelcountmodel_btn_chuan:
                //穿念珠
                presenter.selectStringMode();
                break;
            case R.id.jewelcountmodel_btn_number13:
                //13
                ((TextView) findViewById(R.id.jewelcountmodel_tv_custom)).setText((String) null);
                presenter.updateCount(1, 13);
                selectNumber(1);
                break;
            case R.id.jewelcountmodel_btn_number15:
                //15
                ((TextView) findViewById(R.id.jewelcountmodel_tv_custom)).setText((String) null);
                presenter.updateCount(2, 15);
                selectNumber(2);
                break;
            case R.id.jewelcountmodel_btn_number108:
                //108
                ((TextView) findViewById(R.id.jewelcountmodel_tv_custom)).setText((String) null);
                presenter.updateCount(3, 108);
                selectNumber(3);
                break;
            case R.id.jewelcountmodel_btn_numberCustom:
                //自定义
                presenter.updateCount(-1, 0);
                // selectNumber shows the read-only layout and hides the field, so the lines that
                // switch into editing must come after it.
                selectNumber(4);
                findViewById(R.id.jewelcountmodel_custom_unedit_layout).setVisibility(View.GONE);
                etNumber.setVisibility(View.VISIBLE);
                if(!isKeyboardVisible()) {
                    CommUtils.showSoftInput(this, etNumber);
                }
                findViewById(R.id.fmbase_btn_submit).setVisibility(View.VISIBLE);
                break;
            case R.id.fmbase_btn_submit:
                int number = parseCustomNumber();
                // Custom values must lie in 13 to 108 inclusive; for example 12 or 109 only raises
                // the toast and leaves the model unchanged.
                if (number >= 13 && number <= 108) {
                    resetInputFocus(v);
                    presenter.updateCount(4, number);
                    ((TextView) findViewById(R.id.jewelcountmodel_tv_custom)).setText(String.valueOf(number));
                    findViewById(R.id.jewelcountmodel_custom_unedit_layout).setVisibility(View.VISIBLE);
                    etNumber.setVisibility(View.GONE);
                    v.setVisibility(View.GONE);
                } else {
                    showToast("自定义范围: 13 ~ 108");
                }
                break;

        }
    }

    private void resetInputFocus(View targetView) {
        CommUtils.hideSoftInput(this);
        etNumber.clearFocus();
        targetView.requestFocus();
        findViewById(R.id.fmbase_btn_submit).setVisibility(View.GONE);
    }

    /**
     * Type 1 and type 2 light their own mode icon, and only type 2 shows the chuan layout; any
     * other id lights neither icon. The type is then stored and saved.
     */
    private void selectType(int choiceId) {
        setResult(RESULT_OK);
        Logger.d("dealChoice  choiceId == " + choiceId);
        ImageView keView = (ImageView) (findViewById(R.id.jewelcountmodel_btn_ke_icon));
        keView.setImageResource(choiceId == 1 ? R.mipmap.buddha_select : R.mipmap.buddha_unselect);
        ImageView chuanView = (ImageView) (findViewById(R.id.jewelcountmodel_btn_chuan_icon));
        chuanView.setImageResource(choiceId == 2 ? R.mipmap.buddha_select : R.mipmap.buddha_unselect);
        findViewById(R.id.jewelcountmodel_chuan_layout).setVisibility(choiceId == 2 ? View.VISIBLE : View.GONE);
        countModel.setType(choiceId);
        DatabaseHelper.getInstance().saveCount(countModel);
    }

    /**
     * Ids 1 to 4 mark 13, 15, 108 and custom; any other id leaves all four icons unselected. The
     * read-only layout is always shown again.
     */
    private void selectNumber(int choiceId) {
        Logger.d("dealChoiceNumber  position == " + choiceId);
        ImageView number13View = (ImageView) (findViewById(R.id.jewelcountmodel_btn_number13_icon));
        number13View.setImageResource(choiceId == 1 ? R.mipmap.buddha_select : R.mipmap.buddha_unselect);
        ImageView number15View = (ImageView) (findViewById(R.id.jewelcountmodel_btn_number15_icon));
        number15View.setImageResource(choiceId == 2 ? R.mipmap.buddha_select : R.mipmap.buddha_unselect);
        ImageView number108View = (ImageView) (findViewById(R.id.jewelcountmodel_btn_number108_icon));
        number108View.setImageResource(choiceId == 3 ? R.mipmap.buddha_select : R.mipmap.buddha_unselect);
        ImageView numberCustomView = (ImageView) (findViewById(R.id.jewelcountmodel_btn_numberCustom_icon));
        numberCustomView.setImageResource(choiceId == 4 ? R.mipmap.buddha_select : R.mipmap.buddha_unselect);
        findViewById(R.id.jewelcountmodel_custom_unedit_layout).setVisibility(View.VISIBLE);
        etNumber.setVisibility(View.GONE);
    }

    @Override
    public void updateCount(int choiceId, int count) {
        // An unchanged count returns without saving or setting the result; for example choosing 13
        // while 13 is stored does nothing.
        if(count == countModel.getNumber()){
            return;
        }
        setResult(RESULT_OK);
        // Non-positive arguments are skipped one by one, so updateCount(-1, 0) only sets the
        // result and saves the model as it is.
        if (choiceId > 0) {
            countModel.setPosition(choiceId);
        }
        if (count > 0) {
            countModel.setNumber(count);
        }
        DatabaseHelper.getInstance().saveCount(countModel);
    }

    /**
     * Any gap between the decor view's height and the bottom of the visible frame counts as an
     * open keyboard; a gap of 0 means none.
     */
    private boolean isKeyboardVisible(){
        //表示整个界面的高度
        int viewHeight = getWindow().getDecorView().getHeight();
        //获取界面去除键盘高度之后的可见矩形
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //计算虚拟键盘的高度
        return (viewHeight - r.bottom) != 0;
    }
}
