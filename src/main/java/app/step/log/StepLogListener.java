package app.step.log;

import com.evvitix.bluetoothsdk.model.WenDeviceModel;

/**
 * Receives progress text from StepCounterManager, which always passes false as isUpgrade.
 */
public interface StepLogListener {

    void onLog(boolean isUpgrade, WenDeviceModel model, String log);
}
