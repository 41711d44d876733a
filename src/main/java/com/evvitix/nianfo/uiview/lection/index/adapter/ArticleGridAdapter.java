/*
 * Shows articles three to a row. The row count is the article count divided by three and rounded
 * up. Row p binds articles 3p, 3p+1 and 3p+2 into three fixed slots of one row layout. Slots past
 * the end of the data are made invisible. Clicks on any slot go to the listener given to
 * setListener, through the article-click callback of the banner adapter's listener interface.
 * Without a listener, clicks do nothing.
 */
package com.evvitix.nianfo.uiview.lection.index.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseListAdapter;
import com.evvitix.nianfo.custom.view.ScaleImageView;
import com.evvitix.nianfo.model.ArticleModel;

public class ArticleGridAdapter extends BaseListAdapter<ArticleModel> {

	private Context mContext;
	private BannerPagerAdapter.ItemClickListener mListener;

	public ArticleGridAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	/**
	 * 每行显示三篇文章
	 */
	@Override
	public int getCount() {
		// super.getCount() is the number of articles, so 7 articles give ceil(7 / 3.0) = 3 rows,
		// and 0 articles give 0 rows.
		return (int) Math.ceil(super.getCount() * 1.0 / 3);
	}

	@Override
	public void bindView(int position, ViewHolder holder, ArticleModel model) {
		// The first slot reads its article by index from the row position and ignores the model
		// argument; row 2 starts at article 6.
		final ArticleModel article = getItem(position * 3);
		Glide.with(mContext).load(article.getCover()).placeholder(R.mipmap.placeholder).into((ScaleImageView) holder.findViewById(R.id.item_iv_icon1));
		((TextView) holder.findViewById(R.id.item_tv_title1)).setText(article.getTitle());
		holder.findViewById(R.id.home_item_layout1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onArticleClick(article);
				}
			}
		});
		// With 7 articles, row 2 has only index 6: 7 < 7 fails, so the second and third slots are
		// hidden.
		if (position * 3 + 1 < super.getCount()) {
			final ArticleModel secondArticle = getItem(position * 3 + 1);
			// VISIBLE is set explicitly because this holder may have hidden the slot on an
			// earlier, shorter row.
			holder.findViewById(R.id.home_item_layout2).setVisibility(View.VISIBLE);
			holder.findViewById(R.id.home_item_layout2).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onArticleClick(secondArticle);
					}
				}
			});
			Glide.with(mContext).load(secondArticle.getCover()).placeholder(R.mipmap.placeholder).into((ScaleImageView) holder.findViewById(R.id.item_iv_icon2));
			((TextView) holder.findViewById(R.id.item_tv_title2)).setText(secondArticle.getTitle());
		} else {
			// INVISIBLE rather than GONE keeps the slot's space, so the slots that remain stay in
			// their columns.
			holder.findViewById(R.id.home_item_layout2).setVisibility(View.INVISIBLE);
		}
		if (position * 3 + 2 < super.getCount()) {
			final ArticleModel thirdArticle = getItem(position * 3 + 2);
			holder.findViewById(R.id.home_item_layout3).setVisibility(View.VISIBLE);
			holder.findViewById(R.id.home_item_layout3).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onArticleClick(thirdArticle);
					}
				}
			});
			Glide.with(mContext).load(thirdArticle.getCover()).placeholder(R.mipmap.placeholder).into((ScaleImageView) holder.findViewById(R.id.item_iv_icon3));
			((TextView) holder.findViewById(R.id.item_tv_title3)).setText(thirdArticle.getTitle());
		} else {
			holder.findViewById(R.id.home_item_layout3).setVisibility(View.INVISIBLE);
		}
	}

	public void setListener(BannerPagerAdapter.ItemClickListener listener) {
		this.mListener = listener;
	}

	@Override
	public int getItemLayoutId() {
		return R.layout.fm_home_list_item_layout;
	}
}
