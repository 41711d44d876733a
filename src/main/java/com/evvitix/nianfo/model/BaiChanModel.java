/*
 * Serializable record of one repentance entry; its public fields default to empty strings and
 * zero, so none start null.
 */
package com.evvitix.nianfo.model;

import java.io.Serializable;

/**
 * 拜产及忏悔
 */
public class BaiChanModel implements Serializable {
    public String headImage = "";
    public String name = "";
    public String repentance = "";
    public long createTime = 0;
    public long id = 0;
    public long evvitixId = 0L;
}
