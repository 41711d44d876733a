/*
 * Walks the login screen through its server-backed steps: the phone number, a graphic code, then
 * an SMS code, with each code read from the test server. After the first step, typing alone
 * triggers each send at four and six characters, so only the phone step clicks submit. A wrong
 * code must show the server's message as a toast and store no user. A correct one must finish with
 * OK, store the token and data, and post the login event. The last test goes through the country
 * picker and hands its result back.
 */
package com.evvitix.nianfo.uiview.login.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.TestServer;
import com.evvitix.nianfo.base.BaseEvent;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.CountrySortModel;
import com.evvitix.nianfo.uiview.login.country.ChoiceCountryActivity;
import com.evvitix.nianfo.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * An EventBus subscriber that records the type of each BaseEvent posted while it is
     * registered; onEvent is the handler name this EventBus looks up.
     */
    public static class Events {
        final List<BaseEvent.EventType> got = new ArrayList<>();

        public void onEvent(BaseEvent event) {
            got.add(event.getType());
        }
    }

    private LoginActivity login;
    private EditText input;
    private TextView tips;

    @Before
    public void setUp() {
        TestServer.start();
        TestServer.freshDatabase();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        input = (EditText) login.findViewById(R.id.login_tv_phone);
        tips = (TextView) login.findViewById(R.id.login_tv_tips);
    }

    /** Types text; at 4 and 6 characters the screen sends the code by itself. */
    private void type(String text) {
        // Zeroing the last toast time lets the next toast show even if another appeared moments
        // before, so the error toasts are not suppressed.
        ReflectionHelpers.setStaticField(ToastUtils.class, "lastShowTime", 0L);
        input.setText(text);
    }

    @Test
    public void phoneThenGraphicCodeThenSmsCodeLogsInAfterAWrongSmsCode() {
        String phone = "13800000711";
        Events events = new Events();
        EventBus.getDefault().register(events);
        type(phone);
        login.findViewById(R.id.login_btn_submit).performClick();
        TestServer.await(() -> tips.getText().toString().contains("4位图形验证码"));

        type(TestServer.code("code", phone));
        TestServer.await(() -> tips.getText().toString().equals("短信验证码已发送至 +86" + phone));

        String sms = TestServer.code("sms", phone);
        // Picks whichever of two six-digit strings differs from the real code, so this attempt is
        // always wrong.
        type(sms.equals("000000") ? "111111" : "000000");
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(DatabaseHelper.getInstance().getUserModel());

        type(sms);
        TestServer.await(login::isFinishing);
        // Unregistered before the asserts, so the subscriber does not outlive the test even when
        // an assert fails.
        EventBus.getDefault().unregister(events);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(DatabaseHelper.getInstance().getAuthModel().getUserToken().length() > 0);
        assertTrue(DatabaseHelper.getInstance().getDataModel("H5_PRAYER_INDEX") != null);
        assertTrue(events.got.contains(BaseEvent.EventType.EVENT_TYPE_LOGIN_SUCCESS));
    }

    @Test
    public void aWrongGraphicCodeShowsTheServersMessage() {
        type("13800000712");
        login.findViewById(R.id.login_btn_submit).performClick();
        TestServer.await(() -> tips.getText().toString().contains("4位图形验证码"));
        // The same choice as at the SMS step, using four digits.
        type(TestServer.code("code", "13800000712").equals("0000") ? "1111" : "0000");
        TestServer.await(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theCountryPickerListsByPinyinAndReturnsTheChoice() {
        assertEquals("中国 +86", ((TextView) login.findViewById(R.id.login_btn_areaCode)).getText().toString());
        login.findViewById(R.id.login_btn_areaCode).performClick();
        Intent pick = shadowOf(login).getNextStartedActivityForResult().intent;
        ChoiceCountryActivity choice = Robolectric.buildActivity(ChoiceCountryActivity.class, pick).setup().get();
        ListView list = (ListView) choice.findViewById(R.id.country_lv_list);
        TestServer.await(() -> list.getAdapter().getCount() > 0);

        List<String> names = new ArrayList<>();
        int japan = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            CountrySortModel c = (CountrySortModel) list.getAdapter().getItem(i);
            // Each entry pairs its sort letter with the name, so letter-group order can be
            // checked.
            names.add(c.sortLetters + c.countryName);
            if (c.countryName.equals("日本")) japan = i;
        }
        assertEquals("A阿根廷", names.get(0));
        assertTrue(names.indexOf("R日本") < names.indexOf("Z中国"));

        list.performItemClick(null, japan, japan);
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        // The picker was built separately, so its result must be passed to login by hand before
        // the label is read.
        shadowOf(login).receiveResult(pick, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        assertEquals("日本 +81", ((TextView) login.findViewById(R.id.login_btn_areaCode)).getText().toString());
    }
}
