/*
 * Holder for a recitation goal, with title, content and cover left null until set and the counts
 * defaulting to 108 per day and 110000 in total.
 */
package com.evvitix.nianfo.model;

public class CustomCultivationModel {
    public int dailyTargetNum = 108;// 每日念佛的数量目标
    public int totalTargetNum = 110000;// 累计念佛的数量目标
    public String title;
    public String content;
    public String cover;
}
