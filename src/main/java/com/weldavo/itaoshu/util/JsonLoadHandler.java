package com.weldavo.itaoshu.util;

import android.os.Handler;
import android.os.Message;

import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.RegionNamePageModel;

final class JsonLoadHandler extends Handler {
	final JsonDataLoader owner;

	JsonLoadHandler(JsonDataLoader jsonDataLoader) {
		owner = jsonDataLoader;
	}

	/**
	 * The dialog is dismissed on every message, even without a callback. On 0, the root's first
	 * child (root.firstChild) heads the region list; positive statuses are ignored.
	 */
	@Override
	public final void handleMessage(Message message) {
		if (owner.progressDialog != null) {
			owner.progressDialog.cancel();
			owner.progressDialog = null;
		}
		if (owner.callback != null) {
			int status = message.arg1;
			if (status == 0) {
				BasePageModel pagemodel = new RegionNamePageModel();
				RegionNamePageModel regionPageModel = (RegionNamePageModel) pagemodel;
				regionPageModel.setRegion(owner.treeParser.getRoot().firstChild);
				owner.callback.onLoaded(regionPageModel);
			} else if (status < 0) {
				owner.callback.onError(status);
			}
		}
	}

}
