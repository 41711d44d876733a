/*
 * Binds each FruitModel into the light item layout: image via Glide with a placeholder, then name,
 * description and a price line. For a putizi value of 5 the price reads "5", then the putizi
 * string, "/", then the day string.
 */
package com.evvitix.nianfo.uiview.shanyuan.GFFX.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseListAdapter;
import com.evvitix.nianfo.model.FruitModel;

public class FruitAdapter extends BaseListAdapter<FruitModel> {

  public FruitAdapter(Context context) {
    super(context);
  }

  @Override
  public int getItemLayoutId() {
    return R.layout.activity_light_item_layout;
  }

  @Override
  public void bindView(int position, ViewHolder holder, FruitModel item) {
    // 赋值
    Glide.with(context).load(item.getFruitImg()).placeholder(R.mipmap.buddha_emply).into((ImageView) holder.findViewById(R.id.lightwindow_iv_icon));
    // 灯名称
    ((TextView) holder.findViewById(R.id.lightwindow_iv_name)).setText(item.getFruitName());
    // 灯描述
    ((TextView) holder.findViewById(R.id.lightwindow_iv_desc)).setText(item.getFruitDesc());
    // 点亮费用
    ((TextView) holder.findViewById(R.id.lightwindow_iv_price)).setText(item.getPutizi() + context.getString(R.string.putizi) + "/" + context.getString(R.string.day));
  }


}
