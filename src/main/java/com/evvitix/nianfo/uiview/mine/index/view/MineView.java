/*
 * Display callbacks the presenter uses to show a record or an error.
 */
package com.evvitix.nianfo.uiview.mine.index.view;

import com.evvitix.nianfo.model.RecordModel;

public interface MineView {
    void showRecord(RecordModel model);
    void showError(int code, String error);
}
