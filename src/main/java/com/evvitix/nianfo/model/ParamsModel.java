/*
 * Builds the shared request map: the constructor collects client details (IP, MAC, optional device
 * id, locale, app version, device make and model) into a nested map, then adds the user id only
 * when one is stored. Every field is read once, when the object is built, so a map created before
 * a permission grant or a login keeps the earlier values.
 */
package com.evvitix.nianfo.model;

import android.os.Build;

import com.evvitix.nianfo.base.NianfoApplication;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.util.CommUtils;
import com.evvitix.nianfo.util.PermissionUtils;

import java.util.HashMap;

/**
 * Request parameter map. Each instance carries the client block under "pubInfo", plus "evvitixId"
 * when a user is stored in the database.
 */
public class ParamsModel extends HashMap<String, Object> {
    /**
     * Public and mutable, and it is the same map object stored under "pubInfo", so anything put
     * here after construction also shows up in the request map.
     */
    public HashMap<String, Object> mPubInfo = new HashMap<>();

    public ParamsModel() {
        mPubInfo.put("clientIp", CommUtils.getLocalIp());
        mPubInfo.put("clientMac", CommUtils.getWlanMac());
        // clientImei is added only when READ_PHONE_STATE is granted; otherwise the key is absent
        // from pubInfo, not present with a null value.
        if (PermissionUtils.hasPermission(android.Manifest.permission.READ_PHONE_STATE)) {
            mPubInfo.put("clientImei", CommUtils.getDeviceId(NianfoApplication.getInstance()));
        }
        // Only two values are possible: zh_CN when the app flags a Chinese locale, zh_TW for every
        // other case.
        mPubInfo.put("language", NianfoApplication.getInstance().isChineseLocale ? "zh_CN" : "zh_TW");
        mPubInfo.put("country", "CN");
        mPubInfo.put("version", CommUtils.getVersionName(NianfoApplication.getInstance()));
        mPubInfo.put("systemType", "android");
        mPubInfo.put("manufactor", Build.MANUFACTURER);
        mPubInfo.put("clientType", Build.MODEL);
        mPubInfo.put("reserv1", 3);
        // When the database holds no user, evvitixId is left out and the map carries pubInfo
        // alone.
        UserModel userModel = DatabaseHelper.getInstance().getUserModel();
        if (null != userModel) {
            put("evvitixId", userModel.getEvvitixId());
        }
        put("pubInfo", mPubInfo);
    }
}
