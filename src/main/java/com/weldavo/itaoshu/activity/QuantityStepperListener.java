/*
 * Plus and minus buttons for a quantity field: they read the number in the EditText, step it by
 * one within limits and write it back. Text that is not a whole number makes the click do nothing.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.widget.EditText;

import com.weldavo.itaoshu.R;

final class QuantityStepperListener implements android.view.View.OnClickListener
{
	private EditText editText;
	private int minValue;
	
	public QuantityStepperListener(EditText edit, int minimum)
	{
		editText = edit;
		minValue = minimum;
	}

	public final void onClick(View view)
	{
		int quantity = 0;
		try
		{
			quantity = Integer.parseInt(editText.getText().toString());
		}
		catch (Exception e)
		{
			return;
		}
		
		switch (view.getId())
		{
			default:
				break;
				
			case R.id.quantity_plus:
				// Plus stops at 10: 9 becomes 10, and 10 stays 10.
				if (quantity < 10)
				{
					editText.setText((new StringBuilder()).append("").append(quantity + 1).toString());
				}
				break;
				
			case R.id.quantity_minus:
				if (quantity > 0)
				{
					int decreased = quantity - 1;
					// The result is written unless it is 0 while minValue is 0, so with minValue 0
					// a value of 1 stays 1.
					if (decreased != 0 || minValue != 0)
					{
						editText.setText((new StringBuilder()).append("").append(decreased).toString());
					}
				}
				break;
		}
	}
}
