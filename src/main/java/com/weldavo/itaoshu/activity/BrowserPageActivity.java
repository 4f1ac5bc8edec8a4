/*
 * Web page screen that loads the URL carried in a ShortTextModel and exposes this activity to page
 * scripts as a bridge. Bridge methods parse a JSON book description into a FavoriteItemModel. They
 * then save it as a favorite, open the book page, open a share page, or ask the host to refresh
 * with an online-shop URL; the host commands are posted to the UI thread, because bridge calls
 * arrive on a WebView thread. A WebViewClient keeps the loading flag, switches the refresh/stop
 * label and the progress bar, and intercepts a custom scheme and links to other hosts. The URL is
 * loaded in onStart, so the page reloads each time the activity becomes visible.
 */
package com.weldavo.itaoshu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.database.FavoriteDao;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.BookDetail;
import com.weldavo.itaoshu.model.FavoriteItemModel;
import com.weldavo.itaoshu.model.ShareWeiboPageModel;
import com.weldavo.itaoshu.model.ShortTextModel;
import com.weldavo.itaoshu.util.MagazineInterface;
import com.weldavo.itaoshu.util.Tools;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class BrowserPageActivity extends BaseActivity implements MagazineInterface {

	/**
	 * Every key is required: a missing key makes getString throw and the whole parse returns null.
	 * An empty rating or evaluation counts as 0, while a non-numeric one also returns null through
	 * NumberFormatException.
	 */
	private static final FavoriteItemModel parseFavorite(String mb) {
		FavoriteItemModel book;
		try {
			JSONObject jResult = new JSONObject(mb);
			String content;
			book = new FavoriteItemModel();
			book.setBookid(jResult.getString("bookid"));
			book.setBookname(jResult.getString("bookname"));
			book.setIconUrl(jResult.getString("iconurl"));
			book.setPublisher(jResult.getString("presss"));// presss
			book.setAuthor(jResult.getString("author"));
			book.setPrice(jResult.getString("price"));
			content = jResult.getString("rating");
			float score = TextUtils.isEmpty(content) ? 0 : Float.valueOf(content);// rating
			book.setRating(score);
			content = jResult.getString("evaluation");
			int rating = TextUtils.isEmpty(content) ? 0 : Integer.valueOf(content);
			book.setEvaluation(rating);
			book.setUrl(jResult.getString("url"));
			book.setIsbn(jResult.getString("isbn"));
			book.setFrom(jResult.getString("sourceid"));// sourceid
		} catch (JSONException | NumberFormatException e1) {
			e1.printStackTrace();
			return null;
		}
		return book;
	}
	
	@Override
	public final void onDataLoaded(BasePageModel data, int modelType) {
		// Any loaded model is forwarded straight to the host as a model page, with arg1 0.
		handleCommand("go_model_page", data, 0, null);
	}
	
	@Override
	@JavascriptInterface
	public void mag_collect(String mb) {
		FavoriteItemModel book = parseFavorite(mb);
		if (book == null) {
			Log.d("BrowserPageActivity", "book is null");
		} else {
			// 收藏
			FavoriteDao dataLoader = new FavoriteDao(this);
			// The save time is set to the current time in milliseconds just before the record is
			// written.
			book.setSaveTime(System.currentTimeMillis());
			dataLoader.saveFavorite(book);
			Tools.showToast(this, "收藏成功", false);
		}
	}

	@Override
	@JavascriptInterface
	public void mag_gotoDetail(String txt) {
		FavoriteItemModel item = parseFavorite(txt);
		if (item == null) {
			Log.d("BrowserPageActivity", "book is null");
			return;
		}
		final BookDetail bookDetail = new BookDetail();
		
		bookDetail.setId(item.getBookid());
		bookDetail.setUrl(item.getUrl());
		bookDetail.setTitle(item.getBookname());
		bookDetail.setAuthor(item.getBookname());
		bookDetail.setPublisher(item.getPublisher());
		bookDetail.setIsbn(item.getAuthor());
		bookDetail.setCategory(item.getPrice());
		bookDetail.setRating(item.getRating());
		bookDetail.setWordCount(item.getEvaluation());
		bookDetail.setStatus(item.getIconUrl());
		bookDetail.setShareUrl(item.getIsbn());
		bookDetail.setCurPageUrlHash(bookDetail.hashCode());
		
		// Called on a WebView thread, so the host command is posted to the UI thread; bookDetail
		// is final so the Runnable can capture it.
		this.runOnUiThread(new Runnable() {
		    public void run() {
				handleCommand("go_model_page", bookDetail, -1, null);
		    }
		});
	}
	
	@Override
	@JavascriptInterface
	public void mag_share(String mb) {
		FavoriteItemModel item = parseFavorite(mb);
		if (item == null) {
			Log.d("BrowserPageActivity", "book is null");
			return;
		}
		final ShareWeiboPageModel data = new ShareWeiboPageModel();

		data.setContent(item.getAuthor());
		data.setAuthor("");
		data.setWeiboId(item.getBookname());
		data.setCount(item.getEvaluation());
		data.setLink(item.getIsbn());
		data.setImageUrl("0");
		data.setPublisher(item.getPublisher());
		data.setScore(item.getRating());
		data.setBookId(item.getBookid());
		data.setCurPageUrlHash(data.toString().hashCode());
		
		// Posted to the UI thread for the same reason as in mag_gotoDetail.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				handleCommand("go_model_page", data, -1, null);
			}
		});
	}
	
	@Override
	@JavascriptInterface
	public void mag_tryRead(final String txt) {
		this.runOnUiThread(new Runnable() {
		    public void run() {
		    	try {
		    		JSONObject obj = new JSONObject(txt);
		    		// A network type of -1 counts as no network and only shows a toast; otherwise
		    		// the JSON's url field goes to the host as a refresh tagged onlineshop. Bad
		    		// JSON is only logged.
		    		if (Tools.getNetworkType(BrowserPageActivity.this) != -1) {
		    			handleCommand("refresh", obj.getString("url"), 0, "onlineshop");
		    		} else {
		    			Tools.showToast(BrowserPageActivity.this, "网络不可用", true);
		    		}
		    	} catch (JSONException e) {
		    		e.printStackTrace();
		    	}
		    }
		});
	}

	Button refreshButton;
	/**
	 * Index 0 is shown when a page finishes loading and index 1 while one is loading.
	 */
	static final String[] refreshStopLabels = new String[] {"刷新", "停止"};

	ProgressBar progressBar = null;

	/**
	 * Set from the page model in onCreate; its host is also the reference host in
	 * shouldOverrideUrlLoading.
	 */
	private String url = "";

	WebView webView;

	private ShortTextModel pageData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Comes after super.onCreate but must stay before setContentView, which Android requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.browser_page);
		
		pageData = (ShortTextModel) getData();
		
		Button backButton = (Button) findViewById(R.id.leftButton);
		TextView titleView = (TextView) findViewById(R.id.title);
		refreshButton = (Button) findViewById(R.id.rightButton);
		refreshButton.setVisibility(View.VISIBLE);
		String title;
		
		if (!TextUtils.isEmpty(pageData.getTitle())) {
			title = pageData.getTitle();
		} else {
			title = "消息详情";
		}

		titleView.requestFocus();
		titleView.setText(title);
		backButton.setText("返回");
		backButton.setOnClickListener(new BrowserGobackClickListener(this));
		refreshButton.setOnClickListener(new BrowserReloadListener(this));
		
		url = pageData.getText();
		Log.d("BrowserPageActivity", "url:" + url);
		progressBar = (ProgressBar) findViewById(R.id.loadProgress);
		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSaveFormData(false);

		// 设置获得焦点
		webView.setFocusableInTouchMode(true);
		webView.requestFocus();
		webView.requestFocusFromTouch();
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		webView.setWebViewClient(new BrowserWebViewClient());
		webView.setWebChromeClient(new BrowserChromeClient());
		// Makes this activity a script object, so every JavascriptInterface method here can be
		// called by any page loaded in this view.
		webView.addJavascriptInterface(this, "itaoshu");

		// enable platform notifications
		if (Tools.isWapProxy(this)) {
			WebView.enablePlatformNotifications();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a load still in progress before destroying the view; loading is kept by the client
		// callbacks.
		if (loading) {
			webView.stopLoading();
		}
		webView.destroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the page history first. With no history, or for any other key, this returns
		// false and skips the forward to the host that BaseActivity.onKeyDown would do.
		boolean processed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			processed = true;
		}
		return processed;
	}

	boolean loading = false;

	private class BrowserWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			loading = false;
			progressBar.setVisibility(View.GONE);
			refreshButton.setText(refreshStopLabels[0]);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			loading = true;
			progressBar.setVisibility(View.VISIBLE);
			refreshButton.setText(refreshStopLabels[1]);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			loading = false;
			Toast.makeText(BrowserPageActivity.this, description,
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// substring(21) drops exactly the prefix, which is 21 characters long, and the rest is
			// URL-decoded as UTF-8 JSON whose url field is used as in mag_tryRead. The link is
			// always consumed by returning true, even when parsing fails.
			if (url.startsWith("itaoshu://onlineshop/")) {
				try {
					JSONObject obj = new JSONObject(URLDecoder.decode(url.substring(21), "utf-8"));
					if (Tools.getNetworkType(BrowserPageActivity.this) != -1) {
						handleCommand("refresh", obj.getString("url"), 0, "onlineshop");
					} else {
						Tools.showToast(BrowserPageActivity.this, "网络不可用", true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				return true;
			}
			// Links to other hosts open outside, so only the app's own pages reach the bridge.
			if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(BrowserPageActivity.this.url).getHost())) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				return true;
			}
			// Same-host links fall through to the default, which lets the WebView load them
			// itself.
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

	private class BrowserChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// newProgress runs from 0 to 100 and is passed to the bar unchanged.
			progressBar.setProgress(newProgress);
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
	
	@Override
	protected void onStart() {
		super.onStart();
		// Loaded here rather than in onCreate, so every return to the foreground reloads the page.
		webView.loadUrl(url);
	}
}
