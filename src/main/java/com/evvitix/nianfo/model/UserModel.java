/*
 * Serializable holder for a user profile, read and written through getters and setters. Two groups
 * of methods convert stored values for display. Birthday is kept as epoch milliseconds and is
 * formatted or parsed as yyyy/MM/dd text through TimeUtils and SimpleDateFormat. Sex is turned
 * into localized text through the application instance's resources, and that instance must exist
 * when getSexStr is called.
 */
package com.evvitix.nianfo.model;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.NianfoApplication;
import com.evvitix.nianfo.util.TimeUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UserModel implements Serializable {

    private long beginPracticeDate;
    private long birthday;
    private int commonLevel;
    private String countryCode;
    private long createTime;
    private String fahao;
    private String headImage;
    /**
     * The field holds the list reference passed to setLabelList and stays null if that setter is
     * never called.
     */
    private List<Integer> labelList;
    private int masterLevel;
    private String phoneId;
    private String receiveAddress;
    private int sex;
    private int totalDoneNum;
    private int totalTargetNum;
    private long evvitixId;

    public long getBeginPracticeDate() {
        return beginPracticeDate;
    }

    public long getBirthday() {
        return birthday;
    }

    /**
     * A stored 0 counts as unset and yields null, so a birthday at the epoch instant itself also
     * reads as null. Any other value is formatted by TimeUtils with the yyyy/MM/dd pattern.
     */
    public String getBirthdayStr() {
        if (birthday == 0) {
            return null;
        } else {
            return TimeUtils.formatTime(birthday, "yyyy/MM/dd");
        }
    }

    public int getCommonLevel() {
        return commonLevel;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getFahao() {
        return fahao;
    }

    public String getHeadImage() {
        return headImage;
    }

    public List<Integer> getLabelList() {
        return labelList;
    }

    public int getMasterLevel() {
        return masterLevel;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public int getSex() {
        return sex;
    }

    public String getSexStr() {
        // Only 1 maps to text_man; 0, 2 or any other value maps to text_woman.
        return NianfoApplication.getInstance().getString(getSex() == 1 ? R.string.text_man : R.string.text_woman);
    }

    public int getTotalDoneNum() {
        return totalDoneNum;
    }

    public int getTotalTargetNum() {
        return totalTargetNum;
    }

    public long getEvvitixId() {
        return evvitixId;
    }

    public void setBeginPracticeDate(long beginPracticeDate) {
        this.beginPracticeDate = beginPracticeDate;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    /**
     * Parsing wraps both the pattern and the input in one space each, so the spaces match
     * literally. The result is local midnight in the default time zone, in epoch milliseconds. On
     * a parse failure the exception is swallowed and birthday keeps its old value. Null input
     * becomes the text null and also fails.
     */
    public void setBirthdayStr(String birthday) {
        try {
            Date date = new SimpleDateFormat(" " + "yyyy/MM/dd" + " ").parse(" " + birthday + " ");
            setBirthday(date.getTime());
        } catch (Exception e) {
        }
    }


    public void setCommonLevel(int commonLevel) {
        this.commonLevel = commonLevel;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFahao(String fahao) {
        this.fahao = fahao;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setLabelList(List<Integer> labelList) {
        this.labelList = labelList;
    }

    public void setMasterLevel(int masterLevel) {
        this.masterLevel = masterLevel;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTotalDoneNum(int totalDoneNum) {
        this.totalDoneNum = totalDoneNum;
    }

    public void setTotalTargetNum(int totalTargetNum) {
        this.totalTargetNum = totalTargetNum;
    }

    public void setEvvitixId(long evvitixId) {
        this.evvitixId = evvitixId;
    }
}
