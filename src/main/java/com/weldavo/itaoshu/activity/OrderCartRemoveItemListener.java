/*
 * Confirms removal of one cart item. It closes the dialog, tells the loader to remove the goods
 * and drops the Chapter from the Volume whose title equals the item's summary. It then rebuilds
 * the cart views. If no quantity is left, the scroll view's content is replaced by the empty-cart
 * view.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

import com.weldavo.itaoshu.model.Chapter;
import com.weldavo.itaoshu.model.Volume;
import com.weldavo.itaoshu.view.dialog.ImageDialog;

final class OrderCartRemoveItemListener implements android.view.View.OnClickListener
{
	final OrderCartActivity activity;
	final ImageDialog dialog;
	final Chapter item;

	OrderCartRemoveItemListener(OrderCartActivity activity, ImageDialog alert, Chapter chapter)
	{
		this.activity = activity;
		dialog = alert;
		item = chapter;
	}

	public final void onClick(View view)
	{
		dialog.dismiss();
		activity.cartLoader.removeGoods(item.getBookId(), item.getSummary());
		
		int i = 0;
		for (;i < activity.cart.getVolumes().size(); i++)
		{
			Volume volume = activity.cart.getVolumes().get(i);
			if (volume.getTitle().equals(item.getSummary()))
			{
				volume.getChapters().remove(item);
				if (volume.getChapters().size() == 0)
				{
					// An emptied volume is dropped too; the loop breaks right after, so removing
					// during iteration skips nothing.
					activity.cart.getVolumes().remove(volume);
				}
				
				// 重新刷新卷和界面
				activity.cartLayout.removeAllViews();
				activity.addCartItems(activity.cartLayout);
				break;
			}
		}
		
		if (activity.isAllQuantityZero())
		{
			activity.scrollView.removeAllViews();
			activity.showEmptyCart();
			return;
		}
	}
}
