/*
 * Screen callbacks for loading a RecordModel, plus the cover-upload result with URL and path.
 */
package com.evvitix.nianfo.uiview.lection.article.custom.view;

import com.evvitix.nianfo.callback.LoadCallback;
import com.evvitix.nianfo.model.RecordModel;

public interface CustomRecordView extends LoadCallback<RecordModel> {

    void onCoverUploaded(String url, String path);

}
