package com.weldavo.itaoshu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldavo.itaoshu.ItaoshuApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
	@Test
	public void applicationPassesVersionCheckAndSplashShowsLogo() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof ItaoshuApplication);
		Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		ViewGroup logo = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("爱淘书", ((TextView) logo.getChildAt(1)).getText().toString());
	}
}
