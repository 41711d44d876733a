/*
 * Plain holder for version and upgrade information, set and read field by field through setters
 * and getters, with no logic.
 */
package com.evvitix.nianfo.model;

public class VersionModel {

    private String description;
    private String downloadAddr;
    /**
     * forceUp and ifUpgrade are plain ints that default to 0, and nothing here gives their values
     * a meaning, so callers decide which numbers count as set.
     */
    private int forceUp;
    private int ifUpgrade;
    private String reserv1;
    private String reserv2;
    private String startPic;
    /**
     * versionCode is text, so comparing codes as strings orders them by character: for example,
     * "10" sorts before "9". Parse them to numbers before comparing.
     */
    private String versionCode;
    private String versionName;

    public String getDescription() {
        return description;
    }

    public String getDownloadAddr() {
        return downloadAddr;
    }

    public int getForceUp() {
        return forceUp;
    }

    public int getIfUpgrade() {
        return ifUpgrade;
    }

    public String getReserv1() {
        return reserv1;
    }

    public String getReserv2() {
        return reserv2;
    }

    public String getStartPic() {
        return startPic;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadAddr(String downloadAddr) {
        this.downloadAddr = downloadAddr;
    }

    public void setForceUp(int forceUp) {
        this.forceUp = forceUp;
    }

    public void setIfUpgrade(int ifUpgrade) {
        this.ifUpgrade = ifUpgrade;
    }

    public void setReserv1(String reserv1) {
        this.reserv1 = reserv1;
    }

    public void setReserv2(String reserv2) {
        this.reserv2 = reserv2;
    }

    public void setStartPic(String startPic) {
        this.startPic = startPic;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
