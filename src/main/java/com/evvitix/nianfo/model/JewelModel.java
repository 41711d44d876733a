/*
 * Serializable record of a bead device: its battery power, name, icon index or path, firmware
 * version, Bluetooth address, creation time, serial number and whether it supports step counting.
 */
package com.evvitix.nianfo.model;

import java.io.Serializable;

public class JewelModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized objects readable across builds as long as the
     * fields stay compatible.
     */
    static final long serialVersionUID = 42L;

    /**
     * Starts at 0 rather than unset, so a new model reports no charge until setPower runs.
     */
    private int power = 0;// 电量
    private String name;// 珠名
    private int icon;// 珠image
    private String iconPath;// 珠image
    private String version; // 固件版本号
    private String address; // 蓝牙地址
    private long createTime;// 创建时间
    private String serialNum;//  佛珠序列号

    private boolean supportStep;// 是否支持步数记录。

    public String getAddress() {
        return address;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * An index greater than ResModel.JEWEL_ICONS.length falls back to 0. For example, with a
     * 5-entry array a stored 6 returns 0, while a stored 3 returns 3.
     */
    public int getIcon() {
        if (icon > ResModel.JEWEL_ICONS.length) {
            return 0;
        }
        return icon;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getName() {
        return name;
    }

    public int getPower() {
        return power;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public boolean getSupportStep() {
        return supportStep;
    }

    public String getVersion() {
        return version;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Stores any int. The range check happens only when getIcon reads the value.
     */
    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public void setSupportStep(boolean supportStep) {
        this.supportStep = supportStep;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
