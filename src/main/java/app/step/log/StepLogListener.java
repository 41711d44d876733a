package app.step.log;

import com.evvitix.bluetoothsdk.model.WenDeviceModel;

/**
 * Receives progress text from StepCounterManager, which always passes false as isReleaseMode.
 */
public interface StepLogListener {

    void onLog(boolean isReleaseMode, WenDeviceModel model, String log);
}
