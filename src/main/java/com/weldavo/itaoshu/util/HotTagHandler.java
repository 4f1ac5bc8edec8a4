/*
 * Delivers a finished hot-tag fetch to the owner's listener on this handler's thread. An arg1 of 0
 * hands over the tag list, any other code reports failure, and onLoadFinished follows in both
 * cases.
 */
package com.weldavo.itaoshu.util;

import android.os.Handler;
import android.os.Message;

import com.weldavo.itaoshu.model.KeyValue;

import java.util.ArrayList;
import java.util.List;

final class HotTagHandler extends Handler {
	final HotTagLoader owner;

	HotTagHandler(HotTagLoader hotTagLoader) {
		owner = hotTagLoader;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message message) {
		if (owner.listener != null) {
			if (message.arg1 == 0) {
				// obj is cast only when arg1 is 0, where TagFetchThread puts owner.tags; failure
				// messages carry 0 or null instead. The copy gives the listener a list separate
				// from owner.tags.
				List<KeyValue> list = (List<KeyValue>) message.obj;
				List<KeyValue> keyValues = new ArrayList<KeyValue>();
				for (int i = 0; i < list.size(); i++) {
					KeyValue keyValue = list.get(i);
					keyValues.add(keyValue);
				}
				owner.listener.onTagsLoaded(keyValues);
			} else {
				owner.listener.onLoadFailed();
			}
			owner.listener.onLoadFinished();
		}
	}
}
