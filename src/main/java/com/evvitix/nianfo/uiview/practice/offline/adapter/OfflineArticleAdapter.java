/*
 * Binds each ArticleModel to a row showing its title, its completed count rendered as HTML from a
 * string resource, and a "+N" badge of offline recitations. It also offers two reads over the
 * adapter's data list: the articles that have offline counts, and the sum of those counts. Both
 * reads scan the data at call time, so they reflect whatever list the base adapter holds.
 */
package com.evvitix.nianfo.uiview.practice.offline.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseListAdapter;
import com.evvitix.nianfo.model.ArticleModel;
import com.evvitix.nianfo.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OfflineArticleAdapter extends BaseListAdapter<ArticleModel> {

    public OfflineArticleAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindView(int position, ViewHolder holder, final ArticleModel model) {
        ((TextView) holder.findViewById(R.id.offlineitem_tv_title)).setText(model.getTitle());
        ((TextView) holder.findViewById(R.id.offlineitem_tv_countcomplete))
                .setText(StringUtils.fromHtml(context.getString(R.string.count_complete_tips,
                        model.getCountCompleted())));
        ((TextView) holder.findViewById(R.id.offlineitem_tv_number)).setText("+" +
                model.getOfflineNum());
        // The badge is hidden unless the offline number is positive, so a zero or negative count
        // shows nothing even though its text was set above.
        holder.findViewById(R.id.offlineitem_tv_number)
                .setVisibility(model.getOfflineNum() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取离线诵读存放的文章model
     */
    public List<ArticleModel> getOfflineArticles() {
        List<ArticleModel> offlineModels = new ArrayList<>();
        // Example: offline numbers 2, 0, 3 give a list of the first and third articles here and a
        // total of 5 from getOfflineTotal.
        for (ArticleModel article : data) {
            if (article.getOfflineNum() > 0) {
                offlineModels.add(article);
            }
        }
        return offlineModels;
    }

    /**
     * 获取离线总数
     */
    public int getOfflineTotal() {
        int offlineData = 0;
        for (ArticleModel article : data) {
            offlineData += article.getOfflineNum();
        }
        return offlineData;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.activity_class_bind_offline_data_item;
    }
}
