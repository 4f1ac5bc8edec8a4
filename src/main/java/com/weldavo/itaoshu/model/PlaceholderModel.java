/*
 * A page model with no fields that only tags itself TYPE_USER_PAGE.
 */
package com.weldavo.itaoshu.model;

public final class PlaceholderModel extends BasePageModel {
    public PlaceholderModel() {
        super(BasePageModel.TYPE_USER_PAGE);
    }
}
