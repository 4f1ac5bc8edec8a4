/*
 * Shows three recommended-book lists (popular, latest, friends) as pages of a ViewPager and fills
 * each one from its own request. loadPopular, loadLatest and loadFriends set currentTab and
 * request a section only while it is not yet loaded. onDataLoaded puts the answer into the shared
 * RecommendPageModel, binds the matching list and hands the model back through update_data. The
 * same model carries the per-list loaded flags, the saved scroll position and the pager item, so
 * onCreate can rebuild lists that were already fetched. Pager pages run latest, popular, friends,
 * while currentTab numbers them popular 1, latest 2, friends 3.
 */
package com.weldavo.itaoshu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.adapter.RecommendBookAdapter;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.RecommendItemModel;
import com.weldavo.itaoshu.model.RecommendPageModel;
import com.weldavo.itaoshu.model.RecommendSectionModel;
import com.weldavo.itaoshu.model.SharePageModel;
import com.weldavo.itaoshu.weibo.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	ViewPager viewPager;
	TextView tabPopular, tabLatest, tabFriends;//标签
	private List<View> pageViews;
	private View popularView,latestView,friendView;
	private ListView popularList, latestList, friendList;
	private LinearLayout popularFooter,latestFooter,friendFooter;
	private RecommendBookAdapter popularAdapter,latestAdapter,friendAdapter;	
	/**
	 * Each loaded flag stops its load method from requesting again; onCreate seeds them from the
	 * model and onDataLoaded sets them once a section arrives.
	 */
	private boolean latestLoaded = false;
	
	//页面数据
	RecommendPageModel model;
	//不同种类的数据
	RecommendSectionModel popularModel,latestModel,friendModel;
	private ArrayList<RecommendItemModel> popularBooks,latestBooks,friendBooks;
	
	boolean popularLoaded = false;
	boolean friendLoaded = false;
	
	/**
	 * 当前显示的什么方式
	 */
	int currentTab = 1; //现在在显示什么列表
	//0-1-2 	 最新,热门，好友
	int pagerIndex = 0;//ViewPager索引：现在显示了第几个视图
	
	String pendingTag = "";
	
	//列表位置记忆
	private int savedPosition;
	/**
	 * With savedPosition, holds the last clicked row and the list's top y in the window, stored in
	 * the model's page index and page size so onCreate can read them back.
	 */
	private int savedOffset;
	
	
	//恢复滚动条的位置
	private void restoreScroll(final ListView lv,final int position,final int offset) {
		Handler mHandler = new Handler();
		// The selection is handed to ListSelectionRunnable 50 ms later rather than applied at
		// once, so it runs after the current pass that set the list's adapter.
		mHandler.postDelayed(new ListSelectionRunnable(this, lv, position, offset), 50);
		
	}
	
	//切换标签背景，2130837729是选中的背景
	static void selectTab(RecommendActivity activity, int index) {
		// index is a pager index, not currentTab: 0 highlights the latest tab, 1 popular, 2
		// friends; any other value leaves every background unchanged.
		switch (index) {
		case 0:
			activity.tabPopular.setBackgroundResource(R.drawable.tab_background_normal);
			activity.tabLatest.setBackgroundResource(R.drawable.tab_background_focus);
			activity.tabFriends.setBackgroundResource(R.drawable.tab_background_normal);
			break;
		case 1:
			activity.tabPopular.setBackgroundResource(R.drawable.tab_background_focus);
			activity.tabLatest.setBackgroundResource(R.drawable.tab_background_normal);
			activity.tabFriends.setBackgroundResource(R.drawable.tab_background_normal);
			break;
		case 2:
			activity.tabPopular.setBackgroundResource(R.drawable.tab_background_normal);
			activity.tabLatest.setBackgroundResource(R.drawable.tab_background_normal);
			activity.tabFriends.setBackgroundResource(R.drawable.tab_background_focus);
			break;
		default:
			break;
		}
	}
	
	static void loadPopular(RecommendActivity activity) {
		// onDataLoaded routes an answer by its section, and by currentTab only when it holds none,
		// so set it before requesting.
		activity.currentTab = 1;
		
		if (!activity.popularLoaded) {
			activity.handleCommand("refresh",
					"http://cms.shop.example:6080/opencms/opencms/product/android/android-I/sns_pop_book_list.jsp",
					0, null);
		}
	}
	
	static void loadFriends(RecommendActivity activity) {
		activity.currentTab = 3;
		
		if (!activity.friendLoaded) {
			ApiClient.getInstance().requestFriendBooks(activity, new RecommendFriendIdsCallback(activity));
		}
	}
	
	final void loadLatest() {
		// Also run from onStart, so every start requests the latest list until latestLoaded
		// becomes true.
		currentTab = 2;
		
		if (!latestLoaded) {
			handleCommand("refresh", 
					"http://cms.shop.example:6080/opencms/opencms/product/android/android-I/sns_latest_book_list.jsp",
					0, null);
		}
		
	}
	
	private void bindPopularList() {	
		
		popularList = (ListView)popularView.findViewById(R.id.recommend_book_list);
		TextView noBookText = (TextView)popularView.findViewById(R.id.no_book_text);
		
		popularModel = model.getHotList();
		
		popularBooks = popularModel.getItems();	
		
		// With no items the list is hidden and no adapter or footer is attached, so a later append
		// into this section has nothing to write to.
		if(popularBooks == null || popularBooks.size() == 0){
			popularList.setVisibility(View.GONE);
			noBookText.setVisibility(View.VISIBLE);
		}else{
		
			popularList.setVisibility(View.VISIBLE);
			noBookText.setVisibility(View.GONE);
			
			popularAdapter = new RecommendBookAdapter(this, popularBooks, getDataCache());
			// The more footer is added only while pageSize + 1 is below total: pageSize 2 with
			// total 5 gives 3 < 5, so the footer shows.
			if((popularModel.getPageSize()+1) < popularModel.getTotal()){
				popularFooter = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.recommend_book_more, null);
				popularFooter.setOnClickListener(new RecommendPopMoreListener(this));
				popularList.addFooterView(popularFooter);
			}
			popularList.setAdapter(popularAdapter);
		
			popularList.setOnItemClickListener(this);
			//恢复上次浏览的位置
			
			
			if(pagerIndex == 1 && (savedPosition != 0 || savedOffset!=0)){
				
				// Only the list on the current pager page (index 1 for popular) restores, and only
				// when something was saved; position 0 with offset 0 counts as nothing saved.
				restoreScroll(popularList,savedPosition,savedOffset);
				
			}
			
		}
	}
	
	
	
	private void bindLatestList() {	
		
		latestList = (ListView)latestView.findViewById(R.id.recommend_book_list);
		TextView noBookText = (TextView)latestView.findViewById(R.id.no_book_text);		
		
		latestModel = model.getNewList();		
		latestBooks = latestModel.getItems();
		
		if(latestBooks == null || latestBooks.size() == 0){
			latestList.setVisibility(View.GONE);
			noBookText.setVisibility(View.VISIBLE);
		}else{
		
			latestList.setVisibility(View.VISIBLE);
			noBookText.setVisibility(View.GONE);
			
			latestAdapter = new RecommendBookAdapter(this, latestBooks, getDataCache());
			if((latestModel.getPageSize()+1) < latestModel.getTotal()){
				latestFooter = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.recommend_book_more, null);
				latestFooter.setOnClickListener(new RecommendLatestMoreListener(this));
				latestList.addFooterView(latestFooter);
			}
			latestList.setAdapter(latestAdapter);		
			latestList.setOnItemClickListener(this);
			//恢复上次浏览的位置
			
			if(pagerIndex == 0 && (savedPosition != 0 || savedOffset!=0)){
				// Same rule as the popular list, but for pager index 0.
				restoreScroll(latestList,savedPosition,savedOffset);
			}
			
		}
	}
	
	
	
	final void bindFriendList() {
		
		friendList = (ListView)friendView.findViewById(R.id.recommend_book_list);
		TextView noFriendText = (TextView)friendView.findViewById(R.id.no_book_text);
		
		friendModel = model.getTopList();
		if(friendModel!=null){
			friendBooks = friendModel.getItems();			
		}
		
		if(friendBooks == null || friendBooks.size() == 0){
			friendList.setVisibility(View.GONE);
			noFriendText.setVisibility(View.VISIBLE);
			// The friends page gets its own empty message asking the user to invite friends,
			// unlike the other two lists.
			noFriendText.setText("目前您的好友还没有分享书籍，快点击顶部的“邀请好友”按钮，邀请更多的朋友吧。");
		}else{
		
			friendList.setVisibility(View.VISIBLE);
			noFriendText.setVisibility(View.GONE);
			
			friendAdapter = new RecommendBookAdapter(this, friendBooks, getDataCache());
			
			if((friendModel.getPageSize()+1) < friendModel.getTotal()){
				friendFooter = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.recommend_book_more, null);
				friendFooter.setOnClickListener(new RecommendFriendsMoreListener(this));
				friendList.addFooterView(friendFooter);
			}
			friendList.setAdapter(friendAdapter);
		
			friendList.setOnItemClickListener(this);
			if(pagerIndex == 2 && (savedPosition != 0 || savedOffset!=0)){
				restoreScroll(friendList,savedPosition,savedOffset);
			}
			
		}
	}
	
	
	
	/**
	 * 底层数据到了后，如何组织UI(也就是到了这个模块的外部，进入自己的模块中)
	 */
	@Override
	public final void onDataLoaded(BasePageModel basemodel, int id) {
		
		RecommendPageModel dataModel = null;
		RecommendSectionModel sectionModel = null;
		// An answer holds only the section it was asked for. currentTab may already name another
		// page when it comes, so the section in the answer picks the list.
		int section = ((RecommendPageModel) basemodel).getHotList() != null ? 1
				: ((RecommendPageModel) basemodel).getNewList() != null ? 2
				: ((RecommendPageModel) basemodel).getTopList() != null ? 3 : currentTab;
				
		// Any id other than 7 replaces the section and marks it loaded; id 7 appends a further
		// page to a list that is already bound.
		if(id != 7){			
			dataModel = (RecommendPageModel) basemodel;
			switch(section){
			case 1://热门
				
				model.setHotList(dataModel.getHotList());
				bindPopularList();
				popularLoaded = true;
				// Model flags are reused per section: popular sets new-loaded, latest sets
				// top-loaded, friends sets ended, and onCreate reads them back in that same
				// mapping.
				model.markNewLoaded();
				break;
			
			case 2:
				
				model.setNewList(dataModel.getNewList());
				bindLatestList();
				latestLoaded = true;
				model.markTopLoaded();
				break;
			
			case 3:
				
				model.setTopList(dataModel.getTopList());
				bindFriendList();
				friendLoaded = true;
				model.markEnded();
				break;
			
			}
		}else { //加载更多
			
			switch(section){
			case 1://热门
				
				dataModel = (RecommendPageModel)basemodel;
				sectionModel = dataModel.getHotList();
				// Appending needs bindPopularList to have run first, since it writes into
				// popularModel's item list and refreshes popularAdapter.
				popularModel.getItems().addAll(sectionModel.getItems());
				popularModel.setPageSize(sectionModel.getPageSize());
				popularModel.setTotal(sectionModel.getTotal());
				popularAdapter.notifyDataSetChanged();
				
				// The footer goes once pageSize + 1 reaches total: an answer with pageSize 4 and
				// total 5 gives 5 == 5 and removes it.
				if((popularModel.getPageSize()+1) == popularModel.getTotal()){
					popularList.removeFooterView(popularFooter);
				}
				break;
			
			case 2:
				
				dataModel = (RecommendPageModel)basemodel;
				sectionModel = dataModel.getNewList();
				latestModel.getItems().addAll(sectionModel.getItems());
				latestModel.setPageSize(sectionModel.getPageSize());
				latestModel.setTotal(sectionModel.getTotal());
				latestAdapter.notifyDataSetChanged();
				if((latestModel.getPageSize()+1) == latestModel.getTotal()){
					latestList.removeFooterView(latestFooter);
				}
				
				break;
			
			case 3:
			
				dataModel = (RecommendPageModel)basemodel;
				sectionModel = dataModel.getTopList();
				friendModel.getItems().addAll(sectionModel.getItems());
				friendModel.setPageSize(sectionModel.getPageSize());
				friendModel.setTotal(sectionModel.getTotal());
				friendAdapter.notifyDataSetChanged();
				if((friendModel.getPageSize()+1) == friendModel.getTotal()){
					friendList.removeFooterView(friendFooter);
				}
				
				break;
			
			}

		}
		
		// Every answer, fresh or appended, ends by handing the updated model back through
		// update_data so the stored page state holds the new lists and flags.
		handleCommand("update_data", model, -1, null);
		
	}

	
	/**
	 * 
	 * 搞定一些初始化的内容,如果可以创建的内容
	 * 
	 * Viewpaer搞定，TabListener，填充ListView
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
				
		// 设置新的样式界面
		setContentView(R.layout.recommend_layout);
		
		tabPopular = (TextView)findViewById(R.id.tab_popular);
		tabLatest = (TextView)findViewById(R.id.tab_latest);
		tabFriends = (TextView)findViewById(R.id.tab_friends);
		
		tabPopular.setOnClickListener(new RecommendTabClickListener(this,1));
		tabLatest.setOnClickListener(new RecommendTabClickListener(this,0));
		tabFriends.setOnClickListener(new RecommendTabClickListener(this,2));
	

		viewPager = (ViewPager)findViewById(R.id.vPager);
		
		LayoutInflater inflater = getLayoutInflater();
		
		pageViews = new ArrayList<View>();
		popularView = inflater.inflate(R.layout.recommend_sub_layout, null);
		latestView = inflater.inflate(R.layout.recommend_sub_layout, null);
		friendView = inflater.inflate(R.layout.recommend_sub_layout, null);
		
		// Insertion order fixes the pager indices (latest 0, popular 1, friends 2) that selectTab,
		// the tab listeners, onItemClick and the bind methods' restore checks rely on.
		pageViews.add(latestView);
		pageViews.add(popularView);
		pageViews.add(friendView);
		
		viewPager.setAdapter(new RecommendPagerAdapter(this,pageViews));
		viewPager.setCurrentItem(pagerIndex);
		viewPager.setOnPageChangeListener(new RecommendPageChangeListener(this));

		
		// Flags, saved scroll values and the pager item all come from this model, so it outlives
		// the activity between visits.
		model = (RecommendPageModel)getData();
		this.popularLoaded = model.isNewLoaded();
		this.latestLoaded = model.isTopLoaded();
		this.friendLoaded = model.isEnded();
		//恢复位置信息和偏移量
		savedPosition = model.getPageIndex();
		savedOffset = model.getPageSize();
		// The model's sort mode picks the pager page to show, overriding the earlier
		// setCurrentItem(pagerIndex).
		viewPager.setCurrentItem(model.getSortMode());
		
		TextView title = (TextView) findViewById(R.id.title_text);
		title.requestFocus();
		title.setText("爱淘书社区");
		Button invite = (Button)findViewById(R.id.option_text);
		invite.setVisibility(View.VISIBLE);
		invite.setText("邀请好友");
		invite.setTextSize(18f);
		invite.setOnClickListener(new RecommendModelClickListener(this));
		View backBtn = findViewById(R.id.back_button);	
		backBtn.setOnClickListener(new RecommendBackListener(this));
		
		// isHotLoaded only becomes true through markHotLoaded at the end of an earlier onCreate,
		// so a first visit binds nothing and waits for requests.
		if(model.isHotLoaded()){//如果热门至少是被刷新过的
			if(popularLoaded){
				bindPopularList();
			}
			if(latestLoaded){
				bindLatestList();
			}
			if(friendLoaded){
				bindFriendList();
			}
		}
		
		model.markHotLoaded();
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		RecommendItemModel rim = null;
		int[] xy = new int[] { -1, -1 };
		
		// pagerIndex picks the list, and position indexes that list's book array directly.
		switch (pagerIndex) {
		case 0:		
			rim = latestBooks.get(position);
			latestList.getLocationInWindow(xy);
			//xy[0]是左边距，y是顶边距离
			model.setPageIndex(savedPosition = position);
			// The saved offset is the list's top y in the window from getLocationInWindow, not the
			// row's own offset.
			model.setPageSize(savedOffset = xy[1]);
			break;
		case 1:
			rim = popularBooks.get(position);
			popularList.getLocationInWindow(xy);
			//xy[0]是左边距，y是顶边距离
			model.setPageIndex(savedPosition = position);
			model.setPageSize(savedOffset = xy[1]);
			break;
		case 2:
			rim = friendBooks.get(position);
			friendList.getLocationInWindow(xy);
			//xy[0]是左边距，y是顶边距离
			model.setPageIndex(savedPosition = position);
			model.setPageSize(savedOffset = xy[1]);
			break;
		}
		
		//更新模型，便于返回
		
		handleCommand("update_data", model, -1, null);
		
		// From here on model names this new SharePageModel, shadowing the field; update_data above
		// was sent with the page model.
		SharePageModel model = new SharePageModel();
		model.setId(rim.getId());
		model.setUserName(rim.getUserName());
		model.setUrl(rim.getUserImageUrl());
		model.setHeight(rim.getRecommendBookCount());
		model.setWidth(rim.getPraiseCount());	
		// The page hash is the hashCode of this model's toString, taken after the other fields are
		// set.
		model.setCurPageUrlHash(model.toString().hashCode());
		handleCommand("go_model_page", model, 0, null);
		
	}
	
	

	@Override
	protected void onStart() {
		super.onStart();
		loadLatest();
	}
	
}
