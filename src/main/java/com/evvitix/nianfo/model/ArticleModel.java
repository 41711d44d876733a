/*
 * Represents one chanting lesson or article, with display data plus practice counters: targets and
 * completed counts for today and overall. ArticleModelDao persists thirteen of its fields and uses
 * sign as the primary key, so createSign or setSign must run before an instance is stored.
 * compareTo orders instances newest first by posttime.
 */
package com.evvitix.nianfo.model;

import android.support.annotation.NonNull;

import com.evvitix.nianfo.util.SignUtils;

import java.io.Serializable;

public class ArticleModel implements Comparable<ArticleModel>, Serializable {
    /**
     * Fixed serialVersionUID; changing it makes previously serialized instances fail to
     * deserialize.
     */
    static final long serialVersionUID = 0x29;

    private int id;
    private String title;
    private String author;
    private String url;
    private String cover;
    /**
     * These defaults apply only through the no-argument constructor; the full constructor and
     * ArticleModelDao.readEntity overwrite them.
     */
    private int countTarget = 110000;
    private int todayTarget = 108;
    private int todayCompleted;
    private int countCompleted;
    /**
     * Defaults to the moment of creation, so a new instance sorts ahead of older ones under
     * compareTo.
     */
    private long posttime = System.currentTimeMillis();
    private int recordId;

    private String prayerWord;//修法词
    
    /**
     * 课程类型
     */
    private int lectionType = 0;

    /**
     * These fields, down to offlineNum, have no column in ARTICLE_MODEL, so they are lost when an
     * entity is written to the database and read back.
     */
    private String commNums;
    private String viewNums;
    private String authorHead;
    private String cateName;
    private String intro;
    private int offlineNum;

    /**
     * 签名
     */
    private String sign;

    /**
     * 念佛功课的内容信息
     */
    private String content;

    /**
     * Takes exactly the thirteen persisted fields in column order; ArticleModelDao.readEntity
     * builds instances through it, so the fields without a column start null or zero.
     */
    public ArticleModel(int id, String title, String cover, int countTarget,
                        int todayTarget, int todayCompleted, int countCompleted, long posttime,
                        int recordId, String prayerWord, int lectionType, String sign,
                        String content) {
        this.id = id;
        this.title = title;
        this.cover = cover;
        this.countTarget = countTarget;
        this.todayTarget = todayTarget;
        this.todayCompleted = todayCompleted;
        this.countCompleted = countCompleted;
        this.posttime = posttime;
        this.recordId = recordId;
        this.prayerWord = prayerWord;
        this.lectionType = lectionType;
        this.sign = sign;
        this.content = content;
    }

    public ArticleModel() {
    }

    /**
     * Orders by posttime descending: with posttimes 200 and 100, the 200 instance returns -1 and
     * sorts first, and equal times return 0. Comparing rather than subtracting keeps a large gap
     * between two long times from overflowing an int result.
     */
    @Override
    public int compareTo(@NonNull ArticleModel another) {
        if (this.getPosttime() > another.getPosttime())
            return -1;
        else if (this.getPosttime() == another.getPosttime())
            return 0;
        else
            return 1;
    }

    public String getAuthor() {
        return author;
    }

    public String getCommNums() {
        return commNums;
    }

    public String getAuthorHead() {
        return authorHead;
    }

    public String getCateName() {
        return cateName;
    }

    public String getIntro() {
        return intro;
    }

    public int getOfflineNum() {
        return offlineNum;
    }

    public String getContent() {
        return content;
    }

    public int getCountCompleted() {
        return countCompleted;
    }

    public int getCountTarget() {
        return countTarget;
    }

    public String getCover() {
        return cover;
    }

    public int getId() {
        return id;
    }

    public String getPrayerWord() {
        return prayerWord;
    }

    public int getLectionType() {
        return lectionType;
    }

    public long getPosttime() {
        return posttime;
    }

    public int getRecordId() {
        return recordId;
    }

    public int getTodayCompleted() {
        return todayCompleted;
    }

    public int getTodayTarget() {
        return todayTarget;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getViewNums() {
        return viewNums;
    }

    public String getSign() {
        return sign;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorHead(String authorHead) {
        this.authorHead = authorHead;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setCommNums(String commNums) {
        this.commNums = commNums;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountCompleted(int countCompleted) {
        this.countCompleted = countCompleted;
    }

    public void setCountTarget(int countTarget) {
        this.countTarget = countTarget;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLectionType(int lectionType) {
        this.lectionType = lectionType;
    }

    public void setOfflineNum(int offlineNum) {
        this.offlineNum = offlineNum;
    }

    public void setPosttime(long posttime) {
        this.posttime = posttime;
    }

    public void setPrayerWord(String prayerWord) {
        this.prayerWord = prayerWord;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setTodayCompleted(int todayCompleted) {
        this.todayCompleted = todayCompleted;
    }

    public void setTodayTarget(int todayTarget) {
        this.todayTarget = todayTarget;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setViewNums(String viewNums) {
        this.viewNums = viewNums;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * 创建签名
     */
    public void createSign() {
        // The signature is derived from the id alone, so call this after setId; a later id change
        // leaves the old sign, which ArticleModelDao uses as the primary key, in place.
        String sign = SignUtils.sign(String.valueOf(getId()));
        setSign(sign);
    }
}
