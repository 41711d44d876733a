/*
 * Checks that DatabaseHelper returns what it stored and forgets it again. The first test saves a
 * user, an auth token and a role map, reads them back, and checks that resetUserData clears the
 * user, auth and jewel entries. The second checks the defaults and the mark methods of the three
 * one-time flags, the default count, and that getStringOrDefault falls back for a missing key.
 */
package com.evvitix.nianfo.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvitix.nianfo.model.AuthModel;
import com.evvitix.nianfo.model.CountModel;
import com.evvitix.nianfo.model.UserModel;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * The helper is a singleton; init binds it to this test's application before getInstance is
     * used.
     */
    private DatabaseHelper db() {
        DatabaseHelper.init(RuntimeEnvironment.getApplication());
        return DatabaseHelper.getInstance();
    }

    @Test
    public void storedObjectsComeBackAndResetForgetsTheUser() {
        DatabaseHelper db = db();
        UserModel user = new UserModel();
        user.setEvvitixId(42);
        db.saveUser(user);
        db.saveAuth(new AuthModel("token-1", 99));
        HashMap<String, Object> roles = new HashMap<>();
        roles.put("300", "法师");
        db.saveRoleMaps(roles);
        assertEquals(42, db.getUserModel().getEvvitixId());
        assertEquals("token-1", db.getAuthModel().getUserToken());
        assertEquals("法师", db.getRoleMaps().get("300"));

        // One reset clears all three user-bound objects, including the jewel, which this test
        // never saved.
        db.resetUserData();
        assertNull(db.getUserModel());
        assertNull(db.getAuthModel());
        assertNull(db.getJewelModel());
    }

    @Test
    public void flagsAndDefaults() {
        DatabaseHelper db = db();
        // With nothing stored, each show flag starts true and each mark call turns it false.
        assertTrue(db.shouldShowPrivacy());
        db.markPrivacyShown();
        assertFalse(db.shouldShowPrivacy());
        assertTrue(db.needsPhoneCounterTeach());
        db.markPhoneCounterTaught();
        assertFalse(db.needsPhoneCounterTeach());
        assertTrue(db.shouldShowZhuTeach());
        db.markZhuCounterTaught();
        assertFalse(db.shouldShowZhuTeach());

        CountModel count = db.getCountModel();
        // The default count's number is 13 before anything is saved.
        assertEquals(13, count.getNumber());
        // The third constructor argument is the value getNumber returns, here 108.
        db.saveCount(new CountModel(2, 3, 108));
        assertEquals(108, db.getCountModel().getNumber());
        assertEquals("x", db.getStringOrDefault("missing", "x"));
    }
}
