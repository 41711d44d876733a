/*
 * Describes one prayer activity: its listing fields (title, time span, cover, URL, participant
 * count), plus lection, experience, comment-state, article and comment-list details. Only sign and
 * the eight listing fields are stored in the local table through PrayerActivitySpreadModelDao,
 * which reads rows back through the nine-argument constructor. Every other field therefore comes
 * back as null or 0 after a load. createSign derives the row key from activityId, so activityId
 * must be set before it is called.
 */
package com.evvitix.nianfo.model;

import com.evvitix.nianfo.util.SignUtils;

import java.io.Serializable;
import java.util.List;

public class PrayerActivitySpreadModel implements Serializable {
    /**
     * A fixed value of 42 keeps serialized copies loadable across builds as long as the field
     * types stay compatible; Java serialization accepts it with package access.
     */
    static final long serialVersionUID = 42L;
    /**
     * The database primary key. It must be non-null before insert, so set it with createSign or
     * setSign first.
     */
    private String sign;
    //活动ID
    private int activityId;
    //类型
    private int type;
    //活动标题
    private String activityTitle;
    //开始时间
    private long startTime;
    //结束时间
    private long endTime;
    //活动封面
    private String activityCover;
    //URL
    private String url;
    //已有多少人参与
    private int activityState;

    //活动描述
    private String activityDesc;
    //功课ID
    private int lectionId;
    //功课标题
    private String activityLectionTitle;
    //功课副标题
    private String lectionTitle;
    //功课佛号
    private String activityLectionBuddhist;
    //功课佛号
    private String buddhist;
    //功课功德
    private String fahao;
    //状态:已参与0,未参与1
    private int state;
    //感悟ID
    private int experienceId;
    //感悟
    private String experience;
    //评论状态:已评论1,未评论0
    private int ifCommented;
    //活动文章
    private ArticleModel articleModel;
    //精选评论列表
    private List<CommentModel> commentList;

    /**
     * Leaves every field at null or 0, including sign and activityId.
     */
    public PrayerActivitySpreadModel() {
    }

    public void createSign(){
        // Passes the decimal text of activityId to SignUtils.sign and stores the result as the
        // key; for activityId 7 the input is "7", and with activityId still at 0 it is "0".
        setSign(SignUtils.sign(String.valueOf(getActivityId())));
    }

    public String getActivityCover() {
        return activityCover;
    }

    public String getActivityDesc() {
        return activityDesc;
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

    public int getActivityState() {
        return activityState;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public ArticleModel getArticleModel() {
        return articleModel;
    }

    public String getBuddhist() {
        return buddhist;
    }

    /**
     * Returns the list object the setter received, not a copy, and null until it is set; like the
     * other detail fields, it is never stored by the DAO.
     */
    public List<CommentModel> getCommentList() {
        return commentList;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getExperience() {
        return experience;
    }

    public int getExperienceId() {
        return experienceId;
    }

    public String getFahao() {
        return fahao;
    }

    public int getIfCommented() {
        return ifCommented;
    }

    public int getLectionId() {
        return lectionId;
    }

    public String getLectionTitle() {
        return lectionTitle;
    }

    public String getSign() {
        return sign;
    }


    public long getStartTime() {
        return startTime;
    }

    /**
     * Reads 0 when never set, which the field's own note maps to joined; since the DAO does not
     * store this column, every loaded model reads 0 here until setState runs.
     */
    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setActivityCover(String activityCover) {
        this.activityCover = activityCover;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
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

    public void setActivityState(int activityState) {
        this.activityState = activityState;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public void setArticleModel(ArticleModel articleModel) {
        this.articleModel = articleModel;
    }

    public void setBuddhist(String buddhist) {
        this.buddhist = buddhist;
    }

    public void setCommentList(List<CommentModel> commentList) {
        this.commentList = commentList;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public void setExperienceId(int experienceId) {
        this.experienceId = experienceId;
    }

    public void setFahao(String fahao) {
        this.fahao = fahao;
    }

    public void setIfCommented(int ifCommented) {
        this.ifCommented = ifCommented;
    }

    public void setLectionId(int lectionId) {
        this.lectionId = lectionId;
    }

    public void setLectionTitle(String lectionTitle) {
        this.lectionTitle = lectionTitle;
    }

    /**
     * On an entity that has already been stored, changing sign changes its key, so a later update
     * by the DAO targets the row with the new key, not the row it was read from.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Takes exactly the nine stored columns, in the DAO's column order;
     * PrayerActivitySpreadModelDao.readEntity calls it with cursor values and leaves the remaining
     * fields at null or 0.
     */
    public PrayerActivitySpreadModel(String sign, int activityId, int type,
            String activityTitle, long startTime, long endTime,
            String activityCover, String url, int activityState) {
        this.sign = sign;
        this.activityId = activityId;
        this.type = type;
        this.activityTitle = activityTitle;
        this.startTime = startTime;
        this.endTime = endTime;
        this.activityCover = activityCover;
        this.url = url;
        this.activityState = activityState;
    }
}
