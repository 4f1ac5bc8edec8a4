/*
 * Reacts to edits of a cart item's quantity, including those written by the stepper buttons. The
 * parsed number is stored on the Chapter via setWordCount, and the total price is recomputed. When
 * fromCart is 1, the loader also gets the new count and tab 0 is selected.
 */
package com.weldavo.itaoshu.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.weldavo.itaoshu.model.Chapter;

final class QuantityTextWatcher implements TextWatcher
{
	final OrderCartActivity activity;
	private Chapter chapter;

	public QuantityTextWatcher(OrderCartActivity cartActivity, Chapter chapter)
	{
		activity = cartActivity;
		this.chapter = chapter;
	}

	public final void afterTextChanged(Editable editable)
	{
		int quantity = 0;
		try
		{
			quantity = Integer.parseInt(editable.toString());
		}
		catch (Exception e)
		{
			return;
		}
		
		// 我要删除这些数据
		if (quantity == 0)
		{
			activity.showDeleteDialog(chapter);
		}
		else if (quantity > 0 && activity.fromCart == 1)
		{
			// 加锁
			chapter.setLocked(true);
			activity.cartLoader.updateGoodsPurchased(true, chapter.getBookId(), chapter.getSummary());
		}
		
		chapter.setWordCount(quantity);
		if (activity.fromCart == 1)
		{
			activity.cartLoader.updateGoodsCount(quantity, chapter.getBookId(), chapter.getSummary());
			activity.setCurrentTab(0);
		}
		activity.updateTotalPrice();
	}

	public final void beforeTextChanged(CharSequence charsequence, int start, int count, int after)
	{
	}
	
	public final void onTextChanged(CharSequence charsequence, int start, int before, int count)
	{
	}
}
