/*
 * Holds one shopping-cart entry's shop, display and delivery fields, and orders entries by price
 * through compareTo. Prices are strings: the literal 缺货 marks an item with no price and sorts
 * after every priced item, while other prices are parsed as floats. Apart from that comparison the
 * fields are plain get/set state with no validation.
 */
package com.weldavo.itaoshu.model;

public final class CartItemModel implements Comparable
{
    private String shopId;

    private String name;

    private String imageUrl;

    private String action;

    private String price;

    private String deliverPrice;

    private String itemUrl;

    private int delPriceForFree;

    private int singleDelPrice;

    private String deliverTime;

    /**
     * Reads 0 until setShopStatus is called; no range of values is checked.
     */
    private int shopStatus = 0;

    private String cancelInfo;

    public final int getShopStatus()
    {
        return shopStatus;
    }

    public final void setShopStatus(int shopStatus)
    {
        this.shopStatus = shopStatus;
    }

    public final void setCancelInfo(String cancelInfo)
    {
        this.cancelInfo = cancelInfo;
    }

    public final String getName()
    {
        return name;
    }

    public final void setDelPriceForFree(int delPriceForFree)
    {
        this.delPriceForFree = delPriceForFree;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final String getDeliverTime()
    {
        return deliverTime;
    }

    public final void setSingleDelPrice(int singleDelPrice)
    {
        this.singleDelPrice = singleDelPrice;
    }

    public final void setShopId(String shopId)
    {
        this.shopId = shopId;
    }

    public final String getShopId()
    {
        return shopId;
    }

    public final int getDelPriceForFree()
    {
        return delPriceForFree;
    }

    public final int getSingleDelPrice()
    {
        return singleDelPrice;
    }

    @Override
    public final int compareTo(Object another)
    {
        // The cast throws ClassCastException when another is not a CartItemModel.
        CartItemModel item = (CartItemModel) another;
        return comparePrice(item);
    }

    private int comparePrice(CartItemModel item)
    {
        // Stays 0 when a price cannot be parsed, so such a pair compares as equal.
        int ret = 0;
        String curPrice = price;
        String targPrice = item.price;

        // 缺货 entries sort last: both 缺货 gives 0, only this one gives 1 (after the other), only the
        // other gives -1 (before it).
        if (curPrice.equals("缺货") || targPrice.equals("缺货"))
        {
            if (curPrice.equals("缺货") && targPrice.equals("缺货"))
            {
                ret = 0;
            }
            else if (curPrice.equals("缺货"))
            {
                ret = 1;
            }
            else if (targPrice.equals("缺货"))
            {
                ret = -1;
            }
        }
        else
        {
            try
            {
                // Both sides are scaled by the same positive factor, which keeps their order:
                // "12.5" against "9.9" becomes 1250 against 990, and compareTo returns 1.
                Float curValue = Float.valueOf(price) * 100;
                Float targValue = Float.valueOf(item.price) * 100;

                ret = curValue.compareTo(targValue);
            }
            catch (NumberFormatException ex)
            {
                // A price Float.valueOf rejects, such as "12元", is only printed here, and ret
                // keeps 0.
                ex.printStackTrace();
            }
        }

        return ret;
    }

    public final String getPrice()
    {
        return price;
    }

    public final void setDeliverPrice(String deliverPrice)
    {
        this.deliverPrice = deliverPrice;
    }

    public final void setDeliverTime(String deliverTime)
    {
        this.deliverTime = deliverTime;
    }

    public final void setAction(String action)
    {
        this.action = action;
    }

    public final void setPrice(String price)
    {
        this.price = price;
    }

    public final void setItemUrl(String itemUrl)
    {
        this.itemUrl = itemUrl;
    }

    public final void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }
}
