/*
 * Each instance is tied to one seller row. A click on the row opens a two-item option dialog, and
 * picking an item closes the dialog and calls the matching DetailPageActivity method with that
 * seller.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.weldavo.itaoshu.model.CartItemModel;
import com.weldavo.itaoshu.view.dialog.OptionDialog;

/**
 * A seller row's menu on the detail page: 0 puts the book into the cart, 1 buys it at once.
 */
final class SellerClickListener implements View.OnClickListener, OnItemClickListener {
    private final DetailPageActivity activity;
    private final CartItemModel seller;
    private OptionDialog dialog;

    SellerClickListener(DetailPageActivity activity, CartItemModel seller) {
        this.activity = activity;
        this.seller = seller;
    }

    @Override
    public void onClick(View view) {
        // The label order fixes the indices checked in onItemClick, and a new dialog is built on
        // every click.
        dialog = new OptionDialog(activity, new String[] { "加入购物车", "立即购买" });
        dialog.setOnItemClickListener(this);
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int itemIndex, long id) {
        dialog.dismiss();
        if (itemIndex == 0) {
            activity.addToCart(seller);
        } else if (itemIndex == 1) {
            activity.buyNow(seller);
        }
    }
}
