/*
 * A TaskCallback whose start, result and cancel callbacks all do nothing, for callers that must
 * pass a listener but ignore every event.
 */
package com.evvitix.nianfo.datautils;

/**
 * 空的任务监听器
 */
public class EmptyTaskListener implements TaskCallback {

    @Override
    public void onTaskStarted(TaskType taskType) {

    }

    @Override
    public void onTaskResult(TaskType taskType, Object result, boolean isCache) {

    }

    @Override
    public void onTaskCancelled(TaskType taskType) {

    }

}
