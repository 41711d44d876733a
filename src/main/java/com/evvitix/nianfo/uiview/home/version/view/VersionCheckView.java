package com.evvitix.nianfo.uiview.home.version.view;

import com.evvitix.nianfo.model.VersionModel;

/**
 * In VersionCheckPresenterImpl every showLoading is followed by hideLoading once the query
 * returns.
 */
public interface VersionCheckView
{
    void showLoading();

    void openDownloadPage(String url);

    void hideLoading();

    /** Shows the latest app version returned from the server. */
    void showVersion(VersionModel model);

    /** Shows or hides the jewel state indicator. */
    void showJewelState(boolean show);
}
