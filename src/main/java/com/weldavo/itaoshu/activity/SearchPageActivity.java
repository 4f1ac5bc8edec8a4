/*
 * Search screen offering four ways to find books: a typed keyword, a barcode scan, a cover photo,
 * and a dialog of hot tags. search() records the keyword in history and in SharedDataStore under
 * "search_keyword", then opens a results page with an encoded query URL. onCreate reads that key
 * back and removes it, so the box is refilled once after returning. A cover photo is written by
 * the camera app to cover.jpg, re-saved as coverscan.jpg through Tools.saveScaledBitmap, and an
 * image-search page is opened only if that file exists.
 */
package com.weldavo.itaoshu.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.ScanerFor2DCode.CaptureActivity;
import com.weldavo.itaoshu.activity.subactivity.SharedDataStore;
import com.weldavo.itaoshu.database.SearchHistoryDao;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.util.AppPaths;
import com.weldavo.itaoshu.util.EventTracker;
import com.weldavo.itaoshu.util.HotTagLoader;
import com.weldavo.itaoshu.util.Logger;
import com.weldavo.itaoshu.util.Tools;
import com.weldavo.itaoshu.view.TagsViewGroup;
import com.weldavo.itaoshu.view.dialog.ListDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchPageActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = SearchPageActivity.class.getSimpleName();

	Logger helper = new Logger();
	private EditText keywordInput;
	private ImageView searchButton;
	private View scanButton;
	private TagsViewGroup tagsView;
	HotTagLoader loader;
	static boolean hasPendingSearch = false;

	@Override
	public final void onDataLoaded(BasePageModel model, int outerRequestType) {

	}

	/**
	 * Writes history and the shared keyword before building the URL, so both happen even when
	 * encoding later fails. A null keyword skips the ISBN check, makes URLEncoder.encode throw,
	 * and ends in the generic catch that shows a "search failed" toast.
	 */
	void search(String keyword) {
		new SearchHistoryDao(this).addSearchKeyword(keyword);
		SharedDataStore.getInstance().put("search_keyword", keyword);
		String url = "https://api.douban.com/v2/book/search?count=10&q=";

		// ISBN-13 keywords are looked up directly instead of searched
		if (!TextUtils.isEmpty(keyword)) {
			// Matches exactly 13 digits starting with 978 or 979: "9787111213826" switches to the
			// ISBN endpoint, while the 12-digit "978711121382" and "9771234567890" stay on the
			// search endpoint.
			Pattern p = Pattern.compile("^97(8|9)(\\d){10}$");
			Matcher m = p.matcher(keyword);
			boolean isIsbn13 = m.matches();
			if (isIsbn13) {
				url = "https://api.douban.com/v2/book/isbn/";
			}
		}

		try {
			// The keyword is appended encoded to whichever endpoint was chosen, so spaces and
			// non-ASCII characters are safe in the query.
			url += URLEncoder.encode(keyword, "UTF-8");
			handleCommand("newPage", url, 0, "douban_search");
			// Hides the soft keyboard only after the results page has been requested.
			InputMethodManager imm = (InputMethodManager) keywordInput
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(keywordInput.getWindowToken(), 0);
			EventTracker.trackEvent(this, EventTracker.searchWords);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e2) {
			e2.printStackTrace();
			Tools.showToast(this, "搜索失败", false);
		}
	}

	void refreshHotTags() {
		loader.reload();
	}

	/**
	 * Handles two request codes: 100 from the barcode scanner and 110 from the camera. Any other
	 * code, or a result other than RESULT_OK, does nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("SearchPageActivity", "onActivityResult resultCode" + resultCode
				+ " requestCode" + requestCode);
		if (requestCode == 100 && resultCode == RESULT_OK) {
			if (data != null) {
				// Takes the model stored under "ISBN" and removes it at once, so a later result
				// cannot open the same model again.
				SharedDataStore instance = SharedDataStore.getInstance();
				BasePageModel backModel = (BasePageModel) instance.get("ISBN");
				instance.remove("ISBN");
				handleCommand("go_model_page", backModel, 0,
						null);
			}
		} else if (requestCode == 110 && resultCode == RESULT_OK) {
			// Decodes the full-size photo first. On OutOfMemoryError it retries with inSampleSize
			// 2, which halves width and height; for example, 3000x4000 decodes as 1500x2000, a
			// quarter of the pixels. If the retry or the first open fails, a toast is shown and
			// the method returns.
			Bitmap bitmap = null;
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(AppPaths.appDir
						+ "/cover.jpg");
				bitmap = BitmapFactory.decodeStream(fis);
				fis.close();
				Tools.saveScaledBitmap(bitmap, "coverscan.jpg");
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize = 2;
				Bitmap sampledBitmap;
				try {
					fis.close();
					fis = new FileInputStream(AppPaths.appDir + "/cover.jpg");
					sampledBitmap = BitmapFactory.decodeStream(fis, null, opts);
					fis.close();
					Tools.saveScaledBitmap(sampledBitmap, "coverscan.jpg");
				} catch (Exception e1) {
					Tools.showToast(this, "图片解析错误", true);
					e1.printStackTrace();
					return;
				}
			} catch (Exception e) {
				Tools.showToast(this, "图片未找到，请插入存储卡", true);
				e.printStackTrace();
				return;
			}
			// The image-search page is opened only if saveScaledBitmap actually produced
			// coverscan.jpg.
			File img = new File(AppPaths.appDir, "coverscan.jpg");
			if (img.exists()) {
				handleCommand("newPage",
						"http://books.example:6080/opencms/opencms/lab/image_search",
						0, "cover_scan");

			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clearKeyword2:
			// R.id.clearKeyword2 is the view wired as the search button in onCreate. An empty box
			// shows a toast instead of searching.
			String keyword = keywordInput.getText().toString();
			if (keyword == null || keyword.equals("")) {
				Tools.showToast(this, "搜索关键字为空", false);
			} else {
				search(keyword);
			}
			break;

		case R.id.scanButton:
			Intent scanIntent = new Intent(this, CaptureActivity.class);
			// Request code 100 must match the scanner branch of onActivityResult.
			startActivityForResult(scanIntent, 100);
			EventTracker.trackEvent(this, EventTracker.searchBarCode);
			break;

		case R.id.coverButton:
			// The camera app writes the photo to appDir/cover.jpg and answers request 110.
			Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppPaths.appDir, "cover.jpg")));
			try {
				startActivityForResult(photoIntent, 110);
			} catch (ActivityNotFoundException e) {
				Tools.showToast(this, "未找到相机应用", false);
			}
			break;

		case R.id.hot_tags_button:
			// The listener gets the dialog itself, so it can act on that dialog when an item is
			// chosen.
			final ListDialog itemSelectPanel = new ListDialog(
					SearchPageActivity.this);
			itemSelectPanel
					.setOnItemClickListener(new TagDialogItemClickListener(this, itemSelectPanel));
			itemSelectPanel.show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_page);
		TextView actionBar = (TextView) findViewById(R.id.action_bar_title);
		actionBar.setText("搜索");

		findViewById(R.id.backButton).setVisibility(View.GONE);
		findViewById(R.id.clear_cache_button).setVisibility(View.GONE);
		findViewById(R.id.favor_button).setVisibility(View.GONE);

		keywordInput = (EditText) findViewById(R.id.keywordInput);
		SharedDataStore store = SharedDataStore.getInstance();
		// Restores the keyword saved by search(). Removing the key afterwards keeps the box from
		// being refilled on later visits.
		String lastWords = (String) store.get("search_keyword");
		if (lastWords != null) {
			keywordInput.setText(lastWords);
			store.remove("search_keyword");
		}
		searchButton = (ImageView) findViewById(R.id.clearKeyword2);
		scanButton = findViewById(R.id.scanButton);
		searchButton.setOnClickListener(this);
		scanButton.setOnClickListener(this);
		findViewById(R.id.coverButton).setOnClickListener(this);
		findViewById(R.id.hot_tags_button).setOnClickListener(this);

		tagsView = (TagsViewGroup) findViewById(R.id.tagsContainer);
		tagsView.setOnItemClickListener(new SearchTagClickListener(this));
		// Hot tags load as soon as the screen is built. The callback fills tagsView, and
		// refreshHotTags reuses the same loader.
		loader = new HotTagLoader(this);
		loader.setListener(new HotTagsLoadCallback(this, tagsView));
		loader.loadHotTags();

		findViewById(R.id.refresh_hot_tag_button).setOnClickListener(new HotTagsButtonClickListener(this));
		EventTracker.trackEvent(this, EventTracker.searchPageOpen);

		// When the activity is recreated from saved state, it runs the same cover.jpg to
		// coverscan.jpg steps as request 110 and opens image search if the scaled file exists.
		if (savedInstanceState != null) {
			helper.debug("");
			
			
			Bitmap bitmap = null;
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(AppPaths.appDir
						+ "/cover.jpg");
				bitmap = BitmapFactory.decodeStream(fis);
				fis.close();
				Tools.saveScaledBitmap(bitmap, "coverscan.jpg");
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize = 2;
				try {
					fis.close();
					fis = new FileInputStream(AppPaths.appDir + "/cover.jpg");
					bitmap = BitmapFactory.decodeStream(fis, null, opts);
					fis.close();
					Tools.saveScaledBitmap(bitmap, "coverscan.jpg");
				} catch (Exception e1) {
					Tools.showToast(this, "图片解析错误", true);
					e1.printStackTrace();
					return;
				}
			} catch (Exception e) {
				Tools.showToast(this, "图片未找到，请插入存储卡", true);
				e.printStackTrace();
				return;
			}

			File img = new File(AppPaths.appDir, "coverscan.jpg");
			if (img.exists()) {
				handleCommand("newPage",
						"http://books.example:6080/opencms/opencms/lab/image_search",
						0, "cover_scan");

			}
			
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
