/*
 * Robolectric tests of the local share flow, run against a backend started for each test with a
 * fresh database. One account follows the share link from the main screen's H5 page, posts an
 * experience, and finds it at the top of the share list. A second account then comments on it
 * once. The helpers take the activity the previous screen started, read and type into views, and
 * pull link hrefs from the served pages. The second test checks who sees the comment box, and that
 * a blank comment is refused without a dealComment request.
 */
package com.evvitix.nianfo.uiview.shanyuan.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.TestServer;
import com.evvitix.nianfo.custom.view.WebViewLayout;
import com.evvitix.nianfo.model.CommentModel;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;
import com.evvitix.nianfo.uiview.MainActivity;
import com.evvitix.nianfo.uiview.app.startup.StartupActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LocalShareTest {

    /**
     * Kept so link() can fetch served pages and the second test can read the server's request log.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // The server is started before the database is reset, so every test begins from the same
        // data.
        server = TestServer.start();
        TestServer.freshDatabase();
    }

    /**
     * Consumes the intent the activity started last and asserts its target class. It then builds
     * that activity with the same intent and runs it through setup, so the screen sees the extras
     * the app really sent.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Casts to TextView, so any TextView subclass (including EditText) can be read.
     */
    private static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Returns one of View.VISIBLE, INVISIBLE or GONE.
     */
    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** The href of the page's link with that id, as the stand-in server serves the page. */
    private String link(String page, String id) throws Exception {
        // Reads the whole page as one token, using the \A delimiter. It then takes the first tag
        // whose id attribute is directly followed by href. For example, id="share" href="x.html"
        // gives x.html. Attribute order matters, and a missing link fails the assertion.
        try (InputStream in = new URL(server.url() + "www/" + page).openStream()) {
            Matcher m = Pattern.compile("id=\"" + id + "\" href=\"([^\"]+)\"")
                    .matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            assertTrue(m.find());
            return m.group(1);
        }
    }

    /**
     * Walks from startup to main screen, share, list and details, switching accounts between
     * posting and commenting.
     */
    @Test
    public void postFromTheActivityLinkThenListAndAMasterCommentsOnce() throws Exception {
        TestServer.login("13800000102");
        StartupActivity start = Robolectric.buildActivity(StartupActivity.class).setup().get();
        // Uses peek rather than get, so next() can still consume the intent afterwards.
        TestServer.settle(() -> shadowOf(start).peekNextStartedActivity() != null);
        MainActivity main = next(start, MainActivity.class);
        WebView web = ((WebViewLayout) main.findViewById(R.id.webViewLayout)).mWebView;
        // Hands the link to the client the way the WebView would on a tap, skipping real page
        // rendering.
        web.getWebViewClient().shouldOverrideUrlLoading(web, link("index.html", "share"));

        LocalShareActivity share = next(main, LocalShareActivity.class);
        assertEquals("活动：百万佛号共修", text(share, R.id.sharehead_tv_activityTitle));
        // The nanoTime suffix makes the text unique, so a match at row 0 proves it is this post
        // and not earlier data.
        String mine = "晨起念佛一千声 " + System.nanoTime();
        type(share, R.id.share_et_content, mine);
        share.findViewById(R.id.share_btn_submit).performClick();
        // Submitting finishes the share screen; waiting for that ensures the list intent has been
        // started.
        TestServer.settle(share::isFinishing);

        LocalShareListActivity list = next(share, LocalShareListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.sharelist_listview);
        // Waits for more than one row, so row 0 being this post is checked against other loaded
        // rows.
        TestServer.settle(() -> rows.getCount() > 1);
        PrayerActivitySpreadModel first = (PrayerActivitySpreadModel) rows.getItemAtPosition(0);
        assertEquals(mine, first.getExperience());
        assertTrue(text(list, R.id.classitem_tv_num).matches("共 \\d+ 条感悟"));

        // The account is switched before the details screen loads, so its comment rights are those
        // of the second account.
        TestServer.login("13800000300");
        rows.performItemClick(null, 0, 0);
        // Peek keeps a copy of the details intent for the rebuild below; next() then consumes it.
        Intent detailsIntent = shadowOf(list).peekNextStartedActivity();
        LocalShareDetailsActivity details = next(list, LocalShareDetailsActivity.class);
        TestServer.settle(() -> visibility(details, R.id.sharedetails_comment_layout) == View.VISIBLE);
        type(details, R.id.sharedetails_et_input, "精进不懈");
        details.findViewById(R.id.sharedetails_btn_submit).performClick();
        // The box hides after a successful comment, which is the once-only rule seen from the
        // screen.
        TestServer.settle(() -> visibility(details, R.id.sharedetails_comment_layout) == View.GONE);

        // A new details screen built from the same intent reloads from the server, so the
        // assertions check stored data, not this screen's memory.
        LocalShareDetailsActivity again = Robolectric.buildActivity(LocalShareDetailsActivity.class, detailsIntent).setup().get();
        ListView comments = (ListView) again.findViewById(R.id.sharedetails_listview);
        TestServer.settle(() -> comments.getVisibility() == View.VISIBLE);
        assertEquals(mine, text(again, R.id.sharedetails_tv_content));
        assertEquals("精进不懈", ((CommentModel) comments.getItemAtPosition(1)).getContent());
        // Still hidden on a fresh load, so the once-only rule holds across screens.
        assertEquals(View.GONE, visibility(again, R.id.sharedetails_comment_layout));
    }

    /**
     * Builds a model carrying only the experience id and passes it under "serial_params". It waits
     * for the comment list to become visible as the sign that loading finished.
     */
    private LocalShareDetailsActivity details(int experienceId) throws InterruptedException {
        PrayerActivitySpreadModel m = new PrayerActivitySpreadModel();
        m.setExperienceId(experienceId);
        Intent intent = new Intent().putExtra("serial_params", m);
        LocalShareDetailsActivity a = Robolectric.buildActivity(LocalShareDetailsActivity.class, intent).setup().get();
        TestServer.settle(() -> a.findViewById(R.id.sharedetails_listview).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void onlyAMasterMayCommentOnceAndNotEmpty() throws Exception {
        TestServer.login("13800000102");
        // The first account is expected to see no comment box on experience 3.
        assertEquals(View.GONE, visibility(details(3), R.id.sharedetails_comment_layout));

        TestServer.login("13800000300");
        // On experience 1 the box stays hidden even for the second account, while on experience 3
        // it shows.
        assertEquals(View.GONE, visibility(details(1), R.id.sharedetails_comment_layout));
        LocalShareDetailsActivity open = details(3);
        assertEquals(View.VISIBLE, visibility(open, R.id.sharedetails_comment_layout));
        // Marks the log size, so only requests made after this point are checked.
        int logged = server.log().size();
        // Whitespace-only input must disable the button. The click is still performed, and the
        // empty-content toast is expected from it.
        type(open, R.id.sharedetails_et_input, "   ");
        assertFalse(open.findViewById(R.id.sharedetails_btn_submit).isEnabled());
        open.findViewById(R.id.sharedetails_btn_submit).performClick();
        // Runs posted main-thread work so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(server.log().subList(logged, server.log().size()).stream().anyMatch(l -> l.contains("dealComment")));
    }
}
