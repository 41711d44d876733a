/*
 * Shows the home screen: a banner pager added as a header above a load-more article grid, plus
 * today's date and two shortcut buttons. A swipe refresh, or the delayed refresh posted from
 * initView, resets the grid and asks IndexPresenter for banners, while reaching the end of the
 * grid asks it for the next page. The presenter answers through IndexView: showBanners fills the
 * pager, showList fills or extends the grid, onFinish stops both loading indicators and onError
 * shows a toast. Clicks on banners and grid items share one listener that either opens a web URL
 * or hands the article to the presenter.
 */
package com.evvitix.nianfo.uiview.lection.index;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.base.BaseEvent;
import com.evvitix.nianfo.base.BaseFragment;
import com.evvitix.nianfo.custom.refreshview.LoadMoreListView;
import com.evvitix.nianfo.custom.view.IndicatorView;
import com.evvitix.nianfo.custom.view.VpSwipeRefreshLayout;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.helper.RefreshUtils;
import com.evvitix.nianfo.model.ArticleModel;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;
import com.evvitix.nianfo.uiview.ActivityLauncher;
import com.evvitix.nianfo.uiview.lection.article.custom.CustomCultivationActivity;
import com.evvitix.nianfo.uiview.lection.article.details.ArticleDetailsActivity;
import com.evvitix.nianfo.uiview.lection.index.adapter.ArticleGridAdapter;
import com.evvitix.nianfo.uiview.lection.index.adapter.BannerPagerAdapter;
import com.evvitix.nianfo.uiview.lection.index.presenter.IndexPresenter;
import com.evvitix.nianfo.uiview.lection.index.presenter.IndexPresenterImpl;
import com.evvitix.nianfo.uiview.lection.index.view.IndexView;
import com.evvitix.nianfo.uiview.login.index.LoginActivity;
import com.evvitix.nianfo.util.TimeUtils;
import com.evvitix.nianfo.util.ToastUtils;

import java.util.List;

