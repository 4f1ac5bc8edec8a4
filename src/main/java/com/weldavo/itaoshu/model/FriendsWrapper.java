/*
 * Wraps one WBFriendsModel in a page model tagged TYPE_WB_USERS_LIST; friends stays null until
 * setFriends is called.
 */
package com.weldavo.itaoshu.model;

public final class FriendsWrapper extends BasePageModel {
    private WBFriendsModel friends;

    public FriendsWrapper() {
        super(BasePageModel.TYPE_WB_USERS_LIST);
    }

    /**
     * Getter: friends
     */
    public final WBFriendsModel getFriends() {
        return this.friends;
    }

    /**
     * Setter: friends
     * @param value
     */
    public final void setFriends(WBFriendsModel value) {
        this.friends = value;
    }

}
