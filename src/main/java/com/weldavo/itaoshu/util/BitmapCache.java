/*
 * Keeps decoded bitmaps in a synchronized map keyed by an Integer the caller supplies
 * (ImageLoadThread uses the URL's hashCode). Each bitmap is held through a SoftReference, so the
 * garbage collector may reclaim it under memory pressure.
 */
package com.weldavo.itaoshu.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class BitmapCache {
	private Map<Integer, SoftReference<Bitmap>> cache = Collections
			.synchronizedMap(new HashMap<Integer, SoftReference<Bitmap>>());

	/**
	 * Returns null both for an unknown key and for an entry whose bitmap was already reclaimed;
	 * such an entry stays in the map until it is put again.
	 */
	public final Bitmap getBitmap(Integer hashCode) {
		if (!cache.containsKey(hashCode))
			return null;
		SoftReference<Bitmap> sbmp = cache.get(hashCode);
		Bitmap bitmap = sbmp.get();
		return bitmap;
	}

	public final void putBitmap(Integer hashCode, Bitmap bitmap) {
		cache.put(hashCode, new SoftReference<Bitmap>(bitmap));
	}
}
