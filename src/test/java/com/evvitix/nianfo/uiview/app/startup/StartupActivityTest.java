/*
 * Launches StartupActivity against TestServer and follows it to MainActivity. launch() checks that
 * the splash starts WenCoreService and waits for it to queue the next screen and finish. It then
 * returns that intent. The tests check the stored startup data, the four tabs, that the practice
 * tab sends a signed-out user to login, and that a logged-in user starts on that tab.
 */
package com.evvitix.nianfo.uiview.app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.TestServer;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.server.WenCoreService;
import com.evvitix.nianfo.uiview.MainActivity;
import com.evvitix.nianfo.uiview.lection.index.HomeFragment;
import com.evvitix.nianfo.uiview.login.index.LoginActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    /**
     * Consent is stored first so that no privacy dialog interferes with the launch.
     */
    @Before
    public void setUp() {
        TestServer.start();
        TestServer.freshDatabase();
        DatabaseHelper.getInstance().markPrivacyShown();
    }

    /** Launches the splash and returns the intent it opens the main screen with. */
    public static Intent launch() {
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        assertEquals(WenCoreService.class.getName(), shadowOf(startup).getNextStartedService().getComponent().getClassName());
        // Each poll moves the main clock forward 100 ms so that the splash's delayed posts run.
        // peek does not consume the intent, so getNextStartedActivity below still returns it.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(startup).peekNextStartedActivity() != null;
        });
        assertTrue(startup.isFinishing());
        return shadowOf(startup).getNextStartedActivity();
    }

    @Test
    public void splashStoresTheInitDataAndOpensTheHomeTab() {
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        DatabaseHelper db = DatabaseHelper.getInstance();
        // The splash stored its init data before opening the main screen: the H5 link, the prayer
        // activities, the share model and the role map.
        assertTrue(db.getDataModel("H5_PRAYER_BEADS_BUY").getValue().endsWith("www/beads_buy.html"));
        assertFalse(db.getPrayerActivityModels().isEmpty());
        assertNotNull(db.getShareModel());
        assertEquals("法师", db.getRoleMaps().get("300"));

        // The main screen is built from the splash's own intent, so any extras it passes apply.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        Fragment home = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // The first tab is the home fragment and is already visible.
        assertTrue(home instanceof HomeFragment && home.isVisible());

        // the practice tab needs a user: login opens and the home tab stays
        ((ViewGroup) main.findViewById(R.id.main_tablayout)).getChildAt(1).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The pager stays on tab 0 because the tap only opened login.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aStoredUserStartsOnThePracticeTab() {
        // a real login: a user without a token would be logged out by the server's -500, also in
        // a later test if a reply of this one arrives there
        TestServer.login("13900000801");
        // With a stored user, the main screen opens on tab 1.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch()).setup().get();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_viewPager)).getCurrentItem());
    }
}
