/*
 * View contract for adding a record: the LoadCallback events plus a success signal.
 */
package com.evvitix.nianfo.uiview.shanyuan.baichan.view;

import com.evvitix.nianfo.callback.LoadCallback;
import com.evvitix.nianfo.model.BaiChanModel;

public interface AddBaiChanView extends LoadCallback<BaiChanModel> {

    void onAddSucceeded();
}
