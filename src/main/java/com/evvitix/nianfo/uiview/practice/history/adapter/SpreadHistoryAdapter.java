/*
 * Fills one row of the spread history list from a PrayerActivitySpreadModel. The titles and the
 * buddhist field go through formatted resources, and Glide loads the cover with the launcher icon
 * as placeholder. A status badge is chosen from state, and a date range is built from the start
 * and end times.
 */
package com.evvitix.nianfo.uiview.practice.history.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseListAdapter;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;
import com.evvitix.nianfo.util.TimeUtils;

public class SpreadHistoryAdapter extends BaseListAdapter<PrayerActivitySpreadModel> {

    public SpreadHistoryAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.activity_local_share_history_item;
    }

    @Override
    public void bindView(int position, ViewHolder holder, PrayerActivitySpreadModel item) {
        ((TextView) holder.findViewById(R.id.sharehisitem_tv_activityTitle))
                .setText(context.getString(R.string.text_qiyuan_tips, item.getActivityTitle()));
        ((TextView) holder.findViewById(R.id.sharehisitem_tv_lectionTitle))
                .setText(context.getString(R.string.text_jingzhou_tips, item.getLectionTitle()));
        ((TextView) holder.findViewById(R.id.sharehisitem_tv_buddhist))
                .setText(context.getString(R.string.text_fohao_tips, item.getBuddhist()));
        // The placeholder shows until the cover loads, so a recycled row does not show the
        // previous row's image in the meantime.
        Glide.with(context).load(item.getActivityCover()).placeholder(R.mipmap.ic_launcher)
                .into((ImageView) holder.findViewById(R.id.sharehisitem_iv_image));
        TextView tvStatus = (TextView) holder.findViewById(R.id.sharehisitem_tv_status);
        // Background and text test state differently: only 1 gets the buddha_buttons background,
        // while the text maps 1 to ongoing, 0 to ready, and any other value, such as 2 or -1, to
        // finished.
        tvStatus.setBackgroundResource(item.getState() == 1 ? R.mipmap.buddha_buttons : R.mipmap.buddha_buttonscilck);
        tvStatus.setText(item.getState() == 1 ? R.string.activity_status_ongoing
                : (item.getState() == 0 ? R.string.activity_status_ready : R.string.activity_status_finish));
        // Both times are cut to the date alone with the pattern yyyy-MM-dd before they go into the
        // range format.
        String timeText = context.getString(R.string.sharehistory_item_time_format,
                TimeUtils.formatTime(item.getStartTime(), "yyyy-MM-dd"),
                TimeUtils.formatTime(item.getEndTime(), "yyyy-MM-dd"));
        ((TextView) holder.findViewById(R.id.sharehisitem_tv_time)).setText(timeText);
    }
}
