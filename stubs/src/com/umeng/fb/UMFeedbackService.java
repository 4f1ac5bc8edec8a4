// Stand-in for the Umeng feedback SDK (an outside service): a plain feedback dialog that hands the
// listener its calls (onResetFB on open, onSubmitFB before a submit) and keeps the last submission.
package com.umeng.fb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.umeng.fb.util.FeedBackListener;

import java.util.HashMap;
import java.util.Map;

public final class UMFeedbackService {
	private static FeedBackListener listener;
	private static Map<String, String> contactMap = new HashMap<String, String>();
	/** The last submitted text and the contact map that went with it. */
	public static String lastFeedback;
	public static Map<String, String> lastContact;

	private UMFeedbackService() {
	}

	public static void enableNewReplyNotification(Context context, NotificationType type) {
	}

	public static void setFeedBackListener(FeedBackListener feedBackListener) {
		listener = feedBackListener;
	}

	public static void setContactMap(Map<String, String> map) {
		contactMap = map;
	}

	public static void openUmengFeedbackSDK(Context context) {
		final Activity activity = context instanceof Activity ? (Activity) context : null;
		final FeedBackListener feedBackListener = listener;
		if (feedBackListener != null) {
			feedBackListener.onResetFB(activity, contactMap, new HashMap<String, String>());
		}
		final EditText input = new EditText(context);
		new AlertDialog.Builder(context).setTitle("意见反馈").setView(input)
				.setPositiveButton("提交", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (feedBackListener != null) {
							feedBackListener.onSubmitFB(activity);
						}
						lastContact = contactMap;
						lastFeedback = input.getText().toString();
					}
				}).setNegativeButton("取消", null).show();
	}
}
