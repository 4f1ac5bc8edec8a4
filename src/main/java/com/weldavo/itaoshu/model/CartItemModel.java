package com.weldavo.itaoshu.model;

/**
 * Raw Comparable: compareTo casts its argument, so comparing with anything but a CartItemModel
 * throws ClassCastException. Ordering looks at price only.
 */
public final class CartItemModel implements Comparable
{
    private String sku;

    private String name;

    private String imageUrl;

    private String brand;

    private String price;

    private String color;

    private String origin;

    private int stock;

    private int count;

    private String spec;

    private int sortRank = 0;

    private String note;

    public final int getSortRank()
    {
        return sortRank;
    }

    public final void setSortRank(int sortRank)
    {
        this.sortRank = sortRank;
    }

    public final void setNote(String note)
    {
        this.note = note;
    }

    public final String getName()
    {
        return name;
    }

    public final void setStock(int stock)
    {
        this.stock = stock;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final String getSpec()
    {
        return spec;
    }

    public final void setCount(int count)
    {
        this.count = count;
    }

    public final void setSku(String sku)
    {
        this.sku = sku;
    }

    public final String getSku()
    {
        return sku;
    }

    public final int getStock()
    {
        return stock;
    }

    public final int getCount()
    {
        return count;
    }

    @Override
    public final int compareTo(Object another)
    {
        CartItemModel item = (CartItemModel) another;
        return comparePrice(item);
    }

    private int comparePrice(CartItemModel item)
    {
        int ret = 0;
        String curPrice = price;
        String targPrice = item.price;

        // An item whose price is "缺货" ranks after any item with another price, and two such items
        // compare as 0. Both prices must be non-null, since equals is called on each.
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
                // Scaling by 100 keeps the order. For example, "12.5" gives 1250.0 and "9.9" gives
                // 990.0, so the first item returns 1.
                Float curValue = Float.valueOf(price) * 100;
                Float targValue = Float.valueOf(item.price) * 100;

                ret = curValue.compareTo(targValue);
            }
            catch (NumberFormatException ex)
            {
                // A price that does not parse leaves the result at 0.
                ex.printStackTrace();
            }
        }

        return ret;
    }

    public final String getPrice()
    {
        return price;
    }

    public final void setColor(String color)
    {
        this.color = color;
    }

    public final void setSpec(String spec)
    {
        this.spec = spec;
    }

    public final void setBrand(String brand)
    {
        this.brand = brand;
    }

    public final void setPrice(String price)
    {
        this.price = price;
    }

    public final void setOrigin(String origin)
    {
        this.origin = origin;
    }

    public final void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }
}
