package com.weldavo.itaoshu.util;

import com.weldavo.itaoshu.model.KeyValue;

import java.util.List;

/**
 * Callbacks for a hot-tag load: onLoadCancelled when a load starts, then onTagsLoaded or
 * onLoadFailed, then onLoadFinished.
 */
public interface TagLoadListener {
	void onLoadCancelled();

	void onLoadFailed();

	void onLoadFinished();

	void onTagsLoaded(List<KeyValue> tags);
}
