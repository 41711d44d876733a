/*
 * Do-nothing StepCounterCallback: every method ignores its arguments. A caller subclasses it and
 * overrides only the total-step, frame, start-time, record, frame-count or iBeacon-support
 * callbacks it needs.
 */
package com.evvitix.nianfo.base;

import app.step.count.StepCounterCallback;

import com.evvitix.bluetoothsdk.model.SleepDayStep;
import com.evvitix.bluetoothsdk.model.TimeSpan;

import java.util.List;

public class EmptyDeviceCallback implements StepCounterCallback {
    @Override
    public void onTotalSteps(int steps) {

    }

    @Override
    public void onFrameSteps(int steps, TimeSpan frameSpan) {

    }

    @Override
    public void onStartTime(long time) {

    }

    @Override
    public void onRecords(List<SleepDayStep> list) {

    }

    @Override
    public void onSupportResult(boolean isSupportIbeacon) {

    }

    @Override
    public void onFrameCount(int frameCount) {

    }
}
