/*
 * Drives the custom lesson screen from start to finish. A logged-in user opens it from the home
 * tab, fills in a title and content, gets a cover through a camera request and then a crop
 * request, and submits it. The answer helper stands in for each picture app: it writes a file at
 * the request's URI and reports OK. The upload that follows enables submit. The saved title and
 * cover URL are then checked in the local database and in the server's lection query.
 */
package com.evvitix.nianfo.uiview.lection.article.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.TestMediaScanner;
import com.evvitix.nianfo.TestServer;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.ArticleModel;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.uiview.MainActivity;
import com.evvitix.nianfo.uiview.lection.LectionApp;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomCultivationActivityTest {

    @Test
    public void aLessonWithTitleContentAndUploadedCoverIsSavedOnTheServerAndForThePracticeList() throws Exception {
        LectionApp.fresh();
        TestServer.login("13900000631");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers TestMediaScanner under the MediaStore authority, so MediaStore calls made
        // during the cover steps reach it.
        Robolectric.setupContentProvider(TestMediaScanner.class, MediaStore.AUTHORITY);
        MainActivity main = LectionApp.start();
        LectionApp.home(main).getView().findViewById(R.id.custom_btn_add).performClick();
        CustomCultivationActivity custom = LectionApp.next(main, CustomCultivationActivity.class).get();
        ((EditText) custom.findViewById(R.id.title_et)).setText("晨课");
        ((EditText) custom.findViewById(R.id.content_et)).setText("南无阿弥陀佛\n南无观世音菩萨");
        // A title and content alone keep submit disabled; it turns on only after the cover upload,
        // which is awaited below.
        assertFalse(custom.btnSubmit.isEnabled());

        // The cover: camera, then crop, each answering with a picture file; then the upload.
        custom.findViewById(R.id.coverButton_rl).performClick();
        LectionApp.idleFor(50);
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_btn_takephoto).performClick();
        // The order is fixed: the camera request, answered through EXTRA_OUTPUT, must finish
        // before the crop request exists, and the crop request names its target in an "output"
        // extra.
        answer(custom, MediaStore.EXTRA_OUTPUT);
        answer(custom, "output");
        LectionApp.until(() -> custom.btnSubmit.isEnabled());

        custom.btnSubmit.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_submit).performClick();
        LectionApp.until(custom::isFinishing);

        ArticleModel saved = DatabaseHelper.getInstance().getArticleModels().get(0);
        assertEquals("晨课", saved.getTitle());
        // The cover must be a URL on the test server, which shows the upload ran.
        assertTrue(saved.getCover().startsWith(TestServer.start().url()));
        ParamsModel page = new ParamsModel();
        page.put("currentPage", 1);
        page.put("pageSize", 10);
        // The first page of ten lessons must start with the new one, carrying the same cover URL
        // that is stored locally.
        JSONObject record = ((JSONObject) TestServer.call(TaskType.TASK_TYPE_QRY_LECTION, page))
                .getJSONArray("records").getJSONObject(0);
        assertEquals("晨课", record.getString("title"));
        assertEquals(saved.getCover(), record.getString("cover"));
    }

    /** The picture app the screen started writes its picture where asked and returns OK. */
    private static void answer(Activity custom, String outputExtra) throws Exception {
        // Each call takes the oldest unconsumed started intent, so successive calls answer the
        // picture steps in launch order.
        Intent request = shadowOf(custom).getNextStartedActivity();
        File picture = new File(((Uri) request.getParcelableExtra(outputExtra)).getPath());
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        // The result carries no data, so the screen must read the picture from the file at the URI
        // it supplied.
        shadowOf(custom).receiveResult(request, Activity.RESULT_OK, null);
    }
}
