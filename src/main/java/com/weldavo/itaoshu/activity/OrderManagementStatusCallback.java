/*
 * Completion callback that hides the given layout and sets the given text view to the processing
 * text.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldavo.itaoshu.view.Callback;

final class OrderManagementStatusCallback implements Callback
{
	final OrderManagementPageActivity activity;
	final LinearLayout layout;
	final TextView textView;

	OrderManagementStatusCallback(OrderManagementPageActivity activity, LinearLayout lay, TextView txtView)
	{
		this.activity = activity;
		layout = lay;
		textView = txtView;
	}

	public final void onComplete()
	{
		layout.setVisibility(View.GONE);
		textView.setText("处理中");
	}
}
