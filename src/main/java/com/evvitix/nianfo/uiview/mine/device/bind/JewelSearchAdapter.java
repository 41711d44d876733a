/*
 * Lists devices found during a scan, keeping one row per serial number and re-sorting with
 * ClickNumComparator after every add. The row set through setSelectedPosition shows a progress
 * view and connecting text in place of its icon. Each row's signal icon follows the device's RSSI.
 * clear empties both the rows and the serial list, so later adds start fresh.
 */
package com.evvitix.nianfo.uiview.mine.device.bind;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitix.bluetoothsdk.model.WenDeviceModel;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseListAdapter;
import com.evvitix.nianfo.uiview.mine.device.ClickNumComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JewelSearchAdapter extends BaseListAdapter<WenDeviceModel> {
    /**
     * -1 matches no row, so no row shows the connecting state until a position is set.
     */
    private int selectedPosition = -1;
    private ClickNumComparator comparator = new ClickNumComparator();

    public JewelSearchAdapter(Context context) {
        super(context);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Serial numbers already listed, used by add to tell new devices from repeats; created on the
     * first add.
     */
    private List<String> serialNumbers;

    @Override
    public void clear() {
        super.clear();
        if (serialNumbers != null) {
            serialNumbers.clear();
        }

    }

    @Override
    public void bindView(int position, ViewHolder holder, WenDeviceModel model) {
        TextView btName = (TextView) holder.findViewById(R.id.btName);
        btName.setText(model.getName());
        TextView btDeviceId = (TextView) holder.findViewById(R.id.btDeviceId);
        btDeviceId.setText(model.getSerialNum());
        holder.findViewById(R.id.item_icon).setVisibility(selectedPosition == position ? View.GONE : View.VISIBLE);
        holder.findViewById(R.id.item_progress).setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        holder.findViewById(R.id.item_connecting).setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);

        int resId = R.mipmap.bind_wifi_full;
        // RSSI of -70 or above keeps the full icon, -71 to -85 gives the lesser one, and below -85
        // the least; for example -80 picks bind_wifi_less.
        if (model.getRssi() < -70) {
            if (model.getRssi() >= -85) {
                resId = R.mipmap.bind_wifi_less;
            } else {
                resId = R.mipmap.bind_wifi_least;
            }
        }
        ImageView ivSignal = (ImageView) holder.findViewById(R.id.wifi_img);
        ivSignal.setImageResource(resId);

    }

    @Override
    public void add(WenDeviceModel result) {
        if (result == null) {
            return;
        }
        if (data == null) {
            data = new ArrayList<>();
        }
        if (serialNumbers == null) {
            serialNumbers = new ArrayList<>();
        }
        // A repeated serial adds no row; instead every listed model whose address matches,
        // ignoring case, takes the new click number.
        if (!serialNumbers.contains(result.getSerialNum())) {
            serialNumbers.add(result.getSerialNum());
            data.add(result);
        } else {
            //更新当前珠子信息
            for (WenDeviceModel model : data) {
                if (model.getAddress().equalsIgnoreCase(result.getAddress())) {
                    model.setClickNum(result.getClickNum());
                }
            }
        }
        // Sorting runs on both paths because an updated click number can move a row.
        Collections.sort(data, comparator);
        notifyDataSetChanged();
    }


    @Override
    public int getItemLayoutId() {
        return R.layout.view_jewel_search_item_layout;
    }
}
