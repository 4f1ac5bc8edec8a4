/*
 * Holds the ViewGroup passed to its constructor; no other behavior is defined.
 */
package com.weldavo.itaoshu.animation;

import android.view.ViewGroup;

public class ParabolaHost {
	
	private static final String tag = ParabolaHost.class.getSimpleName();
	
	private ViewGroup host;
	
	public ParabolaHost(ViewGroup host) {
		this.host = host;
	}
}
