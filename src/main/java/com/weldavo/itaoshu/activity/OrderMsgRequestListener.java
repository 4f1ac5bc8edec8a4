/*
 * Starts the service for the UserDefMSG action with request code 1 in the requestCodes extra. It
 * shows a please-wait toast and sets receiverRegistered to true.
 */
package com.weldavo.itaoshu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.weldavo.itaoshu.util.Tools;

final class OrderMsgRequestListener implements android.view.View.OnClickListener
{
	final OrderMsgActivity activity;

	OrderMsgRequestListener(OrderMsgActivity orderMsgActivity)
	{
		activity = orderMsgActivity;
	}

	public final void onClick(View view)
	{
		Intent myintent = new Intent("com.weldavo.itaoshu.service.request.UserDefMSG");
		Bundle bundle = new Bundle();
		int[] codes = {1};
		bundle.putIntArray("requestCodes", codes);
		myintent.putExtras(bundle);
		activity.startService(myintent);
		Tools.showToast(activity, "消息获取中，请稍候。", false);
		activity.receiverRegistered = true;
	}
}
