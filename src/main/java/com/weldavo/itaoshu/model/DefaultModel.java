/*
 * A non-final page model with no fields, tagged TYPE_DELIVERY_ADDRESS_PAGE.
 */
package com.weldavo.itaoshu.model;

public class DefaultModel extends BasePageModel {
    public DefaultModel() {
        super(BasePageModel.TYPE_DELIVERY_ADDRESS_PAGE);
    }
}
