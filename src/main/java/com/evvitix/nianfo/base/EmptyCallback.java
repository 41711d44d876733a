/*
 * Do-nothing DownloadListener; callers override only the start, progress, success, failure or
 * cancel events they need.
 */
package com.evvitix.nianfo.base;

import com.evvitix.nianfo.datautils.download.DownloadListener;

public class EmptyCallback implements DownloadListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int value) {

    }

    @Override
    public void onSuccess(String path) {

    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onCancel() {

    }
}
