/*
 * Carries no data of its own; it only marks the page as TYPE_EDIT_ORDER_MSG_PAGE.
 */
package com.weldavo.itaoshu.model;

/**
 * 编辑订单消息实体类
 */
public final class OrderMsgPageModel extends BasePageModel
{

    /**
     * 构造方法
     */
    public OrderMsgPageModel()
    {
        super(BasePageModel.TYPE_EDIT_ORDER_MSG_PAGE);
    }

}
