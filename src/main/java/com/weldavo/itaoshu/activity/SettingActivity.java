/*
 * Activity that calls only the superclass onCreate, sets no layout, and does nothing on clicks.
 */
package com.weldavo.itaoshu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class SettingActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
	
	@Override
	public void onClick(View v) {
		
	}
	

}
