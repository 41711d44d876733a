/*
 * Pairs a user token with its expiry time; both are set at construction and can be replaced
 * through setters. Nothing here compares expireTime with the current time.
 */
package com.evvitix.nianfo.model;

public class AuthModel {
    /**
     * 用户的token
     */
    private String userToken;
    /**
     * 过期时间
     */
    private long expireTime;

    public AuthModel(String userToken, long expireTime) {
        this.userToken = userToken;
        this.expireTime = expireTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
