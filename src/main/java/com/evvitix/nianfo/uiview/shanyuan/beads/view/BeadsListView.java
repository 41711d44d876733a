/*
 * Paged view callback for BeadsListPresenter that receives BeadsListModel lists and adds nothing
 * else.
 */
package com.evvitix.nianfo.uiview.shanyuan.beads.view;

import com.evvitix.nianfo.callback.PagedCallback;
import com.evvitix.nianfo.model.BeadsListModel;

import java.util.List;

public interface BeadsListView extends PagedCallback<List<BeadsListModel>> {
}
