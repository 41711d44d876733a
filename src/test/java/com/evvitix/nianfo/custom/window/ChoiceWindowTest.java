/*
 * Drives ChoiceWindow through its listener in two modes. The constructor's int selects the mode: 1
 * is used with the birthday wheels and 2 with the sex buttons. Both tests check the value reported
 * to the listener and that the window is no longer showing afterwards. The shared listener writes
 * each report as a string into one field, so each assertion compares text.
 */
package com.evvitix.nianfo.custom.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evvitix.nianfo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChoiceWindowTest {

    /**
     * Stays empty until a listener callback overwrites it with the formatted choice.
     */
    private String chosen = "";

    private final ChoiceWindow.OnChoiceListener listener = new ChoiceWindow.OnChoiceListener() {
        @Override
        public void onSexSelected(int sex) {
            chosen = "sex " + sex;
        }

        @Override
        public void onBirthdaySelected(int year, int month, int day) {
            chosen = year + "/" + month + "/" + day;
        }
    };

    @Test
    public void birthdayWheelsReportTheShownDate() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ChoiceWindow window = new ChoiceWindow(activity, 1);
        window.setSelectListener(listener);
        window.setBirthday("1990/02/28");
        View content = window.getContentView();
        // Measures at exactly 720 px wide with unconstrained height, then lays out. This gives the
        // wheels a nonzero size, which createBitmap needs, since it rejects a width or height of
        // 0.
        content.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        content.layout(0, 0, 720, content.getMeasuredHeight());
        // Draws each wheel once, as a screen would, before submit reads their values.
        for (int id : new int[]{R.id.wheelview_year, R.id.wheelview_mouth, R.id.wheelview_day}) {
            View wheel = content.findViewById(id);
            wheel.draw(new Canvas(Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        window.getContentView().findViewById(R.id.btn_submit).performClick();
        // The listener joins ints, so the stored month "02" comes back as 2.
        assertEquals("1990/2/28", chosen);
        assertFalse(window.isShowing());
    }

    @Test
    public void tappingASexReportsItAndCloses() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ChoiceWindow window = new ChoiceWindow(activity, 2);
        // The preset sex is 1 and the tap reports 2, so the value comes from the tapped button.
        window.setSex(1);
        window.setSelectListener(listener);
        window.getContentView().findViewById(R.id.choice_btn_woman).performClick();
        assertEquals("sex 2", chosen);
        assertFalse(window.isShowing());
    }
}
