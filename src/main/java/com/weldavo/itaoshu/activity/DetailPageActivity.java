/*
 * Book detail page: shows the BookDetail from getData, fetches seller prices and full details, and
 * offers cart, buy, favourite, share and search actions. For a book not yet marked, onCreate calls
 * loadPrices, which queues task 1 (prices) and task 2 (details) on a DetailTaskLoader. The loader
 * reports through onSuccess, onFailure and onFinish, which turn results into Messages with what 1
 * to 4 for handler. For a marked book, onCreate calls loadSellers and bindBookInfo directly.
 * showZoomAnimation prepares the cover zoom, startZoomAnimation plays it over overlayLayout, and
 * resetAnimation or the back key hides it.
 */
package com.weldavo.itaoshu.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.database.FavoriteDao;
import com.weldavo.itaoshu.database.HistoryDao;
import com.weldavo.itaoshu.database.ShopGoodsDao;
import com.weldavo.itaoshu.loader.DetailLoaderThread;
import com.weldavo.itaoshu.loader.DetailTaskLoader;
import com.weldavo.itaoshu.loader.PriceInfoLoader;
import com.weldavo.itaoshu.loader.ResultListener;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.BookDetail;
import com.weldavo.itaoshu.model.CartItemModel;
import com.weldavo.itaoshu.model.Chapter;
import com.weldavo.itaoshu.model.FavoriteItemModel;
import com.weldavo.itaoshu.model.NameValue;
import com.weldavo.itaoshu.model.OrderList;
import com.weldavo.itaoshu.model.ShareWeiboPageModel;
import com.weldavo.itaoshu.model.Volume;
import com.weldavo.itaoshu.model.VolumeCollection;
import com.weldavo.itaoshu.util.EventTracker;
import com.weldavo.itaoshu.util.Tools;
import com.weldavo.itaoshu.view.OnTagClickListener;
import com.weldavo.itaoshu.view.TextGroup;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class DetailPageActivity extends BaseActivity implements
		View.OnClickListener, OnTagClickListener, ResultListener {

	/**
	 * Cleared in onCreate and set in onStop to record that the page has stopped.
	 */
	boolean stopped = false;
	private ImageView coverView;
	private TextView titleText;
	private TextView authorText;
	private TextView publisherText;
	private TextView priceText;
	private TextView salesCountText;
	private RatingBar ratingBar;
	private TextView ratingText;
	private TextView ratingCountText;
	private LinearLayout extraLayout;
	TextView extraText;
	private LinearLayout extraContainer;
	ImageView iconView;
	private LinearLayout sellerLayout;
	BookDetail book;
	Bitmap coverBitmap = null;
	RelativeLayout contentLayout;
	AnimationSet animationSet;
	boolean initialized = false;
	/**
	 * Kept so that loadPrices can cancel the previous loader before replacing it.
	 */
	private DetailTaskLoader loader;
	ProgressDialog loadingDialog;
	/**
	 * While this dialog is showing, the back key cancels it instead of leaving the page.
	 */
	ProgressDialog operationDialog;
	ImageView zoomImageView;
	RelativeLayout overlayLayout;
	private android.view.View tagsView;
	TextGroup tagGroup;
	private ShopGoodsDao dataStore;
	boolean finished = false;
	/**
	 * Receives the messages built in loadPrices, onSuccess, onFailure and onFinish, and the tag
	 * runnable posted by bindBookInfo.
	 */
	Handler handler = new DetailPageHandler(this);

	/**
	 * Prepares the scale and move animation that fits the cover image into the free area of the screen.
	 */
	static void showZoomAnimation(DetailPageActivity activity, Bitmap bitmap) {
		activity.zoomImageView.setImageBitmap(bitmap);
		int screenWidth = Tools.getScreenWidth(activity);
		// Height left for the enlarged image: the full screen height minus the current height of
		// the content layout.
		int availableHeight = activity.getScreenHeight() - activity.contentLayout.getHeight();
		int[] targetSize = new int[2];
		if (bitmap == null) {
			targetSize = null;
		} else {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			float ratio = (float) width / height;
			int scaledHeight = (int) (screenWidth / ratio);
			// Fits by width first, else by height. On a 720 px wide screen with 1000 px free, a
			// 300x400 bitmap has ratio 0.75 and a full-width height of 960, which fits, so the
			// target is 710x960. A 300x600 bitmap gives 1440, too tall, so the target is 0.5*1000
			// = 500 by 1000.
			if (scaledHeight <= availableHeight) {
				targetSize[0] = screenWidth - 10;
				targetSize[1] = scaledHeight;
				String sizeInfo = "bWidth:" + width + "   bHeight:" + height + "   destWidth:" + screenWidth
						+ "    destHeight:" + availableHeight + "    rWidth:" + targetSize[0] + "    rHeight:" + targetSize[1];
			} else {
				targetSize[0] = (int) (ratio * availableHeight);
				targetSize[1] = availableHeight;
				String sizeInfo = "bWidth:" + width + "   bHeight:" + height + "   destWidth:" + screenWidth
						+ "    destHeight:" + availableHeight + "    rWidth:" + targetSize[0] + "    rHeight:" + targetSize[1];
			}
		}
		int picWidth = targetSize[0];
		int picHeight = targetSize[1];
		int imageWidth = activity.zoomImageView.getWidth();
		int imageHeight = activity.zoomImageView.getHeight();
		String imageInfo = "iWidht:" + imageWidth + "      iHeight:" + imageHeight;
		// The six-float ScaleAnimation constructor treats the pivot as absolute pixels, so 0.5F
		// anchors the scale near the view's top-left corner. The factors take the view from its
		// current size to the target size, for example 710/355 = 2.0 across.
		Animation scale = new ScaleAnimation(1.0F, (float) picWidth / imageWidth, 1.0F,
				(float) picHeight / imageHeight, 0.5F, 0.5F);
		scale.setDuration(300L);
		int[] location = new int[2];
		activity.zoomImageView.getLocationOnScreen(location);
		int srcX = location[0];
		int srcY = location[1] - imageHeight;
		// The move offsets put the scaled image's left and top edges at half the leftover width
		// and height, measured from the view's screen position; srcY subtracts the view height
		// from the y position read from the screen.
		int destX = (screenWidth - picWidth) / 2 - srcX;
		int destY = (availableHeight - picHeight) / 2 - srcY;
		String positionInfo = "srcX:" + srcX + "   srcY:" + srcY + "  destX:" + destX + "  destY:" + destY
				+ "   wWidth:" + screenWidth + "   wHeight:" + availableHeight + " picWidth:" + picWidth
				+ "   picHeight:" + picHeight;
		int[] offset = {destX, destY};
		Animation translate = new TranslateAnimation(0.0F, offset[0], 0.0F, offset[1]);
		translate.setDuration(300L);
		// Clearing first keeps repeated zooms from stacking earlier scale and move steps in the
		// same set.
		activity.animationSet.getAnimations().clear();
		activity.animationSet.addAnimation(scale);
		activity.animationSet.addAnimation(translate);
		// fillAfter with fillEnabled keeps the enlarged state after the 300 ms run, until
		// resetAnimation resets the set.
		activity.animationSet.setFillAfter(true);
		activity.animationSet.setFillEnabled(true);
		// setAnimation only attaches the set; startZoomAnimation is what plays it.
		activity.zoomImageView.setAnimation(activity.animationSet);
		activity.overlayLayout.setOnClickListener(new ZoomOverlayClickListener(activity));
	}

	/**
	 * Shows the overlay, plays the set prepared by showZoomAnimation and moves focus to the
	 * overlay, whose click listener showZoomAnimation installed.
	 */
	static void startZoomAnimation(DetailPageActivity activity) {
		if (activity.animationSet != null) {
			activity.zoomImageView.setDrawingCacheEnabled(false);
			activity.overlayLayout.setVisibility(View.VISIBLE);
			activity.zoomImageView.startAnimation(activity.animationSet);
			activity.overlayLayout.requestFocus();
		}
	}

	final void loadPrices() {
		// Each call replaces the loader, and any earlier one is cancelled first.
		if (loader != null) {
			loader.cancel();
		}
		loader = new DetailTaskLoader(this);
		String bookId = book.getId();
		String bookName = book.getTitle();
		String bookSerialId = book.getShareUrl();
		String coverUrl = book.getStatus();
		// All four values go into the price query. If any is null or empty, task 1 is not queued
		// and handler gets message 3 with the failure text, while the detail task below is still
		// queued and run.
		if (bookId == null || bookId.equals("") || bookSerialId == null
				|| bookSerialId.equals("") || bookName == null || bookName.equals("")
				|| coverUrl == null || coverUrl.equals("")) {
			Message msg = new Message();
			msg.what = 3;
			msg.obj = "无法获取比价信息";
			handler.sendMessage(msg);
		}
		else {
			StringBuilder sellerURL = new StringBuilder();
			try {
				// The title and cover address are URL-encoded; the id and the getShareUrl value
				// are appended as they are.
				sellerURL.append("http://catalog.example:6080/opencms/opencms/product/android/android-I/new_book_prices_extend.jsp?id=")
				.append(bookId)
				.append("&bookname=")
				.append(URLEncoder.encode(bookName, "UTF-8"))
				.append("&isbn=")
				.append(bookSerialId)
				.append("&coverurl=")
				.append(URLEncoder.encode(coverUrl, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			String url = sellerURL.toString();
			Log.i("DetailPageActivity", "sellerURL: " + url);
			// The task ids 1 and 2 come back as the command argument of onSuccess and onFailure.
			loader.addTask(1,
					new PriceInfoLoader(this, url));
		}
		String infoURL = book.getUrl();
		Log.i("DetailPageActivity", "infoUrl: " + infoURL);
		loader.addTask(2, new DetailLoaderThread(
				this, infoURL));
		loadingDialog = ProgressDialog.show(this, null, "加载中，请稍候......", false,
				true);
		loader.start();
	}

	/**
	 * Rebuilds the seller rows from getChapters and updates the header price and seller count from
	 * them.
	 */
	final void loadSellers() {
		List<CartItemModel> sellers = book.getChapters();
		// With no sellers the section keeps the hidden state onCreate gave it, and the header
		// price is left untouched.
		if (sellers == null || sellers.size() == 0) {
			return;
		}
		sellerLayout.setVisibility(View.VISIBLE);
		// Old rows are removed first, so a second call rebuilds the list instead of appending to
		// it.
		sellerLayout.removeAllViews();
		double lowestPrice = Double.MAX_VALUE;
		LayoutInflater inflater = getLayoutInflater();
		int count = 0;
		for (int i = 0; i < sellers.size(); i++) {
			CartItemModel seller = sellers.get(i);
			View sellerItemLayout = inflater.inflate(
					R.layout.seller_item, null);
			TextView nameText = (TextView) sellerItemLayout
					.findViewById(R.id.name);
			// This local priceText shadows the field inside the loop; after the loop the name
			// refers to the header price field again.
			TextView priceText = (TextView) sellerItemLayout
					.findViewById(R.id.price);
			TextView originText = (TextView) sellerItemLayout
					.findViewById(R.id.origin);
			nameText.setText(seller.getName());
			// A seller shows "缺货" (out of stock) when shopStatus is 0 or the price is null, blank or
			// "0".
			if ((seller.getShopStatus() == 0) 
					|| (seller.getPrice() == null)
					|| (seller.getPrice().trim().equals(""))
					|| (seller.getPrice().equals("0"))) {
				priceText.setText("缺货");
			} else {
				priceText.setText("￥" + seller.getPrice());
				// Only rows that pass the stock check get a click listener.
				sellerItemLayout.setOnClickListener(new SellerClickListener(this, seller));
			}
			originText.setText(seller.getDeliverTime());
			sellerLayout.addView(sellerItemLayout);
			count++;
			// A separator goes between rows, none after the last.
			if (i < sellers.size() - 1) {
				View seperator = inflater.inflate(R.layout.bluebar, null);
				sellerLayout.addView(seperator);
			}
			// Sellers with shopStatus 0 or a blank price are not counted. A "0" price is counted and
			// makes the lowest price 0, which hides the summary below. Prices that fail to parse
			// are counted but skipped for the minimum.
			if ((seller.getShopStatus() == 0 )
					||(seller.getPrice() == null)
					||(seller.getPrice().trim().equals(""))) {
				count--;
			} else {
			try {
				double comparePrice = Double.valueOf(seller.getPrice());
				if (comparePrice < lowestPrice) { 
					lowestPrice = comparePrice;}
			    }catch(Exception e) {
			}
			}
		}
		// With prices "25" and "19.8" plus one shopStatus 0 seller, count is 2 and the header
		// reads ￥19.8元起 with 2家有售. A lowest of 0, or no parseable price at all, hides both.
		if (lowestPrice != 0 && lowestPrice!=Double.MAX_VALUE) {
			priceText.setText("￥" + lowestPrice + "元起");
			priceText.setVisibility(View.VISIBLE);
			salesCountText.setText(count + "家有售");
			salesCountText.setVisibility(View.VISIBLE);
		} else {
			priceText.setVisibility(View.GONE);
			salesCountText.setVisibility(View.GONE);
		}
	}

	/**
	 * The seller's shop holding this book as its one line, count 1, filled as the cart stores it.
	 */
	final Volume sellerShop(CartItemModel seller) {
		Chapter goods = new Chapter();
		goods.setBookId(book.getId());
		goods.setAuthor(book.getTitle());
		goods.setChapterName(book.getShortIntro());
		goods.setCover(book.getStatus());
		goods.setPrice(Double.valueOf(seller.getPrice()));
		goods.setContent(book.getUrl());
		goods.setSummary(seller.getShopId());
		goods.setWordCount(1);
		goods.setLocked(true);
		goods.setTitle(book.getIsbn());
		goods.setUrl(book.getPublisher());
		goods.setProgress(book.getRating());
		goods.setPageCount(book.getWordCount());
		goods.setUpdateTime(book.getShareUrl());
		goods.setRemark(book.getVersion());
		ArrayList<Chapter> chapters = new ArrayList<Chapter>();
		chapters.add(goods);
		Volume shop = new Volume();
		shop.setTitle(seller.getShopId());
		shop.setSubtitle(seller.getName());
		shop.setRating(seller.getDelPriceForFree());
		shop.setWeight(seller.getSingleDelPrice());
		shop.setChapters(chapters);
		return shop;
	}

	final void addToCart(CartItemModel seller) {
		Volume shop = sellerShop(seller);
		// The shop is saved before its single goods line; both come from the same sellerShop
		// result.
		dataStore.saveShop(shop);
		dataStore.saveGoods(shop.getChapters().get(0));
		Tools.showToast(this, "已加入购物车", false);
		EventTracker.trackEvent(this, EventTracker.buyShopCar);
	}

	/**
	 * Opens the order form with this one book; the stored cart is left alone.
	 */
	final void buyNow(CartItemModel seller) {
		ArrayList<Volume> volumes = new ArrayList<Volume>();
		volumes.add(sellerShop(seller));
		VolumeCollection order = new VolumeCollection();
		order.setVolumes(volumes);
		order.setCurPageUrlHash(order.hashCode());
		// go_model_page with -1 and a null extra is the same call onClick uses to open the share
		// and order history pages.
		handleCommand("go_model_page", order, -1, null);
		EventTracker.trackEvent(this, EventTracker.buyNowClick);
	}

	/**
	 * Fills the parts of the page that need loaded data: series title, rating, author, publisher,
	 * intro and tags. It also records the book in the browse history.
	 */
	final void bindBookInfo() {
		String seriesName = book.getCoverUrl();
		// The getCoverUrl value is shown in parentheses after the title when present; otherwise
		// the title set in onCreate stays.
		if (seriesName != null && !"".equals(seriesName)) {
			titleText.setText(book.getTitle() + "(" + seriesName + ")");
		}
		// The bar shows half the rating: a rating of 7 gives 3.5, because the float cast comes
		// before the division.
		ratingBar.setRating((float) book.getRating() / 2);
		ratingText.setText(String.valueOf(book.getRating()));
		ratingCountText.setText(String.valueOf(book.getWordCount()) + "人");
		String authorName = book.getIsbn();
		if (authorName != null && !authorName.trim().equals("")) {
			authorText.setText(authorName);
			authorText.setVisibility(View.VISIBLE);
		} else {
			authorText.setVisibility(View.GONE);
		}
		String publisher = book.getPublisher();
		if (publisher != null && !publisher.trim().equals("")) {
			publisherText.setText(publisher);
			publisherText.setVisibility(View.VISIBLE);
		} else {
			publisherText.setVisibility(View.GONE);
		}
		String intro = book.getShortIntro();
		if (intro != null && !"".equals(intro)) {
			extraLayout.setVisibility(View.VISIBLE);
			extraText.setText(intro);
			// onCreate limits the intro to 3 lines; the container's click listener is
			// ToggleExpandListener.
			extraContainer.setOnClickListener(new ToggleExpandListener(this));
		}
		ArrayList<NameValue> labels = book.getLabels();
		if (labels != null && labels.size() != 0) {
			tagsView.setVisibility(View.VISIBLE);
			String[] togArray = new String[labels.size()];
			for (int i = 0; i < labels.size(); i++) {
				NameValue value = labels.get(i);
				String temp = value.getName();
				// Tags read "name(value)". onTagClick later takes the text before the first "(".
				togArray[i] = temp + "(" + value.getValue() + ")";
			}
			String tip = "togArray[i]:" + togArray.length;
			tagGroup.setOnTagClickListener(this);
			// The tag click listener is set first, and the tag strings reach tagGroup one second
			// later through ShowStringsRunnable on handler.
			handler.postDelayed(new ShowStringsRunnable(this, togArray), 1000);
		} else {
			tagsView.setVisibility(View.GONE);
		}
		/**
		 * history
		 */
		new HistoryDao(this).recordBrowse(book);
	}

	final int getScreenHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Hides the overlay and resets the set so the next startZoomAnimation plays it from the start;
	 * it does nothing before onCreate creates the set.
	 */
	final void resetAnimation() {
		if (animationSet != null) {
			overlayLayout.setVisibility(View.GONE);
			animationSet.reset();
		}
	}

	@Override
	public final void onTagClick(TextView text) {
		String keyword = null;
		String tag = text.getText().toString();
		// For the tag fiction(12) the keyword is fiction, which doubanSearch then URL-encodes into
		// the tag query.
		keyword = tag.substring(0, tag.indexOf("("));
		String searchUrl = null;
		if (keyword != null) {
			try {
				searchUrl = doubanSearch(keyword);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (searchUrl != null) {
				Log.i("DetailPageActivity", "keyword:" + keyword + "url:"
						+ searchUrl);
				// Opens the search as a new page with 0 and the douban_search marker, the same
				// call the same-author search in onClick makes.
				handleCommand("newPage", searchUrl, 0,
						"douban_search");
				EventTracker.trackEvent(this, EventTracker.detailPageTagClick);
			}
		}
	}

	private String doubanSearch(String keyword) throws UnsupportedEncodingException {
		// Asks the Douban book API for ten books carrying the given tag.
		return "https://api.douban.com/v2/book/search?count=10&tag=" + URLEncoder.encode(keyword, "UTF-8");
	}

	@Override
	public final void onDataLoaded(BasePageModel pageDataModel, int commandType) {
	}
	@Override
	public final void onSuccess(Object data, int command) {
		// Results go to handler with what equal to the task id: 1 for prices, 2 for details.
		switch (command) {
		case 2:
			Message msg1 = new Message();
			msg1.what = 2;
			msg1.obj = data;
			handler.sendMessage(msg1);
			break;
		case 1:
			Message msg2 = new Message();
			msg2.what = 1;
			msg2.obj = data;
			handler.sendMessage(msg2);
			break;
		default:
			break;
		}
	}
	@Override
	public final void onFailure(String data, int command) {
		// Only a price failure is reported, as message 3 carrying the failure text, the same code
		// loadPrices uses when it cannot build the query; a detail failure is dropped.
		switch (command) {
		case 2:
			break;
		case 1:
			Message msg2 = new Message();
			msg2.what = 3;
			msg2.obj = data;
			handler.sendMessage(msg2);
			break;
		default:
			break;
		}
	}
	@Override
	public final void onFinish() {
		// Message 4 lets handler act once the loader reports it is finished.
		handler.sendEmptyMessage(4);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			// The favourite copies the book fields, and its save time is the current time in
			// milliseconds.
			FavoriteItemModel model = new FavoriteItemModel();
			model.setBookid(book.getId());
			model.setBookname(book.getTitle());
			model.setIconUrl(book.getStatus());
			model.setPublisher(book.getPublisher());
			model.setAuthor(book.getIsbn());
			model.setPrice(book.getCategory());
			model.setRating(book.getRating());
			model.setEvaluation(book.getWordCount());
			model.setUrl(book.getUrl());
			model.setIsbn(book.getShareUrl());
			model.setFrom(book.getVersion());
			model.setSaveTime(System.currentTimeMillis());
			new FavoriteDao(this).saveFavorite(model);
			Tools.showToast(this, "收藏成功", false);
			break;
		case R.id.btn_share:
			// Unlike loadSellers, this takes the lowest parseable price over every seller, in
			// stock or not. A "0" price therefore gives 0, and prices "30", "abc" and "18" give
			// 18.
			List<CartItemModel> sellers = book.getChapters();
			double lowestPrice = Double.MAX_VALUE;
			if (sellers != null) {
				for (CartItemModel seller : book.getChapters()) {
					try {
						double comparePrice = Double.valueOf(seller.getPrice());
						if (comparePrice < lowestPrice) {
							lowestPrice = comparePrice;
						}
					} catch (Exception e) {
					}
				}
			}
			if (lowestPrice == Double.MAX_VALUE) {
				// With no seller price that parses the shared price is the category, which onCreate
				// has already reduced to digits and dots or "0"; 0 when nothing of it parses.
				try {
					lowestPrice = Double.valueOf(book.getCategory());
				} catch (NumberFormatException e) {
					lowestPrice = 0;
				}
			}

			// The shared image comes from getUpdateTime, not from the getStatus value used as the
			// cover on this page.
			String imageURL = book.getUpdateTime();
			ShareWeiboPageModel weiboModel = new ShareWeiboPageModel();
			weiboModel.setAuthor(book.getIsbn());
			weiboModel.setBookId(book.getId());
			weiboModel.setImageUrl(imageURL);
			weiboModel.setCount(book.getWordCount());
			weiboModel.setLink(book.getShareUrl());
			weiboModel.setPrice(String.valueOf(lowestPrice));
			weiboModel.setPublisher(book.getPublisher());
			weiboModel.setScore(book.getRating());
			weiboModel.setWeiboId(book.getTitle());
			weiboModel.setCurPageUrlHash(weiboModel.toString().hashCode());
			handleCommand("go_model_page", weiboModel,
					-1, null);
			break;
		case R.id.same_production_layout:
			String url = "http://catalog.example:6080/opencms/opencms/product/android/android-I/show_book_relative.jsp?bookid=400:" + book.getId();
			// The related-goods list opens as a new page with 1 as the command argument.
			handleCommand("newPage", url, 1, null);
			EventTracker.trackEvent(this, EventTracker.detailPageBuySameGoodsClick);
			break;
		case R.id.purchase_history_layout:
			// The order list carries getUrl as its book URL and getId as its url, and its own
			// hashCode serves as the page hash.
			OrderList orderList = new OrderList();
			orderList.setCurPageUrlHash(orderList.hashCode());
			orderList.setBookUrl(book.getUrl());
			orderList.setUrl(book.getId());
			handleCommand("go_model_page", orderList, -1, null);
			break;
		case R.id.search_book_of_same_author_layout:
			// The same-author search queries by the getIsbn value, the one shown as the author.
			// Any failure other than an encoding error while building or opening it shows the 搜索失败
			// toast.
			String keyword = book.getIsbn();
			String searchUrl = null;
			try {
				searchUrl = "https://api.douban.com/v2/book/search?count=10&q=" + URLEncoder.encode(keyword, "UTF-8");
				Log.i("DetailPageActivity", "keyword:" + keyword + "url:"
						+ searchUrl);
				handleCommand("newPage",
						searchUrl, 0, "douban_search");
				EventTracker
						.trackEvent(
								this,
								EventTracker.detailPageSameAuthorClick);
			} catch(UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				Tools.showToast(this, "搜索失败", false);
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_page);
		stopped = false;
		// book must be set first, because every step below reads it; getData is cast to BookDetail
		// without a check.
		book = (BookDetail) getData();
		dataStore = new ShopGoodsDao(this);
		contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
		TextView title = (TextView) findViewById(R.id.tv_page_title);
		Button getBackBtn = (Button) findViewById(R.id.btn_page_back);
		Button priceCompare = (Button) findViewById(R.id.action);
		title.setText(book.getTitle());
		title.requestFocus();
		getBackBtn.setVisibility(View.VISIBLE);
		priceCompare.setText("比价");
		priceCompare.setVisibility(Button.VISIBLE);
		getBackBtn.setOnClickListener(new DetailGoBackListener(this));
		priceCompare.setOnClickListener(new DetailRetryListener(this));
		coverView = ((ImageView) findViewById(R.id.cover_image));
		titleText = (TextView) findViewById(R.id.detail_title);
		authorText = (TextView) findViewById(R.id.detail_author);
		publisherText = (TextView) findViewById(R.id.detail_publisher);
		priceText = (TextView) findViewById(R.id.detail_price);
		salesCountText = (TextView) findViewById(R.id.detail_sales_count);
		ratingBar = (RatingBar) findViewById(R.id.detail_ratingbar);
		ratingText = (TextView) findViewById(R.id.detail_rating_text);
		ratingCountText = (TextView) findViewById(R.id.detail_rating_amount);
		Button saveBtn = (Button) findViewById(R.id.btn_save);
		Button shareBtn = (Button) findViewById(R.id.btn_share);
		extraLayout = (LinearLayout) findViewById(R.id.extra_layout);
		extraText = (TextView) findViewById(R.id.introduction_text);
		extraText.setMaxLines(3);
		extraContainer = (LinearLayout) findViewById(R.id.extra_info_container);
		iconView = (ImageView) findViewById(R.id.icon);
		sellerLayout = (LinearLayout) findViewById(R.id.seller_info_layout);
		RelativeLayout sameProductLayout = (RelativeLayout) findViewById(R.id.same_production_layout); // 购买同款商品
		RelativeLayout historyLayout = (RelativeLayout) findViewById(R.id.purchase_history_layout); // 订单记录
		RelativeLayout authorLayout = (RelativeLayout) findViewById(R.id.search_book_of_same_author_layout); // 同作者书籍
		ImageView seperator = (ImageView) findViewById(R.id.seperator);
		overlayLayout = (RelativeLayout) findViewById(R.id.overlay_layout);
		zoomImageView = (ImageView) findViewById(R.id.zoom_image_view);
		tagsView = findViewById(R.id.recommend_tag_group_layout);
		tagGroup = (TextGroup) findViewById(R.id.tag_group); //详细页面书评标签
		String coverUrl = book.getStatus();
		coverView.setTag(coverUrl);
		// The cover URL is kept as the view's tag and loaded through the cache, with
		// book_cover_nil shown until it arrives.
		getDataCache().display(coverUrl, coverView, R.drawable.book_cover_nil);
		titleText.setText(book.getTitle());
		String authorName = book.getIsbn();
		if (authorName != null && !authorName.trim().equals("")) {
			authorText.setText(authorName);
			authorText.setVisibility(View.VISIBLE);
		} else {
			authorText.setVisibility(View.GONE);
		}
		String publisher = book.getPublisher();
		if (publisher != null && !publisher.trim().equals("")) {
			publisherText.setText(publisher);
			publisherText.setVisibility(View.VISIBLE);
		} else {
			publisherText.setVisibility(View.GONE);
		}
		String price = book.getCategory();
		// A non-empty price other than "0" is cleaned and written back into the book, so the
		// favourite and share actions in onClick read the cleaned value; otherwise it is set to
		// "0". For "￥25.00" this stores 25.00 and shows ￥ 25.00元起.
		if (price != null && !"".equals(price) && !price.equals("0")) {
			book.setCategory(Tools.stripPattern("[^\\d\\.]", book.getCategory()));
			priceText.setText("￥ " + book.getCategory() + "元起");
			priceText.setVisibility(View.VISIBLE);
		} else {
			priceText.setVisibility(View.GONE);
			book.setCategory("0");
		}
		salesCountText.setVisibility(View.GONE);
		ratingBar.setRating((float) book.getRating() / 2);
		ratingText.setText(String.valueOf(book.getRating()));
		ratingCountText.setText(String.valueOf(book.getWordCount()) + "人");
		saveBtn.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		sameProductLayout.setOnClickListener(this);
		historyLayout.setOnClickListener(this);
		authorLayout.setOnClickListener(this);
		// Without an author, the same-author row and its separator are hidden.
		if (authorName == null || "".equals(authorName.trim())) {
			authorLayout.setVisibility(View.GONE);
			seperator.setVisibility(View.GONE);
		}
		// The intro, seller and tag sections start hidden; bindBookInfo and loadSellers show them
		// when there is data.
		extraLayout.setVisibility(View.GONE);
		sellerLayout.setVisibility(View.GONE);
		tagsView.setVisibility(View.GONE);
		coverView
				.setOnClickListener(new ImageLoadClickListener(this, coverUrl));
		// Created once per page; showZoomAnimation clears and refills it for each zoom.
		animationSet = new AnimationSet(true);
		// An unmarked book loads prices and details through loadPrices; a marked one renders from
		// what it already holds. markFavorite then marks it in either case, so a later open of the
		// same object takes the second branch.
		if (!book.isFavorite()) {
			EventTracker.trackEvent(this, EventTracker.detailOpen);
			loadPrices();
		} else {
			loadSellers();
			bindBookInfo();
		}
		book.markFavorite();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first cancels a showing operation dialog with an 操作取消 toast, and otherwise closes
		// an open zoom. Only when neither applies does the page handle back as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (operationDialog != null && operationDialog.isShowing()) {
				overlayLayout.setVisibility(View.GONE);
				operationDialog.cancel();
				Toast.makeText(DetailPageActivity.this, "操作取消",
						Toast.LENGTH_SHORT).show();
				return true;
			}
			if (overlayLayout.getVisibility() == View.VISIBLE) {
				resetAnimation();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onStop() {
		super.onStop();
		stopped = true;
	}
}
