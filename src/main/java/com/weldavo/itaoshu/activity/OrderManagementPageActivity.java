/*
 * Shows the user's orders as stacked cards and handles the replies to order requests. onCreate
 * takes a TopicListModel page from getData, turns the static startTime into whole elapsed seconds,
 * and calls renderOrders. renderOrders inflates one row per order, and bindOrderButtons sets each
 * row's action panel from the numeric status held in getPrice. onDataLoaded dispatches the
 * replies: a root page replaces orderPage and is rendered, and a next page is merged and redrawn.
 * Cancel, continue and go-order results show a toast, may copy items into favorites or the cart
 * through the two DAOs, and schedule a delayed refresh.
 */
package com.weldavo.itaoshu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.adapter.ProductAdapter;
import com.weldavo.itaoshu.database.FavoriteDao;
import com.weldavo.itaoshu.database.ShopGoodsDao;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.BookInfo;
import com.weldavo.itaoshu.model.Chapter;
import com.weldavo.itaoshu.model.FavoriteItemModel;
import com.weldavo.itaoshu.model.OrderDetailModel;
import com.weldavo.itaoshu.model.TopicListModel;
import com.weldavo.itaoshu.model.ValuePageModel;
import com.weldavo.itaoshu.model.VolumeBase;
import com.weldavo.itaoshu.util.DensityUtils;
import com.weldavo.itaoshu.view.CountDownView;
import com.weldavo.itaoshu.view.dialog.ImageDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 订单管理页面
 */
