/*
 * Hides the keyboard and saves the delivery time, name, address, phone, current region text and
 * fromCart flag into the SharedDataStore singleton. It then sends go_region_root_page with a path
 * under AppPaths.appDir.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

import com.weldavo.itaoshu.activity.subactivity.SharedDataStore;
import com.weldavo.itaoshu.util.AppPaths;
import com.weldavo.itaoshu.util.Tools;

final class OrderCartSubmitListener implements android.view.View.OnClickListener
{
	final OrderCartActivity activity;
	final View anchorView;

	OrderCartSubmitListener(OrderCartActivity activity, View view)
	{
		this.activity = activity;
		anchorView = view;
	}

	public final void onClick(View view)
	{
		Tools.hideKeyboard(anchorView);
		SharedDataStore shareddatastore = SharedDataStore.getInstance();
		shareddatastore.put("deliver_time", Integer.valueOf(activity.deliverTime));
		shareddatastore.put("name", activity.nameInput.getText().toString());
		shareddatastore.put("address", activity.addressInput.getText().toString());
		shareddatastore.put("phone", activity.phoneInput.getText().toString());
		// The getRegion entry stores its own name as its value; oldRegion keeps the region text
		// shown now.
		shareddatastore.put("getRegion", "getRegion");
		shareddatastore.put("oldRegion", activity.regionInput.getText().toString());
		shareddatastore.put("fromcart", Integer.valueOf(activity.fromCart));
		
		// With appDir X the path built here is X/region1.
		String regionRootPath = (new StringBuilder()).append(AppPaths.appDir).append("/").append("region1").toString();
		activity.handleCommand("go_region_root_page", regionRootPath, 0, null);
	}
}
