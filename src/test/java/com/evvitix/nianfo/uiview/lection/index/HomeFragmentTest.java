/*
 * Checks the home tab of a fresh app with no user logged in: the looping banner pager, the article
 * grid's paging and pull-to-refresh, and where its buttons lead. Screens opened from the tab are
 * checked only through the intents the main activity records, including their request codes and
 * extras.
 */
package com.evvitix.nianfo.uiview.lection.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.model.ArticleModel;
import com.evvitix.nianfo.uiview.MainActivity;
import com.evvitix.nianfo.uiview.lection.LectionApp;
import com.evvitix.nianfo.uiview.lection.article.details.ArticleDetailsActivity;
import com.evvitix.nianfo.uiview.login.index.LoginActivity;
import com.evvitix.nianfo.uiview.shanyuan.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() {
        LectionApp.fresh();
    }

    @Test
    public void bannersAndPagedArticlesRefreshOpenAnArticleAndAddAsksForLogin() throws Exception {
        MainActivity main = LectionApp.start();
        HomeFragment home = LectionApp.home(main);
        // The stored activities are the banners, padded at both ends for looping.
        ViewPager pager = (ViewPager) home.getView().findViewById(R.id.home_viewpager);
        // Padding adds a page at each end, so even one banner gives three pages; a count above two
        // shows the banners loaded.
        assertTrue(pager.getAdapter().getCount() > 2);
        assertEquals(9, LectionApp.grid(home).getData().size());

        // Scrolling to the end loads the last page (3 of the 12 articles) after the first nine.
        home.mGridView.setSelection(home.mGridView.getCount() - 2);
        // Selecting the second-to-last position reaches the end of the grid and loads the next
        // page: 9 + 3 = 12.
        LectionApp.until(() -> LectionApp.grid(home).getData().size() == 12);
        assertEquals(4, LectionApp.grid(home).getCount());

        // A pull to refresh starts again from the first page, replacing the list.
        home.mGridView.setSelection(0);
        home.mRefreshLayout.setRefreshing(true);
        // setRefreshing(true) does not notify the listener, so the stored mListener is called
        // directly, as a pull would do.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(home.mRefreshLayout, "mListener").onRefresh();
        LectionApp.until(() -> !home.mRefreshLayout.isRefreshing());
        // The count returns to nine, so the refresh replaced the twelve items instead of appending
        // to them.
        assertEquals(9, LectionApp.grid(home).getData().size());

        LectionApp.tapFirstArticle(home);
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ArticleDetailsActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(10000, opened.requestCode);
        assertEquals(((ArticleModel) LectionApp.grid(home).getData().get(0)).getId(),
                ((ArticleModel) opened.intent.getSerializableExtra("serial_params")).getId());

        home.getView().findViewById(R.id.custom_btn_add).performClick();
        opened = shadowOf(main).getNextStartedActivityForResult();
        // With no login, the add button opens login under request code 10001 instead of the custom
        // screen.
        assertEquals(LoginActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(10001, opened.requestCode);

        // The calendar button opens the shipped calendar page.
        shadowOf(main).clearNextStartedActivities();
        // Clearing the earlier intents and running a frame makes the web page's intent the next
        // one recorded and lets the next tap register.
        shadowOf(Looper.getMainLooper()).idle();
        home.getView().findViewById(R.id.foli_btn).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String page = web.getStringExtra("cust_url");
        assertTrue(page.startsWith("file:///android_asset/"));
        // Opening the asset throws if the file is not shipped, so this line checks that the page
        // exists.
        main.getAssets().open(page.substring("file:///android_asset/".length())).close();
    }
}