public class OrderManagementPageActivity extends BaseActivity implements
	OnClickListener {
    private Button backButton;
    private Button refreshButton;
    /**
     * Current page of orders; after next-page replies it holds all fetched orders merged, with the
     * latest page number and total.
     */
    TopicListModel orderPage;
    private TextView titleView;
    /**
     * Set back to true after every operation-result reply and in onBack; this class never sets it
     * to false.
     */
    boolean idle = true;
    private LayoutInflater inflater;
    LinearLayout orderContainer;
    private List<OrderDetailModel> orders;
    private float density;
    private ShopGoodsDao cartStore;
    private FavoriteDao favoriteStore;
    /**
     * Public and static, so its value outlives this activity; only a positive value is used as the
     * moment elapsedSeconds counts from, and bindOrderButtons clears it to 0.
     */
    public static long startTime = 0L;
    /**
     * Whole seconds since startTime, rounded up; only the first status-10 order rendered subtracts
     * it, because bindOrderButtons zeroes it right after use.
     */
    private long elapsedSeconds = 0L;
    /**
     * Order the cancel and continue replies act on; a null value makes handleOutOfStock return -1
     * and addOutOfStockToFavorites do nothing.
     */
    OrderDetailModel currentOrder;

    /**
     * 
     * 功能: 初始订单管理界面布局：显示查询到的订单列表，初始化界面顶部标题栏等信息
     * 
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.order_management_page);

	DisplayMetrics dm = new DisplayMetrics();
	getWindowManager().getDefaultDisplay().getMetrics(dm);
	// Density converts the 15dp row margins to pixels in renderOrders, e.g. density 2.0 gives
	// 30px.
	density = dm.density;

	backButton = (Button) this.findViewById(R.id.button_back_top);
	backButton.setVisibility(View.GONE);
	findViewById(R.id.view_split).setVisibility(View.GONE);

	titleView = (TextView) findViewById(R.id.title_top);
	titleView.setText("订单管理");

	refreshButton = (Button) findViewById(R.id.button_action_top);
	refreshButton.setVisibility(View.VISIBLE);

	orderContainer = (LinearLayout) findViewById(R.id.ordercontainer);

	refreshButton.setOnClickListener(this);
	cartStore = new ShopGoodsDao(this);
	favoriteStore = new FavoriteDao(this);
	// An orderPage that is already set is kept; otherwise the data handed to this screen is used,
	// and it must be a TopicListModel or the cast throws.
	if (orderPage == null) {
	    orderPage = (TopicListModel) getData();
	}
	// Rounds up to whole seconds: 2500 ms is 2 s with a 500 ms remainder, so 3; exactly 2000 ms
	// stays 2.
	if (startTime > 0) {
	    long nowTime = System.currentTimeMillis();
	    long deltaTime = nowTime - startTime;
	    elapsedSeconds = deltaTime / 1000;
	    long ms = deltaTime % 1000;
	    if (ms > 0) {
		elapsedSeconds++;
	    }
	} else {
	    elapsedSeconds = 0;
	}
	inflater = LayoutInflater.from(this);
	renderOrders();
    }

    /**
     * 加载订单
     */
    private void renderOrders() {
	// Rows are appended to orderContainer without clearing it when orders exist; the next-page
	// branch of onDataLoaded clears it before calling here.
	orders = orderPage.getTopics();
	if (orders != null && orders.size() > 0) {
	    for (int i = 0; i < orders.size(); i++) {
		OrderDetailModel order = orders.get(i);

		List<BookInfo> list = order.getItems();

		View itemView = null;
		itemView = inflater.inflate(R.layout.order_item, null);
		OrderManagementUpdateListener listener = new OrderManagementUpdateListener(
			this, order);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Left, top and right margins of 15dp with no bottom margin, so cards are spaced by the
		// next card's top margin.
		params.setMargins((int) (density * 15), (int) (density * 15),
			(int) (density * 15), 0);
		itemView.setLayoutParams(params);
		itemView.setOnClickListener(listener);
		ListView listView = (ListView) itemView
			.findViewById(R.id.order_item_lst);
		TextView remarkText = (TextView) itemView
			.findViewById(R.id.order_remark);
		TextView orderNameText = (TextView) itemView
			.findViewById(R.id.order_name);
		TextView orderCountText = (TextView) itemView
			.findViewById(R.id.order_number);
		TextView timeStamp = (TextView) itemView
			.findViewById(R.id.order_date);
		orderNameText.setText(order.getAddress());
		bindOrderButtons(itemView, order, orderNameText);

		// The status text must contain a space: only the part before the first space is shown in
		// parentheses, so "A B" becomes "(A)"; without a space indexOf returns -1 and substring
		// throws.
		timeStamp.setText("("
			+ order.getStatus().substring(0,
				order.getStatus().indexOf(" ")) + ")");

		orderCountText.setText(order.getReceiver() + "订单");

		String remark = order.getPayMethod();
		if (remark == null || "".equals(remark)) {
		    remarkText.setVisibility(View.GONE);
		} else {
		    // replaceAll takes a regex, but "#r#n" has no special characters, so each literal #r#n
		    // becomes a CRLF line break.
		    remarkText.setText(remark.replaceAll("#r#n", "\r\n"));
		    remarkText.setVisibility(View.VISIBLE);
		}
		// The height set next is items × 50dp, e.g. 3 items at density 2.0 give 300px; an order
		// with no items gets a zero-height list.
		listView.setAdapter(new ProductAdapter(this, list,
			getDataCache()));

		// 每项固定 50dp 高，使多个 listview 同时完整显示
		listView.setLayoutParams(new LinearLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, list.size()
				* DensityUtils.dip2px(this, 50.0F)));
		orderContainer.addView(itemView);
	    }

	    // The "more" footer is added only when this test passes: pageNum 0 with total 3 adds it,
	    // and pageNum 2 with total 3 does not. Its 15 top margin is raw pixels, not scaled by
	    // density.
	    if (orderPage.getPageNum() + 1 < orderPage.getTotal()) {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		LinearLayout layout = (LinearLayout) layoutInflater.inflate(
			R.layout.topic_more, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 15, 0, 0);
		layout.setLayoutParams(params);
		layout.setOnClickListener(new OrderManagementMoreListener(this));
		orderContainer.addView(layout);
	    }
	} else {
	    // With no orders, both title-bar buttons are hidden and the container holds only the blank
	    // view, which fills it.
	    View blank = inflater.inflate(R.layout.order_blank, null);
	    refreshButton.setVisibility(View.GONE);
	    backButton.setVisibility(View.GONE);
	    orderContainer.removeAllViews();
	    blank.setLayoutParams(new LinearLayout.LayoutParams(
		    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	    orderContainer.addView(blank);
	}
    }

    /**
     * 检查订单中的每项商品：缺货商品保存到收藏，有货商品重新加入购物车。
     * 
     * @param order
     *            订单
     * @return 全部缺货返回1；部分缺货返回2；全部有货返回3；订单为空返回-1
     */
    private int handleOutOfStock(OrderDetailModel order) {
	// A null order and an empty item list both return -1, which onDataLoaded matches with no case,
	// so no toast shows.
	if (order == null) {
	    return -1;
	}
	List<BookInfo> items = order.getItems();
	if (items == null || items.size() == 0) {
	    return -1;
	}
	int outCount = 0;
	int goodCount = 0;
	for (int i = 0; i < items.size(); i++) {
	    BookInfo product = items.get(i);
	    String remark = product.getLanguage();
	    // Only a remark equal to "缺货" after trimming marks an item out of stock; any other value,
	    // including null, counts as in stock.
	    if (remark != null && remark.trim().equals("缺货")) {
		outCount++;
		addBookToFavorites(product);
	    } else {
		goodCount++;
		// Each in-stock item is copied field by field into a Chapter and saved as cart goods, and
		// the order-level quantity goes into every item's summary.
		int quantity = order.getQuantity();
		if (product != null) {
		    Chapter chapter = new Chapter();
		    chapter.setBookId("" + product.getId());
		    chapter.setAuthor(product.getAuthor());
		    chapter.setChapterName(product.getCategory());
		    chapter.setCover(product.getTitle());
		    // getPublisher must parse as a double and getIsbn as an int; otherwise valueOf throws
		    // NumberFormatException, which nothing here catches.
		    chapter.setPrice(Double.valueOf(product.getPublisher())
			    .doubleValue());
		    chapter.setContent(product.getPublishDate());
		    chapter.setSummary("" + quantity);
		    int chapterSize = Integer.valueOf(product.getIsbn())
			    .intValue();
		    chapter.setWordCount(chapterSize);
		    chapter.setLocked(true);
		    chapter.setTitle(product.getTags());
		    chapter.setUrl(product.getShortIntro());
		    chapter.setProgress(product.getScore());
		    chapter.setPageCount(product.getWordCount());
		    chapter.setUpdateTime(product.getFullIntro());
		    chapter.setRemark(product.getCoverUrl());
		    cartStore.saveGoods(chapter);
		}
	    }
	}
	// Cases 2 and 3 also save one cart record for the whole order. For example, 1 out-of-stock and
	// 2 in-stock items save two goods, one favorite and one shop record, then return 2.
	if (goodCount == 0 && outCount > 0) {// 订单商品全部缺货
	    return 1;
	} else if (goodCount > 0 && outCount > 0) {// 订单商品部分缺货
	    addOrderToCart(order);
	    return 2;
	} else if (goodCount > 0 && outCount == 0) {// 订单商品全部有货
	    addOrderToCart(order);
	    return 3;
	} else {
	    return -1;
	}
    }

    /**
     * 弹出提示对话框，由用户确认或取消对订单的操作。
     */
    static void showConfirmDialog(OrderManagementPageActivity activity,
	    OrderDetailModel order, String message) {
	// Clearing the dim-behind flag leaves the screen behind the dialog undimmed. The confirm
	// button gets an OrderManagementCancelListener holding the order and dialog, and the cancel
	// button gets an OrderManagementDismissListener.
	ImageDialog dialog = new ImageDialog(activity);
	dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	dialog.setTitle("提示").setMessage(message)
		.setPositiveButton("确定",
			new OrderManagementCancelListener(activity, order,
				dialog))
		.setNegativeButton("取消",
			new OrderManagementDismissListener(activity, dialog))
		.show();
    }

    /**
     * 将缺货的商品收藏。
     */
    private void addOutOfStockToFavorites(OrderDetailModel order) {
	// Unlike handleOutOfStock, this saves only the out-of-stock items and touches neither the cart
	// goods nor the shop record.
	if (order == null) {
	    return;
	}
	List<BookInfo> items = order.getItems();
	if (items == null || items.size() == 0) {
	    return;
	}
	for (int i = 0; i < items.size(); i++) {
	    BookInfo product = items.get(i);
	    String remark = product.getLanguage();
	    if (remark != null && remark.trim().equals("缺货")) {
		addBookToFavorites(product);
	    }
	}
    }

    /**
     * 为订单保存一条购物车记录。
     */
    private void addOrderToCart(OrderDetailModel order) {
	// The cart record carries the order quantity as text in its title and the receiver in its
	// subtitle.
	VolumeBase cart = new VolumeBase();
	cart.setTitle("" + order.getQuantity());
	cart.setSubtitle(order.getReceiver());
	cartStore.saveShop(cart);
    }

    /**
     * 将商品保存到“我的收藏”。
     */
    private void addBookToFavorites(BookInfo product) {
	if (product != null) {
	    // Product getters are mapped as they stand, e.g. getAuthor becomes the book name and
	    // getPublisher the price; the save time is the current millisecond clock.
	    FavoriteItemModel bookItem = new FavoriteItemModel();
	    bookItem.setBookid("" + product.getId());
	    bookItem.setBookname(product.getAuthor());
	    bookItem.setIconUrl(product.getTitle());
	    bookItem.setPublisher(product.getShortIntro());
	    bookItem.setAuthor(product.getTags());
	    bookItem.setPrice(product.getPublisher());
	    bookItem.setRating(product.getScore());
	    bookItem.setEvaluation(product.getWordCount());
	    bookItem.setUrl(product.getPublishDate());
	    bookItem.setIsbn(product.getFullIntro());
	    bookItem.setFrom(product.getCoverUrl());
	    bookItem.setSaveTime(System.currentTimeMillis());
	    favoriteStore.saveFavorite(bookItem);
	}
    }

    /**
     * 根据订单的状态，刷新当前订单界面的样式
     */
    private void bindOrderButtons(View itemView, OrderDetailModel order,
	    TextView stateText) {
	LinearLayout payLayout = (LinearLayout) itemView
		.findViewById(R.id.order_stock_lst);
	CountDownView countDownView = (CountDownView) itemView
		.findViewById(R.id.order_stock_desc);
	Button cancelBtn = (Button) itemView.findViewById(R.id.order_item_btn1);
	Button editBtn = (Button) itemView.findViewById(R.id.order_item_btn2);
	Button proceedBtn = (Button) itemView.findViewById(R.id.order_item_btn3);

	// Each of the three buttons gets its own listener instance, built from the same activity, row
	// and order.
	cancelBtn.setOnClickListener(new OrderManagementActionListener(this,
		itemView, order));
	editBtn.setOnClickListener(new OrderManagementActionListener(this,
		itemView, order));
	proceedBtn.setOnClickListener(new OrderManagementActionListener(this,
		itemView, order));

	cancelBtn.setText("取消订单");
	editBtn.setText("修改订单");

	// The status is the integer in getPrice. Text that does not parse gives -1 and hides the
	// action panel, as does any status other than 10 or 11.
	int status = 0;
	try {
	    status = Integer.valueOf(order.getPrice());
	} catch (Exception e) {
	    status = -1;
	    payLayout.setVisibility(View.GONE);
	    e.printStackTrace();
	}

	if (status == 10) {
	    // Remaining seconds are getDiscount minus elapsedSeconds, so 300 and 3 give a 297-second
	    // countdown. Zeroing both counters right after means later status-10 orders count down
	    // their full getDiscount.
	    int expireTime = order.getDiscount()
		    - (int) (elapsedSeconds);
	    elapsedSeconds = 0;
	    startTime = 0;
	    if (expireTime > 0) {// 如果未到状态切换时间，则提示用户取消、修改或者直接下单处理。
		payLayout.setVisibility(View.VISIBLE);
		countDownView
			.setListener(new OrderManagementStatusCallback(this,
				payLayout, stateText));
		countDownView
			.setText("您还有%s分%s秒可以修改或取消订单，如果您已经确认订单无误，也可以点击“立即下单”按钮，我们将立即处理您的订单。");
		countDownView.start(expireTime, order);
		proceedBtn.setText("立即下单");
	    } else {// 已经达到状态切换时间，已经处于处理中状态，不显示相应按钮
		payLayout.setVisibility(View.GONE);
		stateText.setText("处理中");

		// Writing back "处理中" and price "0" makes any later render of this same order object take
		// the hidden-panel branch and show the processing name.
		order.setAddress("处理中");
		order.setPrice("0");
	    }
	} else if (status == 11) {
	    payLayout.setVisibility(View.VISIBLE);

	    List<BookInfo> items = order.getItems();
	    // Stays true unless some item's remark is exactly "有货", compared without trimming; an
	    // order with no items also counts as all out of stock.
	    boolean allOut = true;
	    for (int i = 0; i < items.size(); i++) {
		BookInfo product = items.get(i);
		String remark = product.getLanguage();
		if (remark != null && remark.equals("有货")) {
		    allOut = false;
		    break;
		}
	    }
	    proceedBtn.setText("继续订单");
	    if (allOut) {// 订单商品全部缺货
		countDownView.setText("您订单中的书籍全部缺货，请您确认是否要取消订单！");
		editBtn.setVisibility(View.GONE);
		proceedBtn.setVisibility(View.GONE);
	    } else {// 部分缺货
		countDownView
			.setText("您订单中的书籍有部分缺货，请您确认是否要取消订单、修改订单或继续将有货的书籍下单");
	    }
	} else {
	    payLayout.setVisibility(View.GONE);
	}
    }

    @Override
    public final void onDataLoaded(BasePageModel data, int msgType) {
	String wstr = "refreshPage type:" + data.getType() + "       msgType:"
		+ msgType;
	onShow();
	// onShow runs for every reply before dispatch. Types 2 and 13 carry either a fresh root page
	// or an operation result, and type 7 carries the next page.
	if (msgType == 2 || msgType == 13) {
	    if (data.getType() == BasePageModel.TYPE_MYORDER_PAGE) {// 返回根订单数据
		orderPage = (TopicListModel) data;
		renderOrders();
	    } else {
		if (data.getType() == BasePageModel.TYPE_CANCLE_ORDER) {
		    ValuePageModel orderValue = (ValuePageModel) data;
		    // A value of 0 means success. The code returned by handleOutOfStock picks the toast,
		    // with none for -1, and then a refresh is scheduled and tab 0 is selected.
		    if (orderValue.getValue() == 0) {// 操作成功
			switch (handleOutOfStock(currentOrder)) {
			    case 1:
				Toast.makeText(this,
					"您好！订单已取消。缺货书籍已保存到您的收藏夹。", Toast.LENGTH_LONG)
					.show();
				break;
			    case 2:
				Toast.makeText(
					this,
					"您好！订单已取消。缺货书籍已保存到您的收藏夹，其余书籍已添加到购物车，您可以重新下单购买。",
					Toast.LENGTH_LONG).show();
				break;
			    case 3:
				Toast.makeText(this,
					"您好！书籍已重新添加到购物车，您可以重新下单购买。", Toast.LENGTH_LONG)
					.show();
				break;
			}

			scheduleRefresh();
			setCurrentTab(0);
		    } else { // 操作失败
			Toast.makeText(this, "您的操作失败，请重试！", Toast.LENGTH_LONG).show();
		    }
		} else if (data.getType() == BasePageModel.TYPE_CONTINUE_ORDER) {
		    ValuePageModel orderValue = (ValuePageModel) data;
		    if (orderValue.getValue() == 0) {// 操作成功
			addOutOfStockToFavorites(currentOrder);
			Toast.makeText(this, "您的操作成功！缺货商品已添加到您的收藏！",
				Toast.LENGTH_LONG).show();
			scheduleRefresh();
			setCurrentTab(0);
		    } else { // 操作失败
			Toast.makeText(this, "您的操作失败，请重试！", Toast.LENGTH_LONG).show();
		    }
		} else if (data.getType() == BasePageModel.TYPE_GO_ORDER) {
		    ValuePageModel orderValue = (ValuePageModel) data;
		    if (orderValue.getValue() == 0) {// 操作成功
			Toast.makeText(this, "您的订单提交成功！", Toast.LENGTH_LONG).show();
			scheduleRefresh();
		    } else { // 操作失败
			Toast.makeText(this, "您的操作失败，请重试！", Toast.LENGTH_LONG).show();
		    }
		}
		// Reached for every operation-result reply, whatever its type or outcome.
		idle = true;
	    }
	} else if (msgType == 7) {// 返回下一页订单数据
	    TopicListModel page = (TopicListModel) data;
	    // The next page is merged into orderPage: its number and total replace the old ones, its
	    // orders are appended, and all rows are rebuilt from an emptied container.
	    orderPage.setPageNum(page.getPageNum());
	    orderPage.setTotal(page.getTotal());
	    orderPage.getTopics().addAll(page.getTopics());
	    orderContainer.removeAllViews();
	    renderOrders();
	}
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	    // Only the title bar's refresh button is handled here; any other id does nothing.
	    case R.id.button_action_top :
		scheduleRefresh();
		break;
	    default :
		break;
	}
    }

    /**
     * new Handler() binds to the calling thread's Looper, so OrderManagementRefreshTask later runs
     * on that same thread rather than immediately.
     */
    private void scheduleRefresh() {
	// 延时50ms执行
	new Handler().postDelayed(new OrderManagementRefreshTask(this), 50);
    }

    @Override
    protected final void onBack() {
	// Going back only resets the idle flag.
	idle = true;
    }

    @Override
    public void onPause() {
	super.onPause();
	// Reports the pause of this screen to Umeng analytics, paired with the onResume report below.
	MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
	super.onResume();
	MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
    }

    @Override
    protected void onStop() {
	super.onStop();
    }
}
