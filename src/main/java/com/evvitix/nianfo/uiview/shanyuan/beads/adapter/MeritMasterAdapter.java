/*
 * Fills list rows from MeritModel items, showing each fahao and the remaining fruit count. The
 * count is formatted through the beads_unit string resource, so that resource must hold one
 * placeholder that fits the value. The divider is dropped on the last row.
 */
package com.evvitix.nianfo.uiview.shanyuan.beads.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseListAdapter;
import com.evvitix.nianfo.model.MeritModel;

public class MeritMasterAdapter extends BaseListAdapter<MeritModel> {
    public MeritMasterAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindView(int i, ViewHolder viewHolder, MeritModel item) {
        ((TextView)viewHolder.findViewById(R.id.beadsmasteritem_tv_name))
                .setText(item.getFahao());
        ((TextView)viewHolder.findViewById(R.id.beadsmasteritem_tv_surplus))
                .setText(String.format(context.getString(R.string.beads_unit),item.getFruitRemain()));
        // This is the same last-row rule written the other way round. With 5 items, positions 0 to
        // 3 keep the divider, and position 4 meets i >= 4 and hides it.
        viewHolder.findViewById(R.id.beadsmasteritem_line)
                .setVisibility(i >= getCount() -1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.activity_merit_master_list_item;
    }
}
