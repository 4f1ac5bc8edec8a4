/*
 * Every call returns a new blank View for the stored context, whatever the tag.
 */
package com.weldavo.itaoshu.activity;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Gives each tab an empty view; the tab's page is a fragment that FragmentTabManager shows.
 */
final class DummyTabFactory implements TabHost.TabContentFactory {
	private final Context context;

	DummyTabFactory(Context context) {
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		return new View(context);
	}
}
