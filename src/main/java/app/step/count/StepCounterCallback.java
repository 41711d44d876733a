/*
 * Interface through which StepCounterManager reports device step-counter results: the start time,
 * support check, total steps, frame count, per-frame steps and dated day records.
 */
package app.step.count;

import com.evvitix.bluetoothsdk.model.SleepDayStep;
import com.evvitix.bluetoothsdk.model.TimeSpan;

import java.util.List;

public interface StepCounterCallback {

    /**
     * 设备的计步功能开始时间
     */
    void onStartTime(long startTime);

    /**
     * 查询到的计步总数
     */
    void onTotalSteps(int totalStep);

    /**
     * 是否支持计步
     * @param isSupport 是否支持计步
     */
    void onSupportResult(boolean isSupport);

    /**
     * 查询到的总帧数
     */
    void onFrameCount(int totalFrame);

    /**
     * 查询到的每帧的步数
     */
    void onFrameSteps(int frame, TimeSpan timeSpan);

    /**
     * Called once the per-record step reply for the last record arrives, with the list built from
     * the record-list reply.
     */
    void onRecords(List<SleepDayStep> stepList);
}
