/*
 * Shadow for ActivityGroup. getCurrentActivity asks the group's own LocalActivityManager, so it
 * returns the page that manager last started or switched to, as the tests expect.
 */
package com.weldavo.itaoshu;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's part under Robolectric: its own ActivityGroup shadow answers getCurrentActivity from a
 * field that only tests set; the device answers from the LocalActivityManager, as here.
 */
@Implements(ActivityGroup.class)
public class ShadowLocalActivityGroup extends ShadowActivity {
	@RealObject
	private ActivityGroup group;

	@Implementation
	protected Activity getCurrentActivity() {
		return group.getLocalActivityManager().getCurrentActivity();
	}
}
