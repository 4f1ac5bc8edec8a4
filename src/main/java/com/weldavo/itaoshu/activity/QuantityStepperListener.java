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
		int v = 0;
		try
		{
			v = Integer.parseInt(editText.getText().toString());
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
				if (v < 10)
				{
					editText.setText((new StringBuilder()).append("").append(v + 1).toString());
				}
				break;
				
			case R.id.quantity_minus:
				if (v > 0)
				{
					int i = v - 1;
					if (i != 0 || minValue != 0)
					{
						editText.setText((new StringBuilder()).append("").append(i).toString());
					}
				}
				break;
		}
	}
}
