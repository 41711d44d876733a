/*
 * Supplies comment rows for a list, each showing the commenter's head image, fahao, content and
 * formatted creation time. An empty list is shown as one placeholder row with a no-data hint.
 * getCount, getItem and bindView work together so the placeholder needs no separate view type.
 */
package com.evvitix.nianfo.uiview.shanyuan.share.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseListAdapter;
import com.evvitix.nianfo.model.CommentModel;
import com.evvitix.nianfo.quote.imageview.RoundedImageView;
import com.evvitix.nianfo.util.TimeUtils;

/**
 * 历史经验评论列表
 */

public class CommentListAdapter extends BaseListAdapter<CommentModel> {

    public CommentListAdapter(Context context) {
        super(context);
    }

    // An empty list still shows one row holding the "no data" hint
    @Override
    public int getCount() {
        return super.getCount() == 0 ? 1 : super.getCount();
    }

    @Override
    public CommentModel getItem(int position) {
        // With no data, the single placeholder position yields null instead of indexing an empty
        // list: zero comments give getCount 1 and getItem(0) null.
        return super.getCount() > 0 ? super.getItem(position) : null;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.activity_local_share_details_item;
    }

    @Override
    public void bindView(int position, ViewHolder holder, CommentModel data) {
        // Null data, as getItem gives for the placeholder, switches the row to the hint. Both
        // branches set both visibilities because ListView reuses row views.
        if (data == null) {
            holder.findViewById(R.id.detailsitem_tv_nodata).setVisibility(View.VISIBLE);
            holder.findViewById(R.id.detailsitem_datalayout).setVisibility(View.GONE);
        } else {
            holder.findViewById(R.id.detailsitem_tv_nodata).setVisibility(View.GONE);
            holder.findViewById(R.id.detailsitem_datalayout).setVisibility(View.VISIBLE);

            // The launcher icon shows while the head image loads.
            Glide.with(context)
                    .load(data.getHeadImage())
                    .placeholder(R.mipmap.ic_launcher)
                    .into((RoundedImageView) holder.findViewById(R.id.detailsitem_iv_head));

            ((TextView) holder.findViewById(R.id.detailsitem_tv_nickname))
                    .setText(data.getFahao());
            ((TextView) holder.findViewById(R.id.detailsitem_tv_content))
                    .setText(data.getContent());
            ((TextView) holder.findViewById(R.id.detailsitem_tv_date))
                    .setText(TimeUtils.formatTime(data.getCreateTime(), "yyyy/MM/dd HH:mm"));
        }
    }
}
