/*
 * Two actions the settings screen triggers: saving edited user fields and uploading an avatar
 * file.
 */
package com.evvitix.nianfo.uiview.mine.usersettings.presenter;

import com.evvitix.nianfo.model.UserModel;

public interface SettingsCallback {

    void onUserInfoUpdated(UserModel user);

    void onAvatarUploaded(long userId, String avatarPath);
}
