package com.evvitix.nianfo.uiview.home.version.presenter;

/**
 * Drives the version query and the jewel state indicator on the home screen.
 */
public interface VersionCheckPresenter
{
    /** Queries the latest app version from the server. */
    void checkVersion();

    /** Has the view open the app download page at url. */
    void openDownloadPage(String url);

    /** Refreshes the jewel state display based on local state. */
    void refreshJewelState();
}
