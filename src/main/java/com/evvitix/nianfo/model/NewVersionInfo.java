/*
 * Public-field record of an available app update: version code and name, an int upgrade flag and a
 * string force flag, download and local APK paths, an md5 string, a MAC address and a start
 * picture.
 */
package com.evvitix.nianfo.model;

import java.io.Serializable;

public class NewVersionInfo implements Serializable {
    public String versionCode;//新版本号
    public String versionName;//新版本名称
    public int ifUpgrade;//是否升级
    public String downloadAddr;//下载地址
    public String description;//升级描述
    public String localPath;//本地保存的APK路径

    public String md5;
    public String macAddress;
    public String forceUp;//是否强制更新
    public String startPic;
}
