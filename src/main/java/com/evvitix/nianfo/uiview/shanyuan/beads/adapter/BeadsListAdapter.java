/*
 * Fills each list row from a BeadsListModel item. BaseListAdapter asks getItemLayoutId for the row
 * layout and calls bindView for each position. Each row shows the item's head image, its fahao and
 * its creation time formatted as year-month-day hour:minute:second.
 */
package com.evvitix.nianfo.uiview.shanyuan.beads.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseListAdapter;
import com.evvitix.nianfo.model.BeadsListModel;
import com.evvitix.nianfo.util.TimeUtils;

public class BeadsListAdapter extends BaseListAdapter<BeadsListModel> {
    public BeadsListAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindView(int i, ViewHolder viewHolder, BeadsListModel item) {
        // Glide loads the head image in the background and puts it into the row's ImageView when
        // it arrives, so bindView does not wait for it.
        Glide.with(context).load(item.getHeadImage())
                .into((ImageView) viewHolder.findViewById(R.id.beadslist_iv_head));
        ((TextView) viewHolder.findViewById(R.id.beadslist_tv_name))
                .setText(item.getFahao());
        ((TextView) viewHolder.findViewById(R.id.beadslist_tv_time))
                .setText(TimeUtils.formatTime(item.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.activity_beads_details_list_item;
    }
}
