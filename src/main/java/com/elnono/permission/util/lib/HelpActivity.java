/*
 * Serves as a short-lived screen that requests runtime permissions named in its launching intent
 * and hands the outcome to the PermissionManager singleton before closing. The "permissions"
 * string-array extra and the "requestCode" int extra (42 when absent) feed the request, which is
 * made on first creation and for each new intent.
 */
package com.elnono.permission.util.lib;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

/**
 * 只是一个辅助的activity用于申请权限
 */
public class HelpActivity extends Activity {

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions(Intent intent) {
        String[] permissions = intent.getStringArrayExtra("permissions");
        int requestCode = intent.getIntExtra("requestCode", 42);
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated, so the request already issued
        // by the first instance is not repeated.
        if (savedInstanceState == null) {
            requestPermissions(getIntent());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        requestPermissions(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Closing right after forwarding the result keeps this helper from staying on the back
        // stack.
        finish();
    }
}
