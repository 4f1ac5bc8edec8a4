/*
 * Groups lists of FavoriteItemModel under Date keys, in a page model tagged TYPE_FAVORITE_PAGE,
 * with two counts held beside the map.
 */
package com.weldavo.itaoshu.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

public final class FavoriteGroups extends BasePageModel {
    private int favoriteCount;
    private int groupCount;
    /**
     * Because this is a LinkedHashMap, iteration returns the groups in the order their dates were
     * first put. The map is held by reference as set.
     */
    private LinkedHashMap<Date, ArrayList<FavoriteItemModel>> favorites;

    public FavoriteGroups() {
        super(BasePageModel.TYPE_FAVORITE_PAGE);
    }

    /**
     * Getter: favorites
     */
    public final LinkedHashMap<Date, ArrayList<FavoriteItemModel>> getFavorites() {
        return this.favorites;
    }

    /**
     * Setter: favorites
     * @param value
     */
    public final void setFavorites(LinkedHashMap<Date, ArrayList<FavoriteItemModel>> value) {
        this.favorites = value;
    }

    /**
     * Getter: favoriteCount
     */
    public final int getFavoriteCount() {
        // favoriteCount and groupCount have no setters and are never assigned here, so both read 0
        // and are not derived from the map.
        return this.favoriteCount;
    }

    /**
     * Getter: groupCount
     */
    public final int getGroupCount() {
        return this.groupCount;
    }

}
