/*
 * Host activity callback: fragments pass a HomeData snapshot of their list, a target string, a
 * value and an id, as both list fragments do on row clicks.
 */
package com.weldavo.itaoshu.listener;

import com.weldavo.itaoshu.model.HomeData;

public interface OnNavigateListener {
	
	void onNavigate(HomeData data, String target, Object value, int id);
}
