/*
 * Edits the prayer word of an ArticleModel received from the launcher and returns the changed
 * article as the activity result. The input starts with the article's word, or a stored default
 * when that is empty, and the submit button appears only while the trimmed input differs from that
 * starting word.
 */
package com.evvitix.nianfo.uiview.lection.article.wish;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.base.SimpleTextWatcher;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.ArticleModel;
import com.evvitix.nianfo.model.DataModel;
import com.evvitix.nianfo.uiview.ActivityLauncher;
import com.evvitix.nianfo.util.CommUtils;

public class DetailsWishActivity extends BaseActivity {
    @BindView(R.id.fmbase_btn_submit)
    View btnSubmit;
    @BindView(R.id.wish_et_input)
    EditText etWishInput;

    private ArticleModel article;
    private String originalPrayerWord;

    @Override
    protected void initView() {
        setTitle(R.string.wish_back);
        article = (ArticleModel) ActivityLauncher.getSerialParams(this);
        // The watcher is attached before setText below, so it runs for the initial text and hides
        // the button for a starting word with no surrounding spaces.
        etWishInput.addTextChangedListener(textChangedListener);
        originalPrayerWord = article.getPrayerWord();
        if (TextUtils.isEmpty(originalPrayerWord)) {
            // Falls back to the "DEFAULT_PRAYER_WORD" entry; if that is absent too, the original
            // stays as the article returned it.
            DataModel model = DatabaseHelper.getInstance().getDataModel("DEFAULT_PRAYER_WORD");
            if (model != null) {
                originalPrayerWord = model.getValue();
            }
        }
        etWishInput.setText(originalPrayerWord);
        etWishInput.setSelection(etWishInput.getText().length());
    }

    @Override
    @OnClick({R.id.fmbase_btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fmbase_btn_submit:
                CommUtils.hideSoftInput(this);
                // setResult runs before onBackPressed closes the screen, so the article sent under
                // "serial_params" with RESULT_OK reaches the caller.
                article.setPrayerWord(CommUtils.getTrimmedText(etWishInput));
                Intent it = new Intent();
                Bundle data = new Bundle();
                data.putSerializable("serial_params", article);
                it.putExtras(data);
                setResult(RESULT_OK, it);
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_wish);
    }

    private TextWatcher textChangedListener = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The input is trimmed before comparing, so adding only spaces around the original
            // word keeps the button hidden.
            String word = ("" + s).trim();
            btnSubmit.setVisibility(word.equals(originalPrayerWord) ? View.GONE : View.VISIBLE);
        }
    };
}
