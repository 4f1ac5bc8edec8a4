package com.weldavo.itaoshu.model;

import java.io.Serializable;

/**
 * UserComment is Serializable without a serialVersionUID, so reshaping the class breaks reading
 * earlier serialized comments.
 */
public final class UserComment implements Serializable {
    private String nickname;
    private String userId;
    private String content;
    private String createTime;
    private String reply;
    /**
     * reply and replyTo are independent strings, and nothing here ties a reply to an existing
     * comment.
     */
    private String replyTo;
    private boolean liked;

    public UserComment() {
        // liked starts false. markLiked only ever sets it to true, and nothing in this class
        // clears it.
        this.liked = false;
    }

    /**
     * Getter: userId
     */
    public final String getUserId() {
        return this.userId;
    }

    /**
     * Setter: userId
     * @param value
     */
    public final void setUserId(String value) {
        this.userId = value;
    }

    /**
     * Getter: content
     */
    public final String getContent() {
        return this.content;
    }

    /**
     * Setter: nickname
     * @param value
     */
    public final void setNickname(String value) {
        this.nickname = value;
    }

    /**
     * Setter: content
     * @param value
     */
    public final void setContent(String value) {
        this.content = value;
    }

    /**
     * Getter: createTime
     */
    public final String getCreateTime() {
        return this.createTime;
    }

    /**
     * Setter: createTime
     * @param value
     */
    public final void setCreateTime(String value) {
        this.createTime = value;
    }

    /**
     * Getter: reply
     */
    public final String getReply() {
        return this.reply;
    }

    /**
     * Sets liked to true.
     */
    public final void markLiked() {
        this.liked = true;
    }

    /**
     * Setter: reply
     * @param value
     */
    public final void setReply(String value) {
        this.reply = value;
    }

    /**
     * Setter: replyTo
     * @param value
     */
    public final void setReplyTo(String value) {
        this.replyTo = value;
    }

}
