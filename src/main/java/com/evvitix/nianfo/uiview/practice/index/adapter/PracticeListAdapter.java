/*
 * Builds one list from three sources: a header row with overall totals, a block of prayer
 * activities, then the articles held in the base class's data list. Row positions come from
 * activities.size(). Row 0 is the header, and rows 1 to activities.size() are activities. Every
 * later row maps to data at position minus activities.size() minus 1. The first row of each block
 * shows only that item's title, as a section heading. setCounts and setActivities replace state
 * and redraw the list, and addAll appends articles whose id is not already present.
 */
package com.evvitix.nianfo.uiview.practice.index.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseListAdapter;
import com.evvitix.nianfo.custom.refreshview.PinnedSectionListView;
import com.evvitix.nianfo.custom.view.ScaleImageView;
import com.evvitix.nianfo.util.StringUtils;
import com.evvitix.nianfo.model.ArticleModel;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;

import java.util.ArrayList;
import java.util.List;

public class PracticeListAdapter extends BaseListAdapter<ArticleModel> implements PinnedSectionListView.PinnedSectionAdapter{
    private int totalCompleted = 0;
    private int totalDays = 0;
    /**
     * Starts empty so count and position math work before setActivities; setActivities later
     * stores the given list itself, so it must not be null because getCount reads its size.
     */
    private List<PrayerActivitySpreadModel> activities = new ArrayList<>();

    public PracticeListAdapter(Context context) {
        super(context);
    }

    /**
     * Always null; bindView and getItemAt look models up from activities and data by position
     * instead, and bindView never reads its model argument.
     */
    @Override
    public ArticleModel getItem(int position) {
        return null;
    }

    /**
     * Returns the activity at position-1 only when it has a URL, the article at
     * position-activities.size()-1 only when it has a sign, and null otherwise, including row 0;
     * with 2 activities, row 2 gives activities[1] and row 4 gives data[1].
     */
    public Object getItemAt(int position) {
        if (position > 0 && position <= activities.size()){
            if(activities.get(position-1).getUrl() != null){
                return activities.get(position-1);
            }
        }else if(position > 0 && (position-activities.size()+1) != 0){
            if(data.get(position - activities.size()-1).getSign() != null){
                return data.get(position - activities.size()-1);
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        // One header row plus each activity and each article; 2 activities and 5 articles give 8
        // rows.
        return data.size() + activities.size() + 1;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Type 0 goes to row 1 when activities exist and to the first article row, other rows below
     * activities.size()+1 (the header included) get 1, and the rest get 2; with 3 activities, rows
     * 1 and 4 are 0, rows 0, 2 and 3 are 1, and rows 5 and up are 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < activities.size() + 1 && position == 1){
            return 0;
        }else if ((position - activities.size()-1) == 0){
            return 0;
        }else if(position < activities.size() + 1){
            return 1;
        }
        return 2;
    }

    public void setCounts(int completed, int days) {
        this.totalCompleted = completed;
        this.totalDays = days;
        notifyDataSetChanged();
    }

    @Override
    public void bindView(int position, ViewHolder holder, ArticleModel model) {
        // Every row uses the same layout, so all four sections are hidden first and exactly one is
        // shown below; without this a recycled view would keep its previous row's section visible.
        holder.findViewById(R.id.classitem_article_layout).setVisibility(View.GONE);
        holder.findViewById(R.id.classitem_headLayout).setVisibility(View.GONE);
        holder.findViewById(R.id.classitem_item_title).setVisibility(View.GONE);
        holder.findViewById(R.id.classitem_activity_layout).setVisibility(View.GONE);
        if (position == 0){
            holder.findViewById(R.id.classitem_headLayout).setVisibility(View.VISIBLE);
            ((TextView) holder.findViewById(R.id.totalCompleteTv)).setText(totalCompleted+"");
            ((TextView) holder.findViewById(R.id.totalDayTv)).setText(totalDays+"");
        }else if(position < activities.size()+1){
            PrayerActivitySpreadModel model1 = activities.get(position-1);
            // Row 1 holds activities[0] but shows only its title as the block heading, while later
            // activity rows show the full card.
            if (position == 1){
                holder.findViewById(R.id.classitem_item_title).setVisibility(View.VISIBLE);
                ((TextView) holder.findViewById(R.id.classitem_item_title)).setText(model1.getActivityTitle());
            }else {
                holder.findViewById(R.id.classitem_activity_layout).setVisibility(View.VISIBLE);
                ((TextView) holder.findViewById(R.id.sharehead_tv_activityTitle)).setText(model1.getActivityTitle());
                ((TextView) holder.findViewById(R.id.sharehead_tv_lectionTitle)).setText(model1.getLectionTitle());
                ((TextView) holder.findViewById(R.id.sharehead_tv_buddhist)).setText(model1.getBuddhist());
                Glide.with(context).load(model1.getActivityCover())
                        .into((ImageView) holder.findViewById(R.id.sharehead_iv_icon));
            }
        } else {
            // With 2 activities, row 3 is data[0], which is shown only as a title heading, and row
            // 4 onward are article cards.
            ArticleModel model2 = data.get(position - activities.size()-1);
            if ((position - activities.size()-1) == 0){
                holder.findViewById(R.id.classitem_item_title).setVisibility(View.VISIBLE);
                ((TextView) holder.findViewById(R.id.classitem_item_title)).setText(model2.getTitle());
            }else {
                holder.findViewById(R.id.classitem_article_layout).setVisibility(View.VISIBLE);
                Glide.with(context).load(model2.getCover())
                        .placeholder(R.mipmap.placeholder)
                        .into((ScaleImageView)holder.findViewById(R.id.classitem_img_cover));

                ((TextView)holder.findViewById(R.id.classitem_tv_title)).setText(model2.getTitle());
                ((TextView)holder.findViewById(R.id.classitem_tv_countcomplete)).setText(
                        StringUtils.fromHtml(context.getString(R.string.count_complete_tips, model2.getCountCompleted())));
                ((TextView)holder.findViewById(R.id.classitem_tv_todaycomplete)).setText(
                        StringUtils.fromHtml(context.getString(R.string.today_complete_tips, model2.getTodayCompleted())));

                // The finished icon shows once the completed count reaches the target, for example
                // 108 of 108, or any count when the target is 0; 107 of 108 shows the unfinished
                // icon.
                boolean finish = model2.getCountCompleted() >= model2.getCountTarget();
                ((ImageView)holder.findViewById(R.id.classitem_iv_status)).setImageResource(
                        finish ? R.mipmap.buddha_finish : R.mipmap.buddha_unfinish);
            }
        }
    }

    public void setActivities(List<PrayerActivitySpreadModel> models){
        this.activities = models;
        notifyDataSetChanged();
    }

    @Override
    public void addAll(List<ArticleModel> list) {
        // An incoming article is skipped when data already holds the same id, and because data
        // grows inside the loop, repeats within the list itself are dropped too; one refresh
        // follows the whole batch.
        for (ArticleModel model : list){
            boolean has = false;
            for (ArticleModel item : data){
                if (item.getId() == model.getId()){
                    has = true;
                    break;
                }
            }
            if (!has){
                data.add(model);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.fm_class_list_item_layout;
    }

    /**
     * Returns true only for 0, the type getItemViewType gives the two heading rows.
     */
    @Override
    public boolean isPinnedViewType(int position) {
        return position == 0;
    }
}
