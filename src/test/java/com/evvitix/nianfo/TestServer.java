package com.evvitix.nianfo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evvitix.nianfo.datautils.ApiConfig;
import com.evvitix.nianfo.datautils.EmptyTaskListener;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.ParamsModel;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stub.server.BackendServer;

/**
 * Test set-up shared by the job tests: the stand-in backend, a fresh database, waiting for replies.
 */
public final class TestServer {

    private static BackendServer server;

    /**
     * Starts the stand-in backend once per class loader and points ApiConfig's URLs at it.
     */
    public static BackendServer start() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        ApiConfig.baseUrl = server.url();
        ApiConfig.prayerUrl = server.url();
        ApiConfig.legacyApiUrl = server.url() + "legacy/api.php?act=";
        ApiConfig.orderQrUrl = server.url() + "wxqr.php?orderNo=%1$s";
        return server;
    }

    /**
     * DatabaseHelper keeps its first instance for the class loader; each test gets its own.
     */
    public static void freshDatabase() {
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
        DatabaseHelper.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs the main looper until done holds (network replies arrive from other threads).
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, its clock moving on 50 ms a step (delayed posts run too), until done holds.
     */
    public static void settle(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * One backend call through the app's TaskRunner; returns what it answers (JSONObject or Throwable).
     */
    public static Object call(TaskType type, HashMap<String, Object> params) {
        final Object[] result = new Object[1];
        final boolean[] done = new boolean[1];
        TaskRunner.execute(type, params, new EmptyTaskListener() {
            @Override
            public void onTaskResult(TaskType t, Object obj, boolean cancelled) {
                result[0] = obj;
                done[0] = true;
            }
        });
        await(() -> done[0]);
        return result[0];
    }

    /**
     * Logs in by phone with the codes the server logs, as the login screen does. The server keeps
     * its state between tests: a phone of its own gives a test a new user.
     */
    public static void login(String phone) {
        ParamsModel p = new ParamsModel();
        p.put("countryCode", "+86");
        p.put("phone", phone);
        call(TaskType.TASK_TYPE_SEND_V_CODE, p);
        p.put("validCode", code("code", phone));
        call(TaskType.TASK_TYPE_SEND_SMS_CODE, p);
        p.put("smsCode", code("sms", phone));
        call(TaskType.TASK_TYPE_LOGIN, p);
    }

    /**
     * The last code the server "sent" to that phone, read from its log line "<what> for <phone>: <code>".
     */
    public static String code(String what, String phone) {
        List<String> log = server.log();
        for (int i = log.size() - 1; i >= 0; i--) {
            String line = log.get(i);
            if (line.startsWith(what + " for ") && line.contains(phone + ": ")) {
                return line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        throw new AssertionError("no " + what + " for " + phone);
    }
}
