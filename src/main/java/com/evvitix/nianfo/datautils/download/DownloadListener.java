package com.evvitix.nianfo.datautils.download;

/**
 * Progress of a DownloadTask, reported on the main thread.
 */
public interface DownloadListener {
    void onStart();

    void onProgress(int value);

    void onSuccess(String path);

    void onFailed();

    void onCancel();
}
