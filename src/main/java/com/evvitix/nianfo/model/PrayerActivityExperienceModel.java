/*
 * Holds the experience text written for one prayer activity, alongside that activity's cover,
 * titles and lection fields. It is built either empty or from an activity id and the text, and
 * everything else is filled through setters. experienceId alone has a separate unset state, while
 * callers still read it as an int.
 */
package com.evvitix.nianfo.model;

public class PrayerActivityExperienceModel {
    //活动ID
    private int activityId;
    //活动封面
    private String activityCover;
    //活动标题
    private String activityTitle;
    //功课标题
    private String activityLectionTitle;
    //功课佛号
    private String activityLectionBuddhist;
    //功课功德
    private String fahao;
    /**
     * Set by the two-argument constructor or setExperience, and null otherwise.
     */
    private String experience;
    /**
     * Boxed Integer, so it stays null until set. getExperienceId returns 0 while it is null.
     */
    private Integer experienceId;
    /**
     * A primitive int that reads 0 until set; PrayerActivitySpreadModel documents 1 as commented
     * and 0 as not commented for its field of the same name.
     */
    private int ifCommented;

    /**
     * Leaves every field at its default: null for the strings and experienceId, 0 for activityId
     * and ifCommented.
     */
    public PrayerActivityExperienceModel() {
    }

    public String getActivityCover() {
        return activityCover;
    }

    public int getActivityId() {
        return activityId;
    }

    public String getActivityLectionBuddhist() {
        return activityLectionBuddhist;
    }

    public String getActivityLectionTitle() {
        return activityLectionTitle;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public String getExperience() {
        return experience;
    }

    public int getExperienceId() {
        // Example: an object from the two-argument constructor returns 0 here, and after
        // setExperienceId(12) it returns 12.
        return experienceId == null ? 0 : experienceId;
    }

    public String getFahao() {
        return fahao;
    }

    public int getIfCommented() {
        return ifCommented;
    }

    public void setActivityCover(String activityCover) {
        this.activityCover = activityCover;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setActivityLectionBuddhist(String activityLectionBuddhist) {
        this.activityLectionBuddhist = activityLectionBuddhist;
    }

    public void setActivityLectionTitle(String activityLectionTitle) {
        this.activityLectionTitle = activityLectionTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    /**
     * Autoboxes the int, so once this has run the field is never null again; this class offers no
     * way back to the unset state.
     */
    public void setExperienceId(int experienceId) {
        this.experienceId = experienceId;
    }

    public void setFahao(String fahao) {
        this.fahao = fahao;
    }

    public void setIfCommented(int ifCommented) {
        this.ifCommented = ifCommented;
    }

    /**
     * Sets only activityId and experience. experienceId stays null, so getExperienceId returns 0
     * until setExperienceId has run.
     */
    public PrayerActivityExperienceModel(int activityId, String experience) {
        this.activityId = activityId;
        this.experience = experience;
    }
}
