/*
 * Caches a follow row's title view and toggle button for FollowAdapter.
 */
package com.weldavo.itaoshu.adapter;

import android.widget.Button;
import android.widget.TextView;

final class FollowHolder {
	TextView titleView;
	Button followButton;
}
