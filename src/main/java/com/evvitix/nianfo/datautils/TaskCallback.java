package com.evvitix.nianfo.datautils;

/**
 * Receives one TaskRunner request: started on the caller's thread, the result (a JSONObject,
 * a Throwable, or the UserModel of a login) on the main thread.
 */
public interface TaskCallback {

    void onTaskStarted(TaskType type);

    void onTaskResult(TaskType type, Object result, boolean cancelled);

    void onTaskCancelled(TaskType type);
}
