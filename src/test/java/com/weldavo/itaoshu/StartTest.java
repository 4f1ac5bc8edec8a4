/*
 * End-to-end checks under Robolectric. Each test starts the app through AppHarness.start, then
 * inspects the page that MainActivity hosts. The first test checks registration and the home
 * page's loaded content; the second clicks through the footer buttons.
 */
package com.weldavo.itaoshu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TabHost;

import com.weldavo.itaoshu.activity.FavoritePageActivity;
import com.weldavo.itaoshu.activity.HomePageActivity;
import com.weldavo.itaoshu.activity.MainActivity;
import com.weldavo.itaoshu.activity.SearchPageActivity;
import com.weldavo.itaoshu.activity.UserPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startRegistersTheUserAndShowsTheHomePageFromTheServer() {
		MainActivity main = AppHarness.start(null);
		assertTrue(RuntimeEnvironment.getApplication() instanceof ItaoshuApplication);
		assertTrue(main.getCurrentActivity() instanceof HomePageActivity);
		// A stored userid other than the "-1" default shows that the start flow registered a user.
		assertTrue(!"-1".equals(RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).getString("userid", "-1")));

		((TabHost) main.getCurrentActivity().findViewById(android.R.id.tabhost)).setCurrentTab(1);
		AppHarness.waitUntil(() -> AppHarness.text(main).contains("书城"), 10000);
		assertTrue(AppHarness.text(main).contains("排行榜"));
		GridView grid = (GridView) main.getCurrentActivity().findViewById(R.id.bookmark_grid);
		// The counts show that the reply was turned into 6 grid items and 3 banner pages.
		assertEquals(6, grid.getAdapter().getCount());
		ViewPager banners = (ViewPager) main.getCurrentActivity().findViewById(R.id.main_viewpager);
		assertEquals(3, banners.getAdapter().getCount());
	}

	@Test
	public void eachFooterTabOpensItsPage() {
		MainActivity main = AppHarness.start(null);
		int[] buttons = { R.id.btn_category, R.id.btn_fav, R.id.btn_user, R.id.btn_home };
		Class<?>[] pages = { SearchPageActivity.class, FavoritePageActivity.class, UserPageActivity.class,
				HomePageActivity.class };
		// buttons and pages pair by index. Each click must make its page current within 10 s, and
		// ending on home checks the way back to the first page.
		for (int i = 0; i < buttons.length; i++) {
			Class<?> page = pages[i];
			main.findViewById(buttons[i]).performClick();
			AppHarness.waitUntil(() -> page.isInstance(main.getCurrentActivity()), 10000);
		}
	}
}
