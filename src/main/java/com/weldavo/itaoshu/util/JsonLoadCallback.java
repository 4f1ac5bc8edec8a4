package com.weldavo.itaoshu.util;

import com.weldavo.itaoshu.model.BasePageModel;

/**
 * Receives the loader's outcome: the built page model, or a negative status code.
 */
public interface JsonLoadCallback {
	void onLoaded(BasePageModel basePageModel);

	void onError(int errorCode);
}
