/*
 * Fills one row of the experience history list from a PrayerActivityExperienceModel. The three
 * header texts go through formatted string resources, Glide loads the cover, and the fahao and
 * experience text are set as they are. A single test on ifCommented picks the comment-status
 * label.
 */
package com.evvitix.nianfo.uiview.practice.history.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseListAdapter;
import com.evvitix.nianfo.model.PrayerActivityExperienceModel;

public class ExperienceHistoryAdapter extends BaseListAdapter<PrayerActivityExperienceModel> {

    public ExperienceHistoryAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.activity_local_share_mine_item;
    }

    /**
     * Sets every view in the row on each call, so a recycled row keeps nothing from its previous
     * item.
     */
    @Override
    public void bindView(int position, ViewHolder holder, PrayerActivityExperienceModel item) {
        ((TextView) holder.findViewById(R.id.sharehead_tv_activityTitle))
                .setText(context.getString(R.string.share_acttitle_tips, item.getActivityTitle()));
        ((TextView) holder.findViewById(R.id.sharehead_tv_lectionTitle))
                .setText(context.getString(R.string.share_lectiontitle_tips, item.getActivityLectionTitle()));
        ((TextView) holder.findViewById(R.id.sharehead_tv_buddhist))
                .setText(context.getString(R.string.share_buddhist_tips, item.getActivityLectionBuddhist()));
        Glide.with(context).load(item.getActivityCover())
                .into((ImageView) holder.findViewById(R.id.sharehead_iv_icon));
        ((TextView) holder.findViewById(R.id.sharemineitem_tv_title)).setText(item.getFahao());
        ((TextView) holder.findViewById(R.id.sharemineitem_tv_desc)).setText(item.getExperience());
        TextView tvState = (TextView) holder.findViewById(R.id.sharehisitem_tv_commentstatus);
        // Only the value 1 counts as commented; 0, 2 or any other value shows the uncommented
        // text. The colour below uses the same test, e.g. 1 gives commented in color_2 and 0 gives
        // uncomment in color_4.
        tvState.setText(context.getText(item.getIfCommented() == 1 ? R.string.commented : R.string.uncomment));
        tvState.setTextColor(context.getResources().getColor(item.getIfCommented() == 1 ? R.color.color_2 : R.color.color_4));
    }
}
