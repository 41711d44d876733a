/*
 * Lets the user set a count for one ArticleModel on a seek bar. Add and reduce buttons step the
 * count by one, and a text shows what remains of the total. showWithArticle stores the article and
 * the total, shows the dialog and then sets the bar's range and selection on the main thread. OK
 * passes the article and the selected count to the confirm listener and closes; close only closes.
 */
package com.evvitix.nianfo.custom.window;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseDialog;
import com.evvitix.nianfo.custom.view.MSeekBar;
import com.evvitix.nianfo.model.ArticleModel;
import com.evvitix.nianfo.util.StringUtils;

public class OfflineOperationWindow extends BaseDialog{
    @BindView(R.id.offlinewindow_mseekbar)
    MSeekBar seekBar;
    @BindView(R.id.offlinewindow_tv_surplus)
    TextView tvSurplus;
    private Handler handler;
    private OnOfflineNumChangedListener confirmListener;

    /**
     * Sum of the article's own offline count and the extra count passed to showWithArticle; the
     * surplus text shows this total minus the bar's progress.
     */
    private int totalNum;

    private ArticleModel article;

    /**
     * With totalNum 10 and progress 3, the surplus text gets 7, formatted into surplus_tips and
     * rendered as HTML.
     */
    private MSeekBar.OnSeekBarChangeListener seekBarListener = new MSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(double percent, int progress) {
            tvSurplus.setText(StringUtils.fromHtml(context.getString(R.string.surplus_tips,(totalNum - progress))));
        }
    };

    public OfflineOperationWindow(Context context) {
        super(context);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        // Bound to the main looper, so the delayed setup in showWithArticle runs on the UI thread.
        handler = new Handler(context.getMainLooper());
    }

    @OnClick({R.id.offlinewindow_btn_close,R.id.offlinewindow_btn_add,R.id.offlinewindow_btn_reduce,R.id.offlinewindow_btn_ok})
    @Override
    public void onClick(View view) {
        // OK has no break: after reporting it falls into default and dismisses, just as close
        // does. Add and reduce only move the selection by one and leave the dialog open; no bounds
        // check is made here.
        switch (view.getId()){
            case R.id.offlinewindow_btn_add:
                seekBar.setSelectNum(seekBar.getSelectNum() + 1);
                break;
            case R.id.offlinewindow_btn_reduce:
                seekBar.setSelectNum(seekBar.getSelectNum() - 1);
                break;
            case R.id.offlinewindow_btn_ok:
                if (confirmListener != null){
                    confirmListener.onConfirm(article,seekBar.getSelectNum());
                }
            default:
                dismiss();
                break;
        }
    }

    /**
     * totalNum and the bar's max are both the article's count plus offlineNum. The selection
     * starts at the article's own count, or at the max when that count is 0. An article count of 3
     * with offlineNum 2 gives max 5 and selection 3; a count of 0 with offlineNum 5 gives max and
     * selection 5. A null articleModel throws NullPointerException before show.
     */
    public void showWithArticle(ArticleModel articleModel, int offlineNum){
        article = articleModel;
        totalNum = articleModel.getOfflineNum() + offlineNum;
        show();
        // The max and the selection are set 20ms after show rather than right away.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                seekBar.setMax(offlineNum + articleModel.getOfflineNum());
                seekBar.setSelectNum(articleModel.getOfflineNum() == 0 ? seekBar.getMax() : articleModel.getOfflineNum());
            }
        },20);
    }

    @Override
    public View createContentView() {
        return View.inflate(context,R.layout.window_offline_operation_layout,null);
    }

    public void setConfirmListener(OnOfflineNumChangedListener listener) {
        this.confirmListener = listener;
    }

    public interface OnOfflineNumChangedListener{
        void onConfirm(ArticleModel article,int offlineNum);
    }
}
