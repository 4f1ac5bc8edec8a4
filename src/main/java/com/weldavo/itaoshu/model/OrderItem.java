package com.weldavo.itaoshu.model;

/**
 * All fields are strings stored as given. The price is text, so any arithmetic needs parsing,
 * which fails on null, empty or non-numeric values.
 */
public final class OrderItem {
    private String orderId;
    private String bookName;
    private String price;
    private String status;
    /**
     * The create time is not parsed here. String order matches time order only when every value
     * uses the same fixed-width format.
     */
    private String createTime;
    private String address;
    private String remark;

    /**
     * Getter: orderId
     */
    public final String getOrderId() {
        return this.orderId;
    }

    /**
     * Setter: orderId
     * @param value
     */
    public final void setOrderId(String value) {
        this.orderId = value;
    }

    /**
     * Getter: bookName
     */
    public final String getBookName() {
        return this.bookName;
    }

    /**
     * Setter: bookName
     * @param value
     */
    public final void setBookName(String value) {
        this.bookName = value;
    }

    /**
     * Getter: price
     */
    public final String getPrice() {
        return this.price;
    }

    /**
     * Setter: price
     * @param value
     */
    public final void setPrice(String value) {
        this.price = value;
    }

    /**
     * Getter: status
     */
    public final String getStatus() {
        return this.status;
    }

    /**
     * Setter: status
     * @param value
     */
    public final void setStatus(String value) {
        this.status = value;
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
     * Getter: address
     */
    public final String getAddress() {
        return this.address;
    }

    /**
     * Setter: address
     * @param value
     */
    public final void setAddress(String value) {
        this.address = value;
    }

    /**
     * Setter: remark
     * @param value
     */
    public final void setRemark(String value) {
        this.remark = value;
    }

}
