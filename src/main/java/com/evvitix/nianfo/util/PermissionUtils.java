/*
 * Checks a runtime permission against the application context, so no Activity is needed. It is
 * true only for PERMISSION_GRANTED.
 */
package com.evvitix.nianfo.util;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.evvitix.nianfo.base.NianfoApplication;

public class PermissionUtils {

    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(NianfoApplication.getInstance(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
