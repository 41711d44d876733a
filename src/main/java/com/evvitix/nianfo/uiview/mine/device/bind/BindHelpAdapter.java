/*
 * Fills each row of a help list with a numbered step and its text, using the row layout that
 * getItemLayoutId gives the shared list adapter base.
 */
package com.evvitix.nianfo.uiview.mine.device.bind;

import android.content.Context;
import android.widget.TextView;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseListAdapter;

import java.util.List;

public class BindHelpAdapter extends BaseListAdapter<String> {
    public BindHelpAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public void bindView(int position, ViewHolder holder, String result) {
        TextView tvNum = (TextView) holder.findViewById(R.id.helpitem_tv_num);
        // Numbers start at 1, so position 0 shows "1、" and position 2 shows "3、".
        tvNum.setText((position + 1)+"、");
        TextView tvContent = (TextView) holder.findViewById(R.id.helpitem_tv_content);
        tvContent.setText(result);
    }


    @Override
    public int getItemLayoutId() {
        return R.layout.view_bindhelp_item_layout;
    }
}
