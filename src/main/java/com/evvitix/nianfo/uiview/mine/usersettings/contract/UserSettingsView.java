/*
 * User settings screen contract: load callbacks delivering a UserModel, plus showing an uploaded
 * avatar.
 */
package com.evvitix.nianfo.uiview.mine.usersettings.contract;

import com.evvitix.nianfo.callback.LoadCallback;
import com.evvitix.nianfo.model.UserModel;

public interface UserSettingsView extends LoadCallback<UserModel> {

    void showAvatar(String avatarUrl, String avatarPath);
}
