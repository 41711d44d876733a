/*
 * Renders experience-share rows, showing the fahao as the title, the experience text as the
 * description, and a comment-status label.
 */
package com.evvitix.nianfo.uiview.shanyuan.share.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseListAdapter;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;

/**
 * 分享经验
 */

public class ShareListAdapter extends BaseListAdapter<PrayerActivitySpreadModel> {

    public ShareListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.activity_local_share_list_item;
    }

    @Override
    public void bindView(int position, ViewHolder holder, PrayerActivitySpreadModel data) {
        ((TextView) holder.findViewById(R.id.shareitem_tv_title))
                .setText(data.getFahao());
        ((TextView) holder.findViewById(R.id.shareitem_tv_desc))
                .setText(data.getExperience());

        TextView tv = (TextView) holder.findViewById(R.id.shareitem_tv_commentstatus);
        // An ifCommented value of 1 shows the commented text in color_2; any other value, such as
        // 0, shows the uncommented text in color_4.
        tv.setText(context.getText(data.getIfCommented() == 1 ? R.string.commented : R.string.uncomment));
        tv.setTextColor(context.getResources().getColor(data.getIfCommented() == 1 ? R.color.color_2 : R.color.color_4));
    }
}
