/*
 * Binds each TransactionModel row to an item layout: an image behind a placeholder, the name, a
 * signed amount with the putizi unit, the description and the update time.
 */
package com.evvitix.nianfo.uiview.mine.blockchain.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseListAdapter;
import com.evvitix.nianfo.model.TransactionModel;
import com.evvitix.nianfo.util.TimeUtils;

public class TransactionAdapter extends BaseListAdapter<TransactionModel> {


    public TransactionAdapter(Context context) {
        super(context);

    }

    @Override
    public int getItemLayoutId() {
        return R.layout.activity_blockchain_item_layout;
    }

    /**
     * The update time is formatted with the pattern yyyy/MM/dd HH:mm:ss, which gives two-digit
     * months and days and a 24-hour clock.
     */
    @Override
    public void bindView(int position, ViewHolder helper, TransactionModel item) {
        Glide.with(context).load(item.getRecordImg()).placeholder(R.mipmap.buddha_emply).into((ImageView) helper.findViewById(R.id.blockchainite_iv_icon));
        ((TextView) helper.findViewById(R.id.blockchainite_iv_name)).setText(item.getRecordName());
        // Only type 0 gets a plus sign and every other type gets a minus, e.g. type 1 with amount
        // 20 shows "-20" followed by the putizi text.
        String prefix = item.getType() == 0 ? "+" : "-";
        ((TextView) helper.findViewById(R.id.blockchainite_iv_price)).setText(prefix + item.getAmount() + context.getString(R.string.putizi));
        ((TextView) helper.findViewById(R.id.blockchainite_iv_desc)).setText(item.getRecordDesc());
        ((TextView) helper.findViewById(R.id.blockchainite_iv_time)).setText(TimeUtils.formatTime(item.getUpdateTime(), "yyyy/MM/dd HH:mm:ss"));
    }
}
