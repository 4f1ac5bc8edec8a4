/*
 * Robolectric tests of the search tab: keyword search with paging and history, ISBN lookup, the
 * hot-tag grid, barcode scanning through CaptureActivity fed with a drawn camera frame, and search
 * by a cover photo. Every test reaches the tab through searchTab, which starts MainActivity once
 * and waits for the page slide to end. results() waits until the result page is current and shows
 * the expected texts. Pages live inside MainActivity, so activity results are handed back through
 * deliver(), which calls the host's dispatchActivityResult by reflection with the page's embedded
 * id.
 */
package com.weldavo.itaoshu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ComponentCaller;
import android.app.Dialog;
import android.hardware.Camera;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.SurfaceView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.weldavo.itaoshu.AppHarness;
import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.ScanerFor2DCode.CaptureActivity;
import com.weldavo.itaoshu.ScanerFor2DCode.camera.CameraConfig;
import com.weldavo.itaoshu.activity.DetailPageActivity;
import com.weldavo.itaoshu.activity.MainActivity;
import com.weldavo.itaoshu.activity.SearchPageActivity;
import com.weldavo.itaoshu.activity.SearchResultListPageActivity;
import com.weldavo.itaoshu.database.SearchHistoryDao;
import com.weldavo.itaoshu.model.JSListItemModel;
import com.weldavo.itaoshu.util.AppPaths;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Issue 12: keyword search, hot tags, barcode scan and cover-photo search, from the search tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
	/**
	 * Null until searchTab first starts the app; later calls in the same test reuse it.
	 */
	private MainActivity main;

	/**
	 * The shadow of the host activity, which records the activities its pages start for a result.
	 */
	private ShadowActivity host() {
		return Shadow.extract(main);
	}

	/** The host hands a result to the page that asked for it, as the activity thread calls it. */
	private void deliver(Activity page, int requestCode, int resultCode, Intent data) {
		// The page's mEmbeddedID lets the host route the result to that page. The six arguments
		// match the overload that takes a ComponentCaller, passed as null here.
		ReflectionHelpers.callInstanceMethod(main, "dispatchActivityResult",
				ClassParameter.from(String.class, ReflectionHelpers.getField(page, "mEmbeddedID")),
				ClassParameter.from(int.class, requestCode), ClassParameter.from(int.class, resultCode),
				ClassParameter.from(Intent.class, data), ClassParameter.from(ComponentCaller.class, null),
				ClassParameter.from(String.class, "ACTIVITY_RESULT"));
	}

	private SearchPageActivity searchTab() {
		// Starts the app only once per test; every call taps the category button and waits for the
		// slide.
		if (main == null)
			main = AppHarness.start(null);
		main.findViewById(R.id.btn_category).performClick();
		settle();
		return (SearchPageActivity) main.getCurrentActivity();
	}

	/** Waits until the page shown has come in (a tap during the slide is ignored, as on the device). */
	private void settle() {
		// The host's activityStack field; its animating flag is true while a page slides in.
		Object stack = ReflectionHelpers.getField(main, "activityStack");
		AppHarness.waitUntil(() -> !(boolean) ReflectionHelpers.getField(stack, "animating"), 5000);
	}

	private SearchResultListPageActivity results(String... shown) {
		// Both the page type and every given string in the whole text of the host must match
		// before the page is returned.
		AppHarness.waitUntil(() -> main.getCurrentActivity() instanceof SearchResultListPageActivity
				&& Arrays.stream(shown).allMatch(AppHarness.text(main)::contains), 15000);
		return (SearchResultListPageActivity) main.getCurrentActivity();
	}

	private static int rows(Activity page) {
		// Counts adapter rows, including the "more" footer when there is one.
		return ((ListView) page.findViewById(R.id.resultListView)).getAdapter().getCount();
	}

	private static void search(SearchPageActivity page, String keyword) {
		((EditText) page.findViewById(R.id.keywordInput)).setText(keyword);
		// Tapping clearKeyword2 runs the search with the typed keyword.
		page.findViewById(R.id.clearKeyword2).performClick();
	}

	@Test
	public void keywordSearchListsBooksPagesOnAndOpensOne() throws Exception {
		SearchPageActivity page = searchTab();
		search(page, "出版社");
		SearchResultListPageActivity list = results("搜索  出版社  的结果", "雾城旧事");
		assertEquals(10 + 1, rows(list)); // ten books and the "more" footer
		// The keyword just searched is the newest history entry.
		assertEquals("出版社", new SearchHistoryDao(main).getSearchHistory().get(0));

		// Scrolling comes to rest on the last row: the next ten (&start=10) are appended.
		ListView view = (ListView) list.findViewById(R.id.resultListView);
		// Selects the last row, the footer, and waits until it is on screen.
		view.setSelection(view.getCount() - 1);
		AppHarness.waitUntil(() -> view.getLastVisiblePosition() == view.getCount() - 1, 5000);
		// The list's scroll listener, taken from its field and called directly with the idle
		// state.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(view, "mOnScrollListener");
		scroll.onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// it comes to rest there again when that page has been fetched but is not yet shown: it is
		// asked for once
		((Thread) ReflectionHelpers.getField(ReflectionHelpers.getField(main, "pageLoader"), "fetchThread")).join(15000);
		scroll.onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AppHarness.waitUntil(() -> rows(list) == 20 + 1, 15000);
		// Waits a further 1.5 seconds to show that no third page (31 rows) follows the double
		// event.
		long settled = System.currentTimeMillis() + 1500;
		AppHarness.waitUntil(() -> System.currentTimeMillis() > settled, 3000);
		assertEquals(20 + 1, rows(list));

		int pos = view.getFirstVisiblePosition();
		// The title is read before the tap so the detail page can be matched against it.
		String title = ((JSListItemModel) view.getItemAtPosition(pos)).getTitle();
		view.performItemClick(view.getChildAt(0), pos, 0);
		AppHarness.waitUntil(() -> main.getCurrentActivity() instanceof DetailPageActivity
				&& AppHarness.text(main).contains(title), 15000);
	}

	@Test
	public void keywordRulesIsbnEmptyAndHistory() throws Exception {
		SearchPageActivity page = searchTab();
		// An empty keyword gives a toast, leaves the page open and stores no history.
		search(page, "");
		AppHarness.waitUntil(() -> "搜索关键字为空".equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertSame(page, main.getCurrentActivity());
		assertEquals(0, new SearchHistoryDao(main).getSearchCount());

		// A 13-digit 978/979 keyword is looked up as an ISBN (one book, no search title)...
		search(page, "9787512100206");
		// The 13-digit keyword gives a single row and no "results" title.
		SearchResultListPageActivity list = results("Java编程入门");
		assertEquals(1, rows(list));
		assertFalse(AppHarness.text(main).contains("的结果"));
		// ...12 digits are searched as words.
		search(searchTab(), "978751210020");
		results("搜索  978751210020  的结果", "Java编程入门");

		// The history lists keywords newest first, repeats included, and keeps the 20 newest; the
		// dialog behind the tags' button lists it and searches the picked keyword.
		SearchHistoryDao history = new SearchHistoryDao(main);
		// Adds 19 keywords to the earlier searches, so more than 20 have been stored.
		for (int i = 1; i <= 19; i++) {
			// Gives each entry its own time, which the newest-first order rests on.
			Thread.sleep(2);
			// Odd i gives the repeated keyword and even i gives "k"+i. So the newest three are
			// i=19, 18 and 17: the keyword, k18 and the keyword again.
			history.addSearchKeyword(i % 2 == 1 ? "小说" : "k" + i);
		}
		List<String> kept = history.getSearchHistory();
		assertEquals(20, kept.size());
		assertEquals(Arrays.asList("小说", "k18", "小说"), kept.subList(0, 3));
		// The oldest of the 20 kept is the 12-digit search.
		assertEquals("978751210020", kept.get(19));
		searchTab().findViewById(R.id.hot_tags_button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView items = (ListView) dialog.findViewById(R.id.search_history_id);
		assertEquals(20, items.getAdapter().getCount());
		// Row 0 is the newest entry, the repeated keyword; picking it closes the dialog and
		// searches it.
		items.performItemClick(null, 0, 0);
		assertFalse(dialog.isShowing());
		assertEquals(4, rows(results("搜索  小说  的结果", "雾城旧事")));
	}

	@Test
	public void hotTagsShowRefreshAndSearchByTag() {
		SearchPageActivity page = searchTab();
		GridView tags = (GridView) page.findViewById(R.id.tagsContainer);
		// Waits until the grid has been filled with its 20 tags from the server.
		AppHarness.waitUntil(() -> tags.getAdapter() != null && tags.getAdapter().getCount() == 20, 15000);
		assertTrue(AppHarness.text(main).contains("小说"));

		// Refresh reloads from the server; a second tap while it loads only asks to wait.
		page.findViewById(R.id.refresh_hot_tag_button).performClick();
		// The first refresh tap shows a loading dialog; the second, while it loads, only toasts.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		page.findViewById(R.id.refresh_hot_tag_button).performClick();
		assertEquals("正在加载热门标签，请稍候！", ShadowToast.getTextOfLatestToast());
		AppHarness.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 15000);
		assertEquals(20, tags.getAdapter().getCount());

		int pos = 0;
		// The tag's text comes from the adapter, so the result title can be matched to it.
		String tag = (String) tags.getAdapter().getItem(pos);
		tags.performItemClick(tags.getChildAt(pos), pos, 0);
		results("搜索  " + tag + "  的结果");
	}

	/** An upright picture of the EAN-13 code laid into the landscape sensor's preview frame. */
	private static byte[] frame(Camera.Size size, String ean) throws Exception {
		// The preview size is landscape, so the upright picture has the preview height as width.
		// For a 640×480 preview the picture is 480 wide and 640 tall, and the requested code is
		// 240 by 80.
		int w = size.height, h = size.width;
		BitMatrix code = new EAN13Writer().encode(ean, BarcodeFormat.EAN_13, w / 2, h / 8);
		// An NV21-sized buffer: the luminance plane of width×height bytes, then the colour data at
		// half that size. The 0x80 fill leaves the colour neutral.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 0x80);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// Rotates each sensor pixel into the upright picture and centres the code. With
				// the 640×480 example, px = 479 − y − 120 and py = x − 280.
				int px = size.height - 1 - y - (w - code.getWidth()) / 2, py = x - (h - code.getHeight()) / 2;
				boolean black = px >= 0 && py >= 0 && px < code.getWidth() && py < code.getHeight() && code.get(px, py);
				// Only luminance bytes are written: 0 for a bar, 0xFF elsewhere.
				frame[y * size.width + x] = black ? 0 : (byte) 0xFF;
			}
		}
		return frame;
	}

	@Test
	public void scanningAnIsbnBarcodeOpensTheBook() throws Exception {
		// The beep, made long enough to be still playing however long the looper runs below.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		ShadowMediaPlayer[] beep = new ShadowMediaPlayer[1];
		// Keeps the shadow of the beep's player so its state can be checked after the scan.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> beep[0] = shadow);
		SearchPageActivity page = searchTab();
		page.findViewById(R.id.scanButton).performClick();
		ShadowActivity.IntentForResult started = host().getNextStartedActivityForResult();
		// The scan button starts CaptureActivity for a result with request code 100.
		assertEquals(100, started.requestCode);
		assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());

		// Robolectric does not run the started activity, so it is built here from the same intent.
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
		// surfaceCreated is called by hand so the capture page opens the camera.
		capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
		Camera camera = ReflectionHelpers.getField(CameraConfig.getInstance(), "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();

		// A code that is no ISBN is refused and scanning goes on.
		shadowOf(camera).invokePreviewCallback(frame(size, "6901234567892"));
		AppHarness.waitUntil(() -> "抱歉，本软件暂只提供对书籍条码的查询".equals(ShadowToast.getTextOfLatestToast()), 10000);
		// Waits until the capture handler is back in its PREVIEW state before the next frame is
		// fed.
		AppHarness.waitUntil(() -> ReflectionHelpers.getField(capture.getHandler(), "state").toString().equals("PREVIEW"), 5000);

		shadowOf(camera).invokePreviewCallback(frame(size, "9787512100206"));
		AppHarness.waitUntil(capture::isFinishing, 15000);
		// A good scan vibrates for 200 ms, starts the beep and finishes with RESULT_OK.
		assertEquals(200, shadowOf((Vibrator) capture.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals(ShadowMediaPlayer.State.STARTED, beep[0].getState());
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());

		// The capture page's result is handed to the search page as if the system returned it.
		deliver(page, started.requestCode, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		SearchResultListPageActivity list = results("Java编程入门");
		assertEquals(1, rows(list));
	}

	/**
	 * Native graphics mode, so the page decodes the real pixels of the JPEG written below.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void coverPhotoIsSearchedByItsBarcode() throws Exception {
		SearchPageActivity page = searchTab();
		page.findViewById(R.id.coverButton).performClick();
		ShadowActivity.IntentForResult started = host().getNextStartedActivityForResult();
		// The cover button asks a camera app for a photo with request code 110.
		assertEquals(110, started.requestCode);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
		// The photo is expected at the EXTRA_OUTPUT path, cover.jpg in the app directory.
		File cover = new File(((Uri) started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertEquals(new File(AppPaths.appDir, "cover.jpg"), cover);
		// The photo is gone (the storage card taken out): the page says so.
		cover.delete();
		deliver(page, started.requestCode, Activity.RESULT_OK, null);
		assertEquals("图片未找到，请插入存储卡", ShadowToast.getTextOfLatestToast());

		// The camera app's photo: a book's barcode on a white cover.
		BitMatrix code = new EAN13Writer().encode("9787533100018", BarcodeFormat.EAN_13, 570, 240);
		BufferedImage photo = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 480; y++)
			for (int x = 0; x < 640; x++) {
				int cx = x - 35, cy = y - 120;
				boolean black = cx >= 0 && cy >= 0 && cx < code.getWidth() && cy < code.getHeight() && code.get(cx, cy);
				photo.setRGB(x, y, black ? 0 : 0xFFFFFF);
			}
		// Makes sure the app directory exists before the JPEG is written into it.
		cover.getParentFile().mkdirs();
		ImageIO.write(photo, "jpg", cover);
		deliver(page, started.requestCode, Activity.RESULT_OK, null);
		// The page leaves a coverscan.jpg next to the photo, and the code's book is listed under
		// the plain results title.
		assertTrue(new File(AppPaths.appDir, "coverscan.jpg").exists());
		SearchResultListPageActivity list = results("搜索结果", "雾城旧事");
		assertEquals(1, rows(list));
	}
}
