/*
 * A page model with no fields, tagged TYPE_EDIT_CATEGORY_PAGE at construction.
 */
package com.weldavo.itaoshu.model;

public final class NullModel extends BasePageModel {
    public NullModel() {
        super(BasePageModel.TYPE_EDIT_CATEGORY_PAGE);
    }
}
