/*
 * Fills list rows from MasterModel items, showing the head image, fahao and temple of each. One
 * constructor starts with no items and the other hands an initial list to BaseListAdapter.
 * bindView compares the position with getCount to decide whether the divider under a row is drawn.
 */
package com.evvitix.nianfo.uiview.shanyuan.beads.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseListAdapter;
import com.evvitix.nianfo.model.MasterModel;

import java.util.List;

public class BlessMasterAdapter extends BaseListAdapter<MasterModel> {
    public BlessMasterAdapter(Context context) {
        super(context);
    }

    public BlessMasterAdapter(Context context, List<MasterModel> list) {
        super(context, list);
    }

    @Override
    public void bindView(int i, ViewHolder viewHolder, MasterModel item) {
        Glide.with(context).load(item.getHeadImage())
                .into((ImageView) viewHolder.findViewById(R.id.beadsblessitem_iv_head));
        ((TextView)viewHolder.findViewById(R.id.beadsblessitem_tv_name))
                .setText(item.getFahao());
        ((TextView)viewHolder.findViewById(R.id.beadsblessitem_tv_temple))
                .setText(item.getTemple());
        // Every row shows its divider except the last. With 3 items, positions 0 and 1 pass i < 2
        // and get VISIBLE, while position 2 gets GONE. The list therefore ends with no trailing
        // line.
        viewHolder.findViewById(R.id.beadsblessitem_line)
                .setVisibility(i < getCount() -1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.activity_merit_master_list_item2;
    }
}
