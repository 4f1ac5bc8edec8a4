/*
 * Implementers return an int for a position and fill a supplied view for a position.
 */
package com.weldavo.itaoshu.view;

import android.view.View;

/**
 * Maps one position to another and binds a view for a position.
 */
public abstract interface PinnedHeaderAdapter {

	public abstract int getPinnedHeaderState(int position);

	public abstract void bindView(View view, int position);
}
