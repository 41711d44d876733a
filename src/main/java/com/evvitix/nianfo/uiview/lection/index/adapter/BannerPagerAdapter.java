/*
 * Pages a list of banners in a ViewPager. It inflates one banner view per page, adds it to the
 * container, and removes it on destroy; the page view itself is the key object, matched by
 * identity. setData swaps in the whole list and notifies the pager. Each page loads its cover with
 * Glide, shows the title only for banners with activity id 0, and shows a status icon for state 1.
 * ItemClickListener carries both article and activity clicks and is also used by the grid adapter.
 */
package com.evvitix.nianfo.uiview.lection.index.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.NianfoApplication;
import com.evvitix.nianfo.model.ArticleModel;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

	private Context mContext;
	private List<PrayerActivitySpreadModel> mBanners;
	private ItemClickListener mListener;

	/**
	 * 功能：构造函数,需要传入一个上下文
	 */
	public BannerPagerAdapter(Context context) {
		this.mContext = context;
		// Starts with an empty list, so the pager shows zero pages before setData.
		mBanners = new ArrayList<PrayerActivitySpreadModel>();
	}

	public int getRealCount() {
		return mBanners.size();
	}

	/**
	 * The list is stored as given, and getCount calls size on it, so it must not be null.
	 */
	public void setData(List<PrayerActivitySpreadModel> banners) {
		this.mBanners = banners;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mBanners.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		View view = LayoutInflater.from(mContext).inflate(R.layout.fm_home_banner_item_layout, container, false);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// The banner is looked up when the click happens, so a click after setData
					// uses the current list. Since getCount equals the real count, the modulo
					// leaves in-range positions unchanged: position 2 of 3 stays 2.
					PrayerActivitySpreadModel banner = mBanners.get(position % getRealCount());
					mListener.onActivityClick(banner);
				}
			}
		});
		PrayerActivitySpreadModel banner = mBanners.get(position % getRealCount());
		Glide.with(mContext).load(banner.getActivityCover()).into((ImageView) view.findViewById(R.id.banneritem_iv_icon));
		((TextView) view.findViewById(R.id.banneritem_tv_title)).setText(banner.getActivityTitle());
		// Banners built from articles by the index presenter have id 0, so only those show a
		// title.
		view.findViewById(R.id.banneritem_tv_title).setVisibility(banner.getActivityId() == 0 ? View.VISIBLE : View.GONE);
		// The status icon shows only for state 1. Its image depends on whether the locale is
		// simplified Chinese.
		view.findViewById(R.id.banneritem_iv_icon_status)
		.setVisibility(banner.getActivityState() == 1 ? View.VISIBLE : View.GONE);
		((ImageView) view.findViewById(R.id.banneritem_iv_icon_status))
		.setImageResource(NianfoApplication.getInstance().isChineseLocale ? R.mipmap.start : R.mipmap.start_f);
		// The view returned here is the key that destroyItem removes and isViewFromObject
		// compares.
		container.addView(view);
		return view;
	}

	public void setListener(ItemClickListener listener) {
		this.mListener = listener;
	}

	/**
	 * item的点击事件
	 */
	public interface ItemClickListener {
		public void onArticleClick(ArticleModel model);

		public void onActivityClick(PrayerActivitySpreadModel model);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
