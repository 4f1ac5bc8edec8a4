package com.weldavo.itaoshu.model;

import java.util.List;

/**
 * 订单详情实体类
 */
public final class OrderDetailModel extends BasePageModel
{

    /**
     * 订单编号
     */
    private long orderId;

    /**
     * 外部编号
     */
    private String orderNo;

    /**
     * 图书名
     */
    private String bookName;

    /**
     * 图书封面
     */
    private String bookCover;

    /**
     * 订单状态
     */
    private String status;

    /**
     * 价格
     */
    private String price;

    /**
     * 地址
     */
    private String address;

    /**
     * 省份、城市
     */
    private String city;

    /**
     * 优惠
     */
    private int discount;

    /**
     * 数量
     */
    private int quantity;

    /**
     * 发表日期
     */
    private String createTime;

    /**
     * 电话
     */
    private String phone;

    /**
     * 收货人
     */
    private String receiver;

    /**
     * 物流信息
     */
    private String trackingNo;

    /**
     * 备注
     */
    private String remark;

    /**
     * 支付方式
     */
    private String payMethod;

    /**
     * 附加说明
     */
    private String extra;

    /**
     * 商品列表
     */
    private List<BookInfo> items;

    /**
     * 构造方法
     */
    public OrderDetailModel()
    {
        // Each order detail is itself a page model of TYPE_ORDERDETAIL_PAGE, so it can be shown on
        // its own or held in a TopicListModel list. It inherits Serializable, so the items list
        // and its BookInfo entries must also be serializable for writing it out to succeed.
        super(BasePageModel.TYPE_ORDERDETAIL_PAGE);
    }

    /**
     * 获取订单状态
     * 
     * @return status 订单状态
     */
    public final String getStatus()
    {
        return status;
    }

    /**
     * 设置数量
     * 
     * @param quantity 数量
     */
    public final void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }

    /**
     * 设置订单编号
     * 
     * @param orderId 订单编号
     */
    public final void setOrderId(long orderId)
    {
        // orderId is the numeric key and orderNo a separate text value. Neither is derived from
        // the other, and setting one leaves the other unchanged.
        this.orderId = orderId;
    }

    /**
     * 设置外部编号
     * 
     * @param orderNo 外部编号
     */
    public final void setOrderNo(String orderNo)
    {
        this.orderNo = orderNo;
    }

    /**
     * 设置商品列表
     * 
     * @param items 商品列表
     */
    public final void setItems(List<BookInfo> items)
    {
        // Stores the caller's list itself. getItems returns that same list, or null if this was
        // never called.
        this.items = items;
    }

    /**
     * 获取商品价格
     * 
     * @return price 商品价格
     */
    public final String getPrice()
    {
        // price is text, not a number, so callers must parse it before any arithmetic and handle
        // text that does not parse.
        return price;
    }

    /**
     * 设置优惠
     * 
     * @param discount 优惠
     */
    public final void setDiscount(int discount)
    {
        // discount and quantity are plain ints with no range check. Zero or negative values are
        // kept as given.
        this.discount = discount;
    }

    /**
     * 设置图书名
     * 
     * @param bookName 图书名
     */
    public final void setBookName(String bookName)
    {
        this.bookName = bookName;
    }

    /**
     * 获取发布时间
     * 
     * @return createTime 发布时间
     */
    public final String getCreateTime()
    {
        return createTime;
    }

    /**
     * 设置图片封面
     * 
     * @param bookCover 图片封面
     */
    public final void setBookCover(String bookCover)
    {
        this.bookCover = bookCover;
    }

    /**
     * 获取支付方式
     * 
     * @return payMethod 支付方式
     */
    public final String getPayMethod()
    {
        return payMethod;
    }

    /**
     * 设置订单状态
     * 
     * @param status 订单状态
     */
    public final void setStatus(String status)
    {
        // status is free text, and no set of allowed values is checked here.
        this.status = status;
    }

    /**
     * 获取收货人
     * 
     * @return receiver 收货人
     */
    public final String getReceiver()
    {
        return receiver;
    }

    /**
     * 设置商品价格
     * @param price 商品价格
     */
    public final void setPrice(String price)
    {
        this.price = price;
    }

    /**
     * 获取联系电话
     * @return phone 联系电话
     */
    public final String getPhone()
    {
        return phone;
    }

    /**
     * 设置发布时间
     * @param createTime 发布时间
     */
    public final void setCreateTime(String createTime)
    {
        // createTime is kept as received text, and no format is enforced.
        this.createTime = createTime;
    }

    /**
     * 获取图书数量
     * @return quantity 图书数量
     */
    public final int getQuantity()
    {
        return quantity;
    }

    /**
     * 设置支付方式
     * @param payMethod 支付方式
     */
    public final void setPayMethod(String payMethod)
    {
        this.payMethod = payMethod;
    }

    /**
     * 获取优惠
     * @return discount 优惠
     */
    public final int getDiscount()
    {
        return discount;
    }

    /**
     * 设置物流单号
     * @param trackingNo 物流单号
     */
    public final void setTrackingNo(String trackingNo)
    {
        this.trackingNo = trackingNo;
    }

    /**
     * 获取省市
     * @return city 省市
     */
    public final String getCity()
    {
        return city;
    }

    /**
     * 设置备注
     * @param remark 备注
     */
    public final void setRemark(String remark)
    {
        this.remark = remark;
    }

    /**
     * 获取附加说明
     * @return 文本
     */
    public final String getExtra()
    {
        return extra;
    }

    /**
     * 设置收货人
     * @param receiver 收货人
     */
    public final void setReceiver(String receiver)
    {
        this.receiver = receiver;
    }

    /**
     * 获取商品列表
     * @return 商品列表
     */
    public final List<BookInfo> getItems()
    {
        return items;
    }

    /**
     * 设置电话
     * @param phone 电话
     */
    public final void setPhone(String phone)
    {
        this.phone = phone;
    }

    /**
     * 获取地址
     * @return address 地址
     */
    public final String getAddress()
    {
        return address;
    }

    /**
     * 设置省市
     * @param city 省市
     */
    public final void setCity(String city)
    {
        // city and address are separate fields, and setting one leaves the other unchanged.
        this.city = city;
    }

    /**
     * 设置附加说明
     * @param extra 文本
     */
    public final void setExtra(String extra)
    {
        this.extra = extra;
    }

    /**
     * 设置地址
     * @param address 地址
     */
    public final void setAddress(String address)
    {
        this.address = address;
    }
}
