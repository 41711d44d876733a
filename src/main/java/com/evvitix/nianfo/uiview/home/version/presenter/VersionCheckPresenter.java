package com.evvitix.nianfo.uiview.home.version.presenter;

/**
 * Drives the version query and the jewel state indicator on the home screen.
 */
public interface VersionCheckPresenter
{
    /** Queries the latest app version from the server. */
    void checkVersion();

    /** Passes an error message on to the view. */
    void onLoadError(String errMsg);

    /** Refreshes the jewel state display based on local state. */
    void refreshJewelState();
}
