package app.store;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the analytics SDK's device key (no registry serves it): the Android id.
 */
public class ConfigUtils {
    public static String getKey(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
