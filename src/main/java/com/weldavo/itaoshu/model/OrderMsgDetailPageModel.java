/*
 * Page data for one order-message detail: it carries a single MessageGroup and reports
 * TYPE_EDIT_ORDER_MSG_DETAIL_PAGE.
 */
package com.weldavo.itaoshu.model;

import com.weldavo.itaoshu.push.message.MessageGroup;

/**
 * 订单消息详情实体类
 */
public final class OrderMsgDetailPageModel extends BasePageModel
{

    /**
     * 推送的订单消息
     */
    private MessageGroup message = null;

    /**
     * 构造方法
     */
    public OrderMsgDetailPageModel()
    {
        super(BasePageModel.TYPE_EDIT_ORDER_MSG_DETAIL_PAGE);
    }

    /**
     * 获取消息分组内容
     * @return 消息分组
     */
    public final MessageGroup getMessage()
    {
        // Null until setMessage is called, so callers reading it early get null.
        return message;
    }

    /**
     * 设置消息分组内容
     * @param message 消息分组
     */
    public final void setMessage(MessageGroup message)
    {
        this.message = message;
    }
}
