/*
 * Runs TaskRunner tasks against TestServer with a fresh database for each test. The call helper
 * blocks until the listener receives a result. That result is either the reply's JSON body, a
 * parsed model, or a BaseThrowable carrying the server's message and code. The login test sends a
 * verification code, reads the codes back from the server, and logs in with a wrong code and then
 * the right one. The last test shows that a token the server rejects clears the stored user and
 * auth.
 */
package com.evvitix.nianfo.datautils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvitix.nianfo.TestServer;
import com.evvitix.nianfo.base.BaseThrowable;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.AuthModel;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.model.UserModel;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {

    private static final String PHONE = "13800000101";

    @Before
    public void setUp() {
        // The server is started and its data reset before each test, so codes and users from
        // earlier tests do not carry over.
        TestServer.start();
        TestServer.freshDatabase();
    }

    /**
     * The one-element array lets the anonymous listener hand its result out, since Java lambdas
     * and inner classes can only capture effectively final locals. await polls until the slot is
     * filled, so a task that delivers null never ends the wait.
     */
    private Object call(TaskType type, HashMap<String, Object> params) {
        final Object[] result = new Object[1];
        TaskRunner.execute(type, params, new EmptyTaskListener() {
            @Override
            public void onTaskResult(TaskType t, Object obj, boolean cancelled) {
                result[0] = obj;
            }
        });
        TestServer.await(() -> result[0] != null);
        return result[0];
    }

    /**
     * Every phone task needs the country code and number. A non-null key adds one more field, such
     * as the code to check.
     */
    private ParamsModel phone(String key, String code) {
        ParamsModel params = new ParamsModel();
        params.put("countryCode", "+86");
        params.put("phone", PHONE);
        if (key != null) params.put(key, code);
        return params;
    }

    @Test
    public void successGivesTheWholeBody() {
        ParamsModel params = new ParamsModel();
        params.put("type", 1);
        params.put("currVersion", "1.4.9");
        Object result = call(TaskType.TASK_TYPE_QRY_VERSION, params);
        // A successful task returns the whole JSON body, not a model.
        assertTrue(((JSONObject) result).optInt("versionCode") > 16);
    }

    @Test
    public void loginSavesTheUserAndTokenAndAWrongCodeGivesTheServersMessage() {
        // The SMS code is only sent after the verification code from the first step is handed back
        // as validCode.
        call(TaskType.TASK_TYPE_SEND_V_CODE, phone(null, null));
        call(TaskType.TASK_TYPE_SEND_SMS_CODE, phone("validCode", TestServer.code("code", PHONE)));
        String sms = TestServer.code("sms", PHONE);

        // The chosen code always differs from the real one: for example, if the SMS code is
        // "000000", the test sends "111111".
        Object wrong = call(TaskType.TASK_TYPE_LOGIN, phone("smsCode", sms.equals("000000") ? "111111" : "000000"));
        assertEquals("验证码错误", ((BaseThrowable) wrong).getMessage());
        // A failed login stores no user.
        assertNull(DatabaseHelper.getInstance().getUserModel());

        Object user = call(TaskType.TASK_TYPE_LOGIN, phone("smsCode", sms));
        assertTrue(user instanceof UserModel);
        assertEquals(((UserModel) user).getEvvitixId(), DatabaseHelper.getInstance().getUserModel().getEvvitixId());
        assertTrue(DatabaseHelper.getInstance().getAuthModel().getUserToken().length() > 0);
    }

    @Test
    public void anUnknownTokenLogsTheUserOut() {
        UserModel user = new UserModel();
        user.setEvvitixId(30001);
        DatabaseHelper.getInstance().saveUser(user);
        // The server does not know the token "expired", so any authenticated call is refused.
        DatabaseHelper.getInstance().saveAuth(new AuthModel("expired", 0));

        Object result = call(TaskType.TASK_TYPE_QRY_USERINFO, new ParamsModel());
        // On code -500 the runner logs the user out locally, which the two null checks confirm.
        assertEquals(-500, ((BaseThrowable) result).getCode());
        assertNull(DatabaseHelper.getInstance().getUserModel());
        assertNull(DatabaseHelper.getInstance().getAuthModel());
    }
}
