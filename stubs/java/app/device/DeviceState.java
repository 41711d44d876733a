package app.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the analytics SDK's device check (no registry serves it): a sync is blocked while
 * the device has no connected network.
 */
public class DeviceState {
    private static DeviceState instance;
    private final ConnectivityManager connectivity;

    public static synchronized DeviceState getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceState(context.getApplicationContext());
        }
        return instance;
    }

    private DeviceState(Context context) {
        connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isBlocked() {
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }
}
