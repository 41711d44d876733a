/*
 * Binds each FruitModel row to an item layout, filling image, name, description and a
 * price-per-day line from the item and string resources.
 */
package com.evvitix.nianfo.uiview.mine.blockchain.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseListAdapter;
import com.evvitix.nianfo.model.FruitModel;

public class FruitAdapter extends BaseListAdapter<FruitModel>{

    public FruitAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.activity_light_item_layout;
    }

    /**
     * The price text joins the putizi count, the putizi string, a slash and the day string, so a
     * count of 5 gives "5", the putizi text, "/" and the day text.
     */
    @Override
    public void bindView(int position, ViewHolder helper, FruitModel item) {

        // Glide shows the placeholder mipmap until the image from getFruitImg() has loaded.
        Glide.with(context).load(item.getFruitImg()).placeholder(R.mipmap.buddha_emply).into((ImageView) helper.findViewById(R.id.lightwindow_iv_icon));
        ((TextView) helper.findViewById(R.id.lightwindow_iv_name)).setText(item.getFruitName());
        ((TextView) helper.findViewById(R.id.lightwindow_iv_desc)).setText(item.getFruitDesc());
        ((TextView) helper.findViewById(R.id.lightwindow_iv_price)).setText(item.getPutizi() + context.getString(R.string.putizi) + "/" + context.getString(R.string.day));
    }
}
