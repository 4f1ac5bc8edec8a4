/*
 * Shows the home screen as three fragment tabs built from one HomeData object, and keeps that
 * object in step with what the user does. onCreate splits the data into a topic, a category and a
 * recommend payload and hands each to its tab's fragment as a Bundle argument. It then reopens the
 * tab whose index is stored in the data's total. When a fragment navigates or a recommended book
 * is clicked, the fresh slice for the current tab and the tab index are written back into the same
 * HomeData and sent out with update_data. Only then is the next page requested through
 * handleCommand.
 */
package com.weldavo.itaoshu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.activity.subactivity.SharedDataStore;
import com.weldavo.itaoshu.fragment.RecommendFragment;
import com.weldavo.itaoshu.fragment.TopicFragment;
import com.weldavo.itaoshu.listener.OnNavigateListener;
import com.weldavo.itaoshu.listener.OnRecommendClickListener;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.CommentList;
import com.weldavo.itaoshu.model.HomeData;
import com.weldavo.itaoshu.model.RecommendBookListModel;
import com.weldavo.itaoshu.model.RecommendBookModel;
import com.weldavo.itaoshu.model.SearchResult;
import com.weldavo.itaoshu.model.ShareWeiboPageModel;
import com.weldavo.itaoshu.model.ShortTextModel;
import com.weldavo.itaoshu.util.EventTracker;

public class HomePageActivity extends BaseActivity implements ViewSwitcher.ViewFactory,OnNavigateListener,OnRecommendClickListener  {

	private TabHost tabHost;
	private FragmentTabManager tabManager;
	private CommentList topicData;
	private SearchResult categoryData;
	private RecommendBookListModel recommendData;
	private int currentTab;
	private HomeData pageData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		EventTracker.trackEvent(this, EventTracker.homePageOpen);
		this.setContentView(R.layout.page_activity_home_content);

		// The page data comes from getData and must be a HomeData; this one instance is kept in
		// pageData and changed in place by the navigation callbacks below.
		pageData = (HomeData) getData();
		topicData=pageData.getComments();
		categoryData=pageData.getSearchResult();
		recommendData=pageData.getStats();
		// The total field holds the last selected tab index, written by onNavigate and
		// onRecommendClick, so coming back to this page reopens that tab.
		currentTab=pageData.getTotal();
		
		    // first we need to locate the widget
		    // in the content xml layout 
		    this.tabHost = (TabHost) findViewById(android.R.id.tabhost);
		    tabHost.setup();
		    TextView topicTab = (TextView) getLayoutInflater().inflate(R.layout.tab_text_layout, null);
	    	topicTab.setText("专题");
	    	 TextView categoryTab = (TextView) getLayoutInflater().inflate(R.layout.tab_text_layout,null);
	    	 categoryTab.setText("分类");
	    	 TextView recommendTab = (TextView) getLayoutInflater().inflate(R.layout.tab_text_layout, null);
	    	 recommendTab.setText("推荐");
		    // Tabs are added in the order topic, category, recommend, so they get indices 0, 1 and
		    // 2; onNavigate relies on exactly these indices to pick which slice to copy back.
		    tabManager = new FragmentTabManager(this, tabHost);
		    Bundle topicArgs = new Bundle();
		    topicArgs.putSerializable("topic", topicData);
		    tabManager.addTab(tabHost.newTabSpec("专题").setIndicator(topicTab), TopicFragment.class, topicArgs);
		    Bundle categoryArgs = new Bundle();
		    categoryArgs.putSerializable("category", categoryData);
		    tabManager.addTab(tabHost.newTabSpec("分类").setIndicator(categoryTab), CategoryFragment.class, categoryArgs);
		    Bundle recommendArgs = new Bundle();
		    recommendArgs.putSerializable("recommend", recommendData);
		    tabManager.addTab(tabHost.newTabSpec("推荐").setIndicator(recommendTab), RecommendFragment.class, recommendArgs);
		    // Selected only after all three tabs have been added, so the stored index names a tab
		    // that exists.
		    tabHost.setCurrentTab(currentTab);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public final void onDataLoaded(BasePageModel pageModel, int messageType) {
		
	}
	@Override
	public View makeView() {
		// Supplies each child view for a ViewSwitcher: a text view stretched to fill its frame and
		// given focus.
		TextView t = (TextView) getLayoutInflater().inflate(R.layout.text_layout, null);
		t.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT));
		t.requestFocus();
		return t;
	}
	@Override
	public final void onNavigate(HomeData pageModel, String command, Object data,
			int messageType) {
		// Example: with the category tab showing, index 1 copies only the search result from
		// pageModel and leaves the other two slices of pageData as they were; an index outside 0
		// to 2 copies nothing but is still stored.
		currentTab=tabHost.getCurrentTab();
		if(currentTab==0){
			pageData.setComments(pageModel.getComments());
		}else if(currentTab==1){
			pageData.setSearchResult(pageModel.getSearchResult());
		}else if(currentTab==2){
			pageData.setStats(pageModel.getStats());
		}
		pageData.setTotal(currentTab);
		// update_data with type -1 goes out before the navigation command, so the stored state
		// already holds the current tab when the next page opens.
		this.handleCommand("update_data", pageData, -1,
				null);
		// A ShortTextModel always opens through go_model_page with type 0, whatever command and
		// messageType were passed in.
		if(data instanceof ShortTextModel){
			this.handleCommand("go_model_page", data, 0, null);
		}else{
			this.handleCommand(command,data,messageType,null);
		}
	}
	@Override
	public final void onRecommendClick(HomeData data, RecommendBookModel bookModel) {
		currentTab=tabHost.getCurrentTab();
		pageData.setStats(data.getStats());
		pageData.setTotal(currentTab);
		// 数据更新完后，刷新上一个界面
		this.handleCommand("update_data", pageData, -1,
				null);
		// The fields map as they stand: name to weibo id, book id to author, isbn to link, cover URL
		// to tag.
		String theme = bookModel.getName();
		ShareWeiboPageModel model = new ShareWeiboPageModel();
		model.setAuthor(bookModel.getBookId());
		model.setWeiboId(theme);
		model.setLink(bookModel.getIsbn());
		model.setTag(bookModel.getCoverUrl());
		model.setBookId(bookModel.getBookId());
		// The hash is taken after every setter has run, so it covers whatever fields toString
		// includes.
		int hashCode = model.toString().hashCode();
		model.setCurPageUrlHash(hashCode);
		model.markShared();
		
		// The title is stored before go_model_page is requested.
		SharedDataStore.getInstance().put("WeiboContent", bookModel.getTitle());
		this.handleCommand("go_model_page", model, -1, null);
	}
	
}
