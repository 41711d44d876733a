/*
 * Keeps one shared manager that reduces a permission list to the ones not yet granted and sends
 * only those to HelpActivity under a fresh request code. The callback waits in callbacks under
 * that code until onRequestPermissionsResult receives the same code, and is then removed. Exactly
 * one of onGranted, onDenied or onCancelled follows for each answered request, and onRequesting
 * always comes first.
 */
package com.elnono.permission.util.lib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import com.evvitix.nianfo.base.NianfoApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions. Those already granted are not asked again; the rest are asked
 * through HelpActivity, which hands the user's answer back to onRequestPermissionsResult.
 */
public class PermissionManager {

    public interface PermissionCallback {
        /** Every permission asked for is granted. */
        void onGranted();

        /** The user refused these. */
        void onDenied(String... permissions);

        /** The request ended without an answer (the system returned no results). */
        void onCancelled(String... permissions);

        /** These are about to be asked for. */
        void onRequesting(String... permissions);
    }

    private static PermissionManager instance;
    private final SparseArray<PermissionCallback> callbacks = new SparseArray<PermissionCallback>();
    /**
     * Codes start at 1 and only increase, so requests that are waiting at the same time never
     * share a key in callbacks.
     */
    private int nextRequestCode = 1;

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public void request(String[] permissions, PermissionCallback callback) {
        // This is the application context rather than an activity, which is why the intent below
        // needs FLAG_ACTIVITY_NEW_TASK.
        Context context = NianfoApplication.getInstance();
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permissions array also ends here: onGranted runs, nothing is asked and no
        // activity starts.
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        String[] asked = missing.toArray(new String[0]);
        int requestCode = nextRequestCode++;
        // The callback is stored before the activity starts, so the result can find it even if it
        // comes back quickly.
        callbacks.put(requestCode, callback);
        callback.onRequesting(asked);
        context.startActivity(new Intent(context, HelpActivity.class)
                .putExtra("permissions", asked)
                .putExtra("requestCode", requestCode)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = callbacks.get(requestCode);
        // A code that is unknown or was already answered is ignored.
        if (callback == null) {
            return;
        }
        callbacks.remove(requestCode);
        // Empty results mean the request was interrupted, and onCancelled receives the permissions
        // exactly as they were passed in.
        if (grantResults.length == 0) {
            callback.onCancelled(permissions);
            return;
        }
        List<String> denied = new ArrayList<String>();
        // permissions and grantResults are matched by index: {CAMERA, LOCATION} with results
        // {GRANTED, DENIED} gives onDenied(LOCATION).
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted();
        } else {
            callback.onDenied(denied.toArray(new String[0]));
        }
    }
}
