package com.evvitix.nianfo.uiview.app.startup.presenter;

import com.evvitix.nianfo.loader.Loader;

/**
 * Adds delayed navigation to the load and cancel inherited from Loader.
 */
public interface StartupPresenter extends Loader
{
    /** Navigates to the main screen after the given delay. */
    void navigateAfterDelay(long delayMs);
}
