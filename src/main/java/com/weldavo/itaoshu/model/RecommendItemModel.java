package com.weldavo.itaoshu.model;

import java.io.Serializable;

/**
 * One recommending user. praiseCount and recommendBookCount read 0 until set, and nothing checks
 * them for negative values.
 */
public final class RecommendItemModel implements Serializable {

    private long id;

    private String userName;

    private String userImageUrl;

    /**
     * Title of the book this user last recommended, shown in the row's intro line.
     */
    private String lastBookName;

    private String lastBookIconUrl;

    private String lastRecommendTime;

    private int praiseCount;

    private int recommendBookCount;

    public final long getId() {
        return id;
    }

    public final void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    /**
     * id is the user's numeric id and reads 0 until set.
     */
    public final void setId(long id) {
        this.id = id;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final String getUserName() {
        return userName;
    }

    public final void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    public final void setRecommendBookCount(int recommendBookCount) {
        this.recommendBookCount = recommendBookCount;
    }

    public final String getUserImageUrl() {
        return userImageUrl;
    }

    public final void setLastBookName(String lastBookName) {
        this.lastBookName = lastBookName;
    }

    public final int getPraiseCount() {
        return praiseCount;
    }

    public final void setLastBookIconUrl(String lastBookIconUrl) {
        this.lastBookIconUrl = lastBookIconUrl;
    }

    public final int getRecommendBookCount() {
        return recommendBookCount;
    }

    public final void setLastRecommendTime(String lastRecommendTime) {
        this.lastRecommendTime = lastRecommendTime;
    }

    public final String getLastBookName() {
        return lastBookName;
    }

    public final String getLastRecommendTime() {
        return lastRecommendTime;
    }

}
