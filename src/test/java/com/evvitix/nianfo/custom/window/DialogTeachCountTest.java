/*
 * Checks that the phone counter tutorial dialog appears only once. Showing it clears the stored
 * flag right away, its close button dismisses it, and a second show call opens no new dialog. The
 * flag lives in the shared DatabaseHelper, so it is reset before and after the test.
 */
package com.evvitix.nianfo.custom.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.helper.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogTeachCountTest {

    /**
     * The helper is a process-wide singleton, so the flag is put back for the other tests.
     */
    @Before
    @After
    public void forgetTutorial() {
        // init must come before getInstance. Writing "0" under the tutorial key makes
        // needsPhoneCounterTeach true again.
        DatabaseHelper.init(RuntimeEnvironment.getApplication());
        DatabaseHelper.getInstance().saveData("phone_counter_teach", "0");
    }

    @Test
    public void tutorialShowsOnceAndClosesFromItsButton() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Companion is how Java code reaches a Kotlin companion object's method.
        DialogTeachCount.Companion.show(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The flag is cleared on showing, before the user closes the dialog.
        assertFalse(DatabaseHelper.getInstance().needsPhoneCounterTeach());
        dialog.findViewById(R.id.close_btn).performClick();
        assertFalse(dialog.isShowing());

        DialogTeachCount.Companion.show(activity);
        // The latest dialog is still the first one, so the second show call built nothing.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }
}
