/*
 * Robolectric shadow for every Activity. getParent first asks the default shadow, and when that
 * gives null, reads the activity's own mParent field, which is set when a LocalActivityManager
 * starts the activity inside a group.
 */
package com.weldavo.itaoshu;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** The host's part: a page started by the LocalActivityManager answers getParent() with its host. */
@Implements(Activity.class)
public class ShadowHostedActivity extends ShadowActivity {
	@RealObject
	private Activity real;

	@Override
	@Implementation
	protected Activity getParent() {
		Activity p = super.getParent();
		return p != null ? p : (Activity) ReflectionHelpers.getField(real, "mParent");
	}
}
