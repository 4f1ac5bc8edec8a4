/*
 * Exercises the favourites page, the browse history and the cloud backup of favourites through the
 * running app. Each test starts from a fresh process, with the CloudSync singleton cleared and a
 * new temporary folder named by the baidu.pcs.dir property as the cloud storage root. Data is
 * seeded straight through FavoriteDao and HistoryDao. The UI is driven by taps on MainActivity's
 * tabs and on its current child page, and results are checked both on screen through
 * AppHarness.text and in the stores. The dialog helpers act on ShadowDialog's latest dialog, so
 * each step must open its dialog just before using it.
 */
package com.weldavo.itaoshu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.baidu.oauth.BaiduOAuth;
import com.weldavo.itaoshu.AppHarness;
import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.activity.DetailPageActivity;
import com.weldavo.itaoshu.activity.FavoritePageActivity;
import com.weldavo.itaoshu.activity.HistoryActivity;
import com.weldavo.itaoshu.activity.MainActivity;
import com.weldavo.itaoshu.database.FavoriteDao;
import com.weldavo.itaoshu.database.HistoryDao;
import com.weldavo.itaoshu.model.BookDetail;
import com.weldavo.itaoshu.model.FavoriteItemModel;
import com.weldavo.itaoshu.util.CloudSync;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue 16: favourites, history and the Baidu cloud backup of favourites. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteJobsTest {
	/**
	 * The app's root activity; every other page is reached as its current child activity, see
	 * page().
	 */
	private MainActivity main;
	/**
	 * Per-test temporary folder used as the cloud storage root; a backup lands at
	 * apps/爱淘书/爱淘书收藏.DAT under it.
	 */
	private File pcs;
	private FavoriteDao favorites;

	@Before
	public void setUp() throws Exception {
		AppHarness.newProcess();
		// Clears the cached CloudSync instance so a sign-in from an earlier test can't carry over
		// into this one.
		ReflectionHelpers.setStaticField(CloudSync.class, "instance", null);
		favorites = new FavoriteDao(RuntimeEnvironment.getApplication());
		pcs = Files.createTempDirectory("baidu-pcs").toFile();
		// Set before any sync happens, so the backups and restores of this test read and write
		// only this empty folder.
		System.setProperty("baidu.pcs.dir", pcs.getPath());
	}

	@Test
	public void favouritesGroupedByDayOpenDeleteClear() {
		// Two favourites on 6 Jan 2013, a Sunday, and one on 31 Dec 2012, a Monday. The expected
		// text lists days newest first, each with its count, and within a day puts the 20:00 save
		// before the 09:00 one; price 28.00 shows as ￥28.
		favorites.saveFavorite(fav("3000002", "晚风", at(2013, 1, 6, 9)));
		favorites.saveFavorite(fav("3000001", "雾城旧事", at(2013, 1, 6, 20)));
		favorites.saveFavorite(fav("3000003", "山河", at(2012, 12, 31, 12)));
		openFavorites();
		assertShows("2013-01-06\n星期日\n2\n雾城旧事\n￥28\n晚风\n￥28\n2012-12-31\n星期一\n1\n山河\n￥28\n");

		// Long-press on index 1 of the first day, 晚风: only 雾城旧事 remains for that day, the count
		// drops to 1 and the other day is untouched.
		menu(1, 1); // 删除
		assertShows("2013-01-06\n星期日\n1\n雾城旧事\n￥28\n2012-12-31");
		assertFalse(AppHarness.text(main).contains("晚风"));
		assertEquals(2, favorites.getAllFavorites().size());

		// After the deletion, index 0 of the first day's grid is 雾城旧事, so this click opens its
		// detail page.
		AdapterView<?> grid = (AdapterView<?>) page().findViewById(R.id.gridview);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		AppHarness.waitUntil(() -> page() instanceof DetailPageActivity, 5000);
		assertShows("雾城旧事");

		// Returns through the bottom tab; the favourites page must be current again before menu()
		// reads its grid.
		main.findViewById(R.id.btn_fav).performClick();
		AppHarness.waitUntil(() -> page() instanceof FavoritePageActivity, 5000);
		menu(0, 2); // 清空收藏
		assertShows("暂无内容");
		assertTrue(favorites.getAllFavorites().isEmpty());
	}

	@Test
	public void historyNewestFirstOpenDeleteClear() throws Exception {
		HistoryDao history = new HistoryDao(RuntimeEnvironment.getApplication());
		history.recordBrowse(book("3000001", "雾城旧事"));
		// Keeps the two browse times apart, so newest-first order is decided and not a tie.
		Thread.sleep(5);
		history.recordBrowse(book("3000002", "晚风"));
		main = AppHarness.start(null);
		openHistory();
		String t = AppHarness.text(main);
		assertTrue(t, t.indexOf("晚风") >= 0 && t.indexOf("晚风") < t.indexOf("雾城旧事"));

		ListView list = (ListView) page().findViewById(R.id.history_list);
		// Row 1 is the older entry, 雾城旧事. Opening it records a new browse, which the wait below
		// observes.
		list.performItemClick(list.getChildAt(1), 1, 1);
		AppHarness.waitUntil(() -> page() instanceof DetailPageActivity, 5000);
		assertShows("雾城旧事");
		AppHarness.waitUntil(() -> "3000001".equals(history.loadHistory().get(0).getId()), 10000); // viewed: now newest

		// Reopened so the list is rebuilt from the store; 雾城旧事 is now at row 0, which the menu
		// deletes, leaving only 晚风.
		openHistory();
		t = AppHarness.text(main);
		assertTrue(t, t.indexOf("雾城旧事") >= 0 && t.indexOf("雾城旧事") < t.indexOf("晚风"));
		historyMenu(0, 1); // 删除
		assertFalse(AppHarness.text(main).contains("雾城旧事"));
		assertEquals(1, history.loadHistory().size());
		historyMenu(0, 2); // 清空浏览历史
		assertShows("您还没有浏览任何书籍！");
		assertTrue(history.loadHistory().isEmpty());
	}

	@Test
	public void historyLongPressOpensTheMenuAndNotTheBook() {
		new HistoryDao(RuntimeEnvironment.getApplication()).recordBrowse(book("3000001", "雾城旧事"));
		main = AppHarness.start(null);
		openHistory();
		ListView list = (ListView) page().findViewById(R.id.history_list);
		View row = list.getChildAt(0);
		// Centre of the only row in list coordinates: half its width across, and its top plus half
		// its height down.
		float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Advances the main looper past the tap timeout plus the long-press timeout, with 100 ms
		// spare, so the pending long press fires while the finger is still down.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
		// The up event keeps the original down time, so it ends the same gesture; a consumed long
		// press must then produce no item click.
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		AppHarness.waitUntil(() -> true, 100);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Still on the history page, so the long press did not open the book.
		assertTrue(page() instanceof HistoryActivity);
	}

	@Test
	public void backupThenRestoreMergesNewerSaveTime() {
		// A single save time for both books, 6 Jan 2013 09:00, which becomes the cloud copy's time
		// for both ids.
		long t = at(2013, 1, 6, 9);
		favorites.saveFavorite(fav("3000001", "雾城旧事", t));
		favorites.saveFavorite(fav("3000002", "晚风", t));
		openFavorites();
		sync(R.id.login_btn);
		oauth(DialogInterface.BUTTON_POSITIVE);
		SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("YunpanUserInfo", Context.MODE_PRIVATE);
		// Sign-in stores the token in the YunpanUserInfo preferences; expires_in holds an absolute
		// time in milliseconds, hence the comparison with now.
		assertEquals(BaiduOAuth.ACCESS_TOKEN, sp.getString("access_token", null));
		assertTrue(sp.getLong("expires_in", 0) > System.currentTimeMillis());

		sync(R.id.login_backup_btn);
		ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_button1).performClick(); // 确定
		toast("操作成功");
		assertTrue(new File(pcs, "apps/爱淘书/爱淘书收藏.DAT").isFile());

		menu(0, 2); // 清空收藏
		favorites.saveFavorite(fav("3000001", "雾城旧事（新版）", t + 1000)); // newer than the cloud copy: kept
		favorites.saveFavorite(fav("3000002", "晚风（旧版）", t - 1000)); // older: replaced
		// Restore merges by book id and save time. 3000001 keeps the local copy saved at t+1000,
		// while 3000002 takes the cloud copy saved at t over the local one at t-1000.
		sync(R.id.login_restore_btn);
		toast("操作成功");
		String shown = AppHarness.text(main);
		// 晚风 followed by a newline matches the cloud name exactly, and not the local 晚风（旧版）; the
		// count of 2 shows that the merge added no duplicates.
		assertTrue(shown, shown.contains("雾城旧事（新版）") && shown.contains("晚风\n") && !shown.contains("晚风（旧版）"));
		assertEquals(2, favorites.getAllFavorites().size());
	}

	@Test
	public void failedBackupOrRestoreIsReported() throws Exception {
		favorites.saveFavorite(fav("3000001", "雾城旧事", at(2013, 1, 6, 9)));
		openFavorites();
		sync(R.id.login_btn);
		oauth(DialogInterface.BUTTON_POSITIVE);
		// The cloud folder can't be written to: the upload fails.
		File folder = new File(pcs, "apps/爱淘书");
		// A plain file is put where the app's cloud folder should be, so nothing can be created
		// inside it.
		folder.getParentFile().mkdirs();
		folder.createNewFile();
		sync(R.id.login_backup_btn);
		ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_button1).performClick(); // 确定
		toast("上传失败");
		// The cloud copy is no favourites list: the restore fails.
		folder.delete();
		folder.mkdirs();
		// One byte that is not a favourites list.
		Files.write(new File(folder, "爱淘书收藏.DAT").toPath(), "x".getBytes());
		sync(R.id.login_restore_btn);
		toast("联网失败，请重新操作");
	}

	@Test
	public void cloudSignInCancelNothingUploadedSignOut() {
		openFavorites();
		sync(R.id.login_backup_btn);
		// Before any sign-in, both cloud actions stop at this message.
		toast("您还没有登录");

		sync(R.id.login_btn);
		// Cancelling the prompt stores no token, so the user stays signed out.
		oauth(DialogInterface.BUTTON_NEGATIVE);
		SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("YunpanUserInfo", Context.MODE_PRIVATE);
		assertNull(sp.getString("access_token", null));
		sync(R.id.login_restore_btn);
		toast("您还没有登录");

		sync(R.id.login_btn);
		oauth(DialogInterface.BUTTON_POSITIVE);
		// Opened by hand to read the sign-in button's label, then dismissed so that the next sync
		// opens a fresh dialog.
		page().findViewById(R.id.more).performClick();
		assertEquals("注销", ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.login_btn)).getText().toString());
		ShadowDialog.getLatestDialog().dismiss();
		sync(R.id.login_backup_btn);
		// Signed in but with no favourites to back up, and the empty cloud folder has nothing to
		// restore, so the page stays empty.
		toast("您还没有收藏书籍");
		sync(R.id.login_restore_btn);
		toast("您还没有在网盘保存数据");
		assertShows("暂无内容");

		// With a token stored, the same button signs out and removes the token.
		sync(R.id.login_btn); // 注销
		assertNull(sp.getString("access_token", null));
		sync(R.id.login_backup_btn);
		toast("您还没有登录");
	}

	private void openFavorites() {
		// Passing null starts the app from scratch; each call replaces main.
		main = AppHarness.start(null);
		main.findViewById(R.id.btn_fav).performClick();
		AppHarness.waitUntil(() -> page() instanceof FavoritePageActivity, 5000);
	}

	private void openHistory() {
		// The history entry sits on the user page, so this waits for that page's 浏览历史 text before
		// tapping it.
		main.findViewById(R.id.btn_user).performClick();
		AppHarness.waitUntil(() -> AppHarness.text(main).contains("浏览历史"), 5000);
		page().findViewById(R.id.user_message_element).performClick();
		AppHarness.waitUntil(() -> page() instanceof HistoryActivity, 5000);
	}

	private Activity page() {
		return main.getCurrentActivity();
	}

	private void assertShows(String part) {
		// Waits up to 5 seconds for the text to appear anywhere on screen.
		AppHarness.waitUntil(() -> AppHarness.text(main).contains(part), 5000);
	}

	/** Long-presses a book of the first day's grid (the press is consumed: no click follows), then picks an entry of the menu. */
	private void menu(int book, int entry) {
		AdapterView<?> grid = (AdapterView<?>) page().findViewById(R.id.gridview);
		// Calls the listener directly instead of touching the grid, giving book as both position
		// and id.
		assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(book), book, book));
		pick(entry);
	}

	private void historyMenu(int row, int entry) {
		ListView list = (ListView) page().findViewById(R.id.history_list);
		// Unlike menu(), this does not check the listener's return value.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
		pick(entry);
	}

	private void pick(int entry) {
		// The options list lives in the latest dialog, and its rows exist only after layout, hence
		// the wait until row entry is present.
		ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.translucent_list_id);
		AppHarness.waitUntil(() -> options.getChildCount() > entry, 2000);
		options.performItemClick(options.getChildAt(entry), entry, entry);
		AppHarness.waitUntil(() -> true, 100);
	}

	/** Opens the 百度网盘 dialog and presses one of its buttons. */
	private void sync(int button) {
		// Cleared first so that toast() waits for a message from this action, not an older one
		// with the same text.
		ShadowToast.reset();
		page().findViewById(R.id.more).performClick();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		AppHarness.waitUntil(() -> true, 100);
	}

	private void oauth(int button) {
		Dialog d = ShadowDialog.getLatestDialog();
		// The sign-in prompt must be a showing AlertDialog: its positive button signs in and its
		// negative one cancels.
		assertTrue(d instanceof AlertDialog && d.isShowing());
		((AlertDialog) d).getButton(button).performClick();
		AppHarness.waitUntil(() -> true, 100);
	}

	private void toast(String text) {
		// Waits up to 10 seconds for the latest toast to equal the text exactly.
		AppHarness.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	private static long at(int year, int month, int day, int hour) {
		Calendar c = Calendar.getInstance();
		// clear() zeroes every field first, so minutes, seconds and milliseconds are 0. month - 1
		// is needed because Calendar months start at 0: at(2013, 1, 6, 9) is 6 Jan 2013
		// 09:00:00.000 in the default time zone.
		c.clear();
		c.set(year, month - 1, day, hour, 0);
		return c.getTimeInMillis();
	}

	private static FavoriteItemModel fav(String id, String name, long saveTime) {
		FavoriteItemModel f = new FavoriteItemModel();
		f.setBookid(id);
		f.setBookname(name);
		// The pages show this price as ￥28.
		f.setPrice("28.00");
		f.setRating(8.4f);
		f.setUrl("http://api.douban.com/book/subject/" + id);
		f.setSaveTime(saveTime);
		return f;
	}

	private static BookDetail book(String id, String title) {
		// Builds a minimal book for HistoryDao.recordBrowse, with the id that the history order
		// checks compare.
		BookDetail b = new BookDetail();
		b.setId(id);
		b.setTitle(title);
		b.setCategory("28.00");
		b.setUrl("http://api.douban.com/book/subject/" + id);
		return b;
	}
}
