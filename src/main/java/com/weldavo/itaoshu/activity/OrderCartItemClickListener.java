/*
 * Handles a pick in the delivery-time OptionDialog: closes it, stores the choice in deliverTime
 * and shows the picked text in deliverTimeView.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.widget.AdapterView;

import com.weldavo.itaoshu.view.dialog.OptionDialog;

final class OrderCartItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
	final OrderCartActivity activity;
	final OptionDialog dialog;

	OrderCartItemClickListener(OrderCartActivity activity, OptionDialog alert)
	{
		this.activity = activity;
		dialog = alert;
	}

	public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
	{
		dialog.dismiss();
		
		// Positions 1 to 3 set deliverTime to that same number; position 0 keeps the previous
		// value, though its label is still shown.
		switch (position)
		{
			default:
				break;
			
			case 1:
				activity.deliverTime = 1;
				break;
				
			case 2:
				activity.deliverTime = 2;
				break;
				
			case 3:
				activity.deliverTime = 3;
				break;
		}
		
		String label = (String) adapterview.getItemAtPosition(position);
		if (label != null)
		{
			activity.deliverTimeView.setText(label);
		}
	}
}
