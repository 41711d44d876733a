/*
 * Runs PermissionManager's request flow under Robolectric. Permissions already granted are
 * answered at once through the callback. Missing ones start HelpActivity, whose permission result
 * is fed in by hand to drive the callback. The callback logs every call into one string, so both
 * the calls and their order are asserted.
 */
package com.elnono.permission.util.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    /**
     * JUnit builds a new test object for each test, so each test starts with an empty log.
     */
    private final StringBuilder calls = new StringBuilder();

    private final PermissionManager.PermissionCallback callback = new PermissionManager.PermissionCallback() {
        @Override
        public void onGranted() {
            calls.append("granted;");
        }

        @Override
        public void onDenied(String... permissions) {
            calls.append("denied ").append(String.join(",", permissions)).append(';');
        }

        @Override
        public void onCancelled(String... permissions) {
            calls.append("cancelled;");
        }

        @Override
        public void onRequesting(String... permissions) {
            calls.append("asking ").append(String.join(",", permissions)).append(';');
        }
    };

    @Test
    public void grantedPermissionsAreNotAskedAgain() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PermissionManager.getInstance().request(new String[]{Manifest.permission.CAMERA}, callback);
        assertEquals("granted;", calls.toString());
        // No activity was started, so a granted permission never reaches the system dialog.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void missingPermissionsAreAskedThroughHelpActivityAndARefusalReported() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        PermissionManager.getInstance().request(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, callback);
        Intent intent = shadowOf(app).getNextStartedActivity();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        // Feeds back the request code and permission list the launching intent carried, with one
        // denial for the one permission that was asked.
        help.onRequestPermissionsResult(intent.getIntExtra("requestCode", 0), intent.getStringArrayExtra("permissions"),
                new int[]{PackageManager.PERMISSION_DENIED});
        // Only the missing fine location is asked and reported denied. Coarse location, already
        // granted, appears in neither.
        assertEquals("asking " + Manifest.permission.ACCESS_FINE_LOCATION + ";denied "
                + Manifest.permission.ACCESS_FINE_LOCATION + ";", calls.toString());
    }
}
