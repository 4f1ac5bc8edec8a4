/*
 * Dialog button that dismisses the dialog and marks one cart item as not purchased. The loader is
 * told first, by book id and summary. Then the Chapter's locked flag is cleared so the local item
 * matches.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

import com.weldavo.itaoshu.model.Chapter;
import com.weldavo.itaoshu.view.dialog.ImageDialog;

final class OrderCartCancelItemListener implements android.view.View.OnClickListener
{
	final OrderCartActivity activity;
	final ImageDialog dialog;
	final Chapter item;

	OrderCartCancelItemListener(OrderCartActivity activity, ImageDialog alert, Chapter chapter)
	{
		this.activity = activity;
		dialog = alert;
		item = chapter;
	}

	public final void onClick(View view)
	{
		dialog.dismiss();
		activity.cartLoader.updateGoodsPurchased(false, item.getBookId(), item.getSummary());
		item.setLocked(false);
	}
}
