/*
 * Screen for one user's shared books, with two pager tabs: a book list and a profile page. The
 * SharePageModel from getData() holds the state that survives re-entry. isLocked and markLocked
 * record that the list was loaded, isHidden records the profile, the click and like counts hold
 * the scroll spot, and isPinned marks that the screen was built before. loadState says which
 * request onDataLoaded is answering, and every response is pushed back with "update_data". onStart
 * asks for the list unless it is already loaded.
 */
package com.weldavo.itaoshu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.adapter.BookListAdapter2;
import com.weldavo.itaoshu.model.BookDetail;
import com.weldavo.itaoshu.model.BookPageDataModel;
import com.weldavo.itaoshu.model.BookSummaryModel;
import com.weldavo.itaoshu.model.SharePageModel;
import com.weldavo.itaoshu.model.WBStatusModel;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.util.Tools;
import com.weldavo.itaoshu.weibo.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	ViewPager viewPager;
	private List<View> pages;
	TextView firstTab;
	TextView secondTab;
	private View listPage;
	private View infoPage;
	private LinearLayout infoContainer;
	private ListView bookListView;
	private View footerView;
	private TextView countView;
	private BookListAdapter2 shareAdapter;
	private int clickCount;
	private int likeCount;
	SharePageModel userModel;
	/**
	 * 1 means a book-list request is pending (refreshBookList) and 2 means a profile request
	 * (loadUserInfo). In state 3, onDataLoaded only updates the count.
	 */
	int loadState = 1;
	private TextView label;
	private Button followButton;
	private Button unfollowButton;
	/**
	 * Seeded from the model in onCreate, so a loaded list or profile is not requested again.
	 */
	private boolean listLoaded = false;
	boolean infoLoaded = false;
	int currentTabIndex = 0;

	@Override
	public final void onDataLoaded(BasePageModel model, int outerRequestType) {

		// Request type 7 appends a page to the existing list. Any other type replaces the list,
		// builds the view, and marks it loaded in the model.
		if (loadState == 1) {
			{
				// request type 7 delivers the next page of the book list
				if (outerRequestType != 7) {
					userModel.setShareData(((SharePageModel) model)
							.getShareData());
					userModel.setWidth(((SharePageModel) model).getWidth());
					showBookList();
					listLoaded = true;
					userModel.markLocked();
				} else {
					BookPageDataModel shareData = ((SharePageModel) model)
							.getShareData();
					userModel.getShareData().getBooks()
							.addAll(shareData.getBooks());
					userModel.getShareData()
							.setPageSize(shareData.getPageSize());
					userModel.getShareData().setTotal(shareData.getTotal());

					userModel.setWidth(((SharePageModel) model).getWidth());

					shareAdapter.notifyDataSetChanged();
					// Drops the "more" footer once pageSize + 1 equals total. For example, total
					// 25 keeps the footer while pageSize is 9, and removes it at 24.
					if (userModel.getShareData().getPageSize() + 1 == userModel
							.getShareData().getTotal()) {
						bookListView.removeFooterView(footerView);
					}

				}
			}

		} else if (loadState == 3) {
			userModel.setWidth(((SharePageModel) model).getWidth());
		}

		// The model's width value is what the count view displays, and both loadState branches may
		// change it.
		countView.setText("" + userModel.getWidth());

		// Pushes the changed model back, so re-entering the screen sees the merged data and flags.
		handleCommand("update_data", userModel, -1, null);

	}

	void selectTab(int index) {
		switch (index) {
		case 0:
			firstTab.setBackgroundResource(R.drawable.tab_selected);
			secondTab.setBackgroundResource(R.drawable.tab_unselected);
			break;
		case 1:
			firstTab.setBackgroundResource(R.drawable.tab_unselected);
			secondTab.setBackgroundResource(R.drawable.tab_selected);
			break;
		default:
			break;
		}
	}

	/**
	 * Sets loadState to 2 even when the profile is already loaded and no request is made.
	 */
	void loadUserInfo() {
		loadState = 2;
		if (!infoLoaded) {
			ApiClient.getInstance().requestUserInfo(this, userModel.getId(),
					new ShareUserInfoCallback(this));
		}
	}

	/**
	 * Shows a tip instead of the list when there are no books. Otherwise it attaches a new
	 * adapter, and a "more" footer if pageSize + 1 is less than total. The saved scroll spot is
	 * restored 50 ms later, only on tab 0 and only if a spot was recorded.
	 */
	private void showBookList() {
		bookListView = (ListView) listPage.findViewById(R.id.bookListView);
		TextView inTip = (TextView) listPage.findViewById(R.id.inTip);
		BookPageDataModel model = userModel.getShareData();
		ArrayList<BookSummaryModel> books = model.getBooks();
		if (books == null || books.size() == 0) {

			bookListView.setVisibility(View.GONE);
			inTip.setVisibility(View.VISIBLE);
			return;
		}
		bookListView.setVisibility(View.VISIBLE);
		inTip.setVisibility(View.GONE);
		shareAdapter = new BookListAdapter2(this);
		shareAdapter.setItems(books);
		if (model.getPageSize() + 1 < model.getTotal()) {
			footerView = LayoutInflater.from(this).inflate(
					R.layout.listview_footer_more, null);
			footerView
					.setOnClickListener(new ShareBookListLoadMoreListener(
							this, model));

			bookListView.addFooterView(footerView);
		}

		bookListView.setAdapter(shareAdapter);
		bookListView.setOnItemClickListener(this);

		if (currentTabIndex == 0
				&& (clickCount != 0 || likeCount != 0)) {
			new Handler().postDelayed(
					new ShareListRestoreRunnable(this, bookListView,
							clickCount, likeCount), 50);
		}

	}

	final void showUserInfo() {

		infoContainer = (LinearLayout) infoPage
				.findViewById(R.id.infoContainer);
		label = (TextView) infoPage.findViewById(R.id.relationLabel);
		followButton = (Button) infoPage.findViewById(R.id.followButton);
		unfollowButton = (Button) infoPage.findViewById(R.id.unFollowButton);
		TextView locationView = (TextView) infoPage.findViewById(R.id.location);
		TextView descriptionView = (TextView) infoPage
				.findViewById(R.id.description);
		TextView linkView = (TextView) infoPage.findViewById(R.id.link);
		LinearLayout linkContainer = (LinearLayout) infoPage
				.findViewById(R.id.linkContainer);
		ImageView div = (ImageView) infoPage.findViewById(R.id.div);

		infoContainer.setVisibility(View.VISIBLE);
		// Comparing with the signed-in uid hides the follow controls on the user's own profile.
		// Other users get working follow and unfollow buttons.
		currentUserId = Long.valueOf(ApiClient.getInstance().getUid());
		if (userModel.getId() == currentUserId) {
			linkContainer.setVisibility(View.GONE);
			div.setVisibility(View.GONE);
		} else {
			linkContainer.setVisibility(View.VISIBLE);
			div.setVisibility(View.VISIBLE);
			unfollowButton.setOnClickListener(new UnfollowClickListener(this));
			followButton.setOnClickListener(new FollowClickListener(this));
			updateFollowState(userModel.getUser().isFollowing());
		}

		locationView.setText(userModel.getUser().getLocation());
		descriptionView.setText(userModel.getUser().getDescription());
		WBStatusModel status = userModel.getUser().getStatus();
		linkView.setText(status == null || status.getText() == null? ""
				: status.getText());
	}

	/**
	 * Restores the tab from the model's share count. When the model is already pinned, it redraws
	 * the list and profile from cached data without waiting for a request. It pins the model at
	 * the end, so only later visits take that path.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sina_weibo);
		firstTab = (TextView) findViewById(R.id.firstTab);
		secondTab = (TextView) findViewById(R.id.secondTab);
		firstTab.setOnClickListener(new ShareTabClickListener(this, 0));
		secondTab.setOnClickListener(new ShareTabClickListener(this, 1));
		viewPager = (ViewPager) findViewById(R.id.tabPager);
		pages = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		listPage = inflater.inflate(R.layout.book_list_page, null);
		infoPage = inflater.inflate(R.layout.share_list_info, null);
		pages.add(listPage);
		pages.add(infoPage);

		viewPager.setAdapter(new ShareViewPagerAdapter(this, pages));
		viewPager.setCurrentItem(currentTabIndex);
		viewPager.setOnPageChangeListener(new ShareTabPageChangeListener(this));

		userModel = (SharePageModel) getData();
		listLoaded = userModel.isLocked();
		infoLoaded = userModel.isHidden();

		clickCount = userModel.getClickCount();
		likeCount = userModel.getLikeCount();
		viewPager.setCurrentItem(userModel.getShareCount());

		TextView title = (TextView) findViewById(R.id.action_bar_title);
		title.requestFocus();
		title.setText("分享列表");
		Button btn = ((Button) findViewById(R.id.share_button));
		btn.setVisibility(View.VISIBLE);
		btn.setText("邀请好友");
		btn.setTextSize(18);

		btn.setOnClickListener(new ShareModelClickListener(this));
		findViewById(R.id.backButton).setOnClickListener(
				new ShareGobackClickListener(this));

		ImageView coverView = (ImageView) findViewById(R.id.coverView);
		TextView titleView = (TextView) findViewById(R.id.title);
		TextView recommendCount = (TextView) findViewById(R.id.recommendCount);
		countView = (TextView) findViewById(R.id.shareCount);
		Button refresh = (Button) findViewById(R.id.refresh);
		String url = userModel.getUrl();
		if (url != null && !"".equals(url)) {
			coverView.setTag(url);
			getDataCache().display(url, coverView,
					R.drawable.default_cover_small);
		}

		titleView.setText(userModel.getUserName());
		recommendCount.setText("一共推荐了" + userModel.getHeight() + "本书");
		countView.setText("" + userModel.getWidth());

		refresh.setOnClickListener(new ShareRefreshClickListener(this));
		if (userModel.isPinned()) {
			if (listLoaded) {
				showBookList();

			}

			if (infoLoaded) {
				showUserInfo();
			}
		}

		userModel.markPinned();

	}

	@Override
	protected void onStart() {
		super.onStart();
		refreshBookList();
	}

	/**
	 * Called from onStart, so it runs on every return to the screen. A request goes out only while
	 * the list is not loaded.
	 */
	final void refreshBookList() {
		loadState = 1;
		if (!listLoaded) {
			handleCommand("refresh",
					"http://books.example:6080/opencms/opencms/product/android/android-I/sns_user_book_list.jsp?uid="
							+ Tools.withSuffix("sina", userModel.getId()),
					0, null);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		BookSummaryModel book = userModel.getShareData().getBooks()
				.get(position);
		BookDetail detail = new BookDetail();
		String bookId = book.getId();
		detail.setId(bookId);
		String url = book.getItemUrl();
		// With no item URL, the subject URL is built from the id text after its last colon. For
		// example, id "book:123" uses "123", and an id with no colon is used whole.
		if (url == null || "".equals(url.trim())) {
			int indexOf = bookId.lastIndexOf(":");
			if (indexOf != -1) {
				url = "http://api.douban.com/book/subject/"
						+ bookId.substring(indexOf + 1);
			} else {
				url = "http://api.douban.com/book/subject/" + bookId;
			}

		}
		detail.setUrl(url);
		detail.setTitle(book.getTitle());
		detail.setAuthor(book.getTitle());
		detail.setPublisher(book.getPublisher());
		detail.setIsbn(book.getAuthor());
		detail.setCategory(book.getPrice());
		detail.setRating(book.getRating());
		detail.setWordCount(book.getRatingCount());
		detail.setStatus(book.getIconUrl());
		detail.setShareUrl(book.getIsbn());
		detail.setVersion("C10002");
		// Saves the tapped position and the list's window offset in the model. showBookList uses
		// them later to restore the scroll spot.
		int[] xy = { -1, -1 };
		bookListView.getLocationInWindow(xy);
		clickCount = position;
		likeCount = xy[1];
		userModel.setClickCount(clickCount);
		userModel.setLikeCount(likeCount);

		this.handleCommand("update_data", userModel, -1, null);
		this.handleCommand("go_model_page", detail, -1, null);

	}

	/**
	 * Needs showUserInfo to have run first, because it assigns label and both buttons.
	 */
	void updateFollowState(boolean following) {
		if (following) {
			label.setText("我关注了此人");
			followButton.setVisibility(View.GONE);
			unfollowButton.setVisibility(View.VISIBLE);
		} else {
			label.setText("陌生人");
			followButton.setVisibility(View.VISIBLE);
			unfollowButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Filled from the signed-in uid each time showUserInfo runs.
	 */
	private long currentUserId = 0;



}