public class HomeFragment extends BaseFragment implements IndexView {
    @BindView(R.id.home_gridview)
    LoadMoreListView mGridView;
    @BindView(R.id.home_refreshLayout)
    VpSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.date_m_tv)
    TextView yearTextView;
    @BindView(R.id.date_d_tv)
    TextView dayTextView;

    private IndexPresenter homePresenter;

    private BannerPagerAdapter bannerAdapter;
    private ArticleGridAdapter articleAdapter;
    private IndicatorView indicatorView;

    /**
     * Setting the spinner by hand does not call the refresh listener, so the runnable invokes it
     * directly to start the first load.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            mRefreshLayout.setRefreshing(true);
            refreshListener.onRefresh();
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mGridView.reset();
            homePresenter.loadBanner();
        }
    };

    private LoadMoreListView.LoadMoreListener loadMoreListener = new LoadMoreListView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            homePresenter.loadMore();
        }
    };

    /**
     * Used by both the banner pager adapter and the article grid adapter.
     */
    private BannerPagerAdapter.ItemClickListener bannerClickListener = new BannerPagerAdapter.ItemClickListener() {

        @Override
        public void onActivityClick(PrayerActivitySpreadModel activity) {
            // A banner without an article only opens its URL through ActivityLauncher.
            if (activity.getArticleModel() == null) {
                ActivityLauncher.openWebUrl(getContext(), activity.getUrl());
            } else {
                homePresenter.openArticle(activity.getArticleModel());
            }
        }

        @Override
        public void onArticleClick(ArticleModel model) {
            homePresenter.openArticle(model);
        }
    };

    @Override
    public void initView() {
        setTitle(R.string.tab_home_title);
        RefreshUtils.initRefreshLayout(getContext(), mRefreshLayout);
        mRefreshLayout.setOnRefreshListener(refreshListener);
        mGridView.setOnLoadMoreListener(loadMoreListener);
        mGridView.setSwipeRefreshLayout(mRefreshLayout);
        mRefreshLayout.setOnRefreshListener(refreshListener);

        initHeaderView();

        articleAdapter = new ArticleGridAdapter(getContext());
        articleAdapter.setListener(bannerClickListener);
        mGridView.setAdapter(articleAdapter);
        // The presenter must exist before refreshRunnable fires 100 ms later, because the refresh
        // listener calls it.
        homePresenter = new IndexPresenterImpl(getContext(), this);
        new Handler().postDelayed(refreshRunnable, 100);
        String date = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy");
        // Shows the four-digit year from the "yyyy" pattern plus 544, followed by 年; parseInt
        // depends on that pattern yielding only digits.
        yearTextView.setText((Integer.parseInt(date) + 544) + "年");
        dayTextView.setText(TimeUtils.formatTime(System.currentTimeMillis(), "M月d日"));
    }

    private void initHeaderView() {
        View view = View.inflate(getContext(), R.layout.fm_home_head_layout, null);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.home_viewpager);
        indicatorView = (IndicatorView) view.findViewById(R.id.home_indicator);

        bannerAdapter = new BannerPagerAdapter(getContext());
        bannerAdapter.setListener(bannerClickListener);
        viewPager.setAdapter(bannerAdapter);

        indicatorView.setViewPager(viewPager);

        mGridView.addHeaderView(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onSuccess(List<ArticleModel> entries) {
    }

    @OnClick({R.id.custom_btn_add, R.id.foli_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.foli_btn:
                MobclickAgent.onEvent(getContext(), "home_foli");
                ActivityLauncher.openWebView(getContext(), "file:///android_asset/foli/foli.html");
                break;
            case R.id.custom_btn_add:
                // Without a stored user the login screen opens with REQUEST_CODE_LOGIN instead of
                // the custom cultivation screen.
                if (DatabaseHelper.getInstance().getUserModel() == null) {
                    ActivityLauncher.startActivityWithParams((BaseActivity) getActivity(), LoginActivity.class, null, ActivityLauncher.REQUEST_CODE_LOGIN);
                } else {
                    ActivityLauncher.startActivityForResult(getActivity(), CustomCultivationActivity.class, -1);
                }
                break;
        }
    }

    @Override
    public void onEvent(BaseEvent event) {
        // Only a login-success event reloads the banners; other event types are ignored here.
        if (event.getType() == BaseEvent.EventType.EVENT_TYPE_LOGIN_SUCCESS) {
            homePresenter.loadBanner();
        }
    }

    @Override
    public void onFinish() {
        // Ends both the pull-to-refresh spinner and the grid's load-more state.
        mRefreshLayout.setRefreshing(false);
        mGridView.loadComplete();
    }

    @Override
    public void showList(int type, boolean loadMore, boolean isLastPage, List<ArticleModel> models) {
        // A load-more page is appended to the list, while a first page replaces the whole list.
        // Load-more stays enabled until the last page.
        mRefreshLayout.setRefreshing(false);
        mGridView.setHaveMoreData(!isLastPage);
        if (loadMore) {
            articleAdapter.addAll(models);
        } else {
            articleAdapter.setData(models);
        }
    }

    @Override
    public void showArticle(ArticleModel article) {
        // Opens article details with REQUEST_CODE_ARTICLE, passing the article as the launch
        // parameter.
        ActivityLauncher.startActivity(getActivity(), ArticleDetailsActivity.class, article, ActivityLauncher.REQUEST_CODE_ARTICLE);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // The error code is ignored; only the message is shown.
        ToastUtils.showText(getContext(), errMsg);
    }

    @Override
    public void showBanners(List<PrayerActivitySpreadModel> banners) {
        // The list is changed in place, so it must be mutable; [A, B, C] becomes [C, A, B, C, A],
        // since get(1) after the first insert is the original first item A.
        if (banners.size() > 1) {
            // 首尾各补一页，实现循环滑动
            banners.add(0, banners.get(banners.size() - 1));
            banners.add(banners.get(1));
        }
        bannerAdapter.setData(banners);
        // Item 1 is the original first banner once padding is added; starting there without
        // animation leaves a padded copy on each side.
        indicatorView.setCurrentItem(1, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Auto-scroll follows visibility: it stops when the fragment is hidden or paused and
        // restarts when it is shown or resumed.
        if (hidden) {
            indicatorView.stopAutoScroll();
        } else {
            indicatorView.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        indicatorView.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        indicatorView.startAutoScroll();
    }
}
