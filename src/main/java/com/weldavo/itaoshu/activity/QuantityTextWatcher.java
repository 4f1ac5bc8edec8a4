package com.weldavo.itaoshu.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.weldavo.itaoshu.model.Chapter;

final class QuantityTextWatcher implements TextWatcher
{
	final OrderCartActivity activity;
	private Chapter view;

	public QuantityTextWatcher(OrderCartActivity cartActivity, Chapter chapter)
	{
		activity = cartActivity;
		view = chapter;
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
			activity.showDeleteDialog(view);
		}
		else if (quantity > 0 && activity.fromCart == 1)
		{
			// 加锁
			view.setLocked(true);
			activity.cartLoader.updateGoodsPurchased(true, view.getBookId(), view.getSummary());
		}
		
		view.setWordCount(quantity);
		if (activity.fromCart == 1)
		{
			activity.cartLoader.updateGoodsCount(quantity, view.getBookId(), view.getSummary());
			activity.setCurrentTab(0);
		}
		activity.updateTotalPrice();
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}
	
	public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}
}
