/*
 * DFU service that DfuLauncher starts; it has no notification target activity and turns on the
 * library's debug logging.
 */
package firmware;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

public class UpgradeService extends DfuBaseService {
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return null;
    }

    @Override
    protected boolean isDebug() {
        return true;
    }
}
