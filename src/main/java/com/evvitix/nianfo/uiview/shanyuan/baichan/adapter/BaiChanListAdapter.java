/*
 * Supplies the row layout and fills each row from a BaiChanModel for BaseListAdapter.
 */
package com.evvitix.nianfo.uiview.shanyuan.baichan.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseListAdapter;
import com.evvitix.nianfo.model.BaiChanModel;
import com.evvitix.nianfo.util.TimeUtils;

/**
 * One repentance per row: head image, name, text and the time it was offered.
 */
public class BaiChanListAdapter extends BaseListAdapter<BaiChanModel> {

    public BaiChanListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.activity_bai_chan_list_item;
    }

    @Override
    public void bindView(int position, ViewHolder holder, BaiChanModel item) {
        // The default head shows while the image loads. Below, createTime is shown to the minute
        // on a 24-hour clock, pattern yyyy-MM-dd HH:mm.
        Glide.with(context).load(item.headImage).placeholder(R.mipmap.default_head).into((ImageView) holder.findViewById(R.id.baichanitem_iv_head));
        ((TextView) holder.findViewById(R.id.baichanitem_tv_name)).setText(item.name);
        ((TextView) holder.findViewById(R.id.baichanitem_tv_content)).setText(item.repentance);
        ((TextView) holder.findViewById(R.id.baichanitem_tv_time)).setText(TimeUtils.formatTime(item.createTime, "yyyy-MM-dd HH:mm"));
    }
}
