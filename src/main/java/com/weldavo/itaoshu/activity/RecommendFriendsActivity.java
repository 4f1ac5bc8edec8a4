/*
 * Lists the user's friends in pages of ten, lets selections be gathered, and posts one invitation
 * message naming them. onStart asks ApiClient for currentPage, with RecommendFriendsCallback
 * handling the answer, and bindFriendsList builds an adapter that shares selectedFriends and adds
 * a load-more footer while pages remain. addFriend and removeFriend edit selectedFriends keyed by
 * list position, and onClick joins the chosen names into the message.
 */
package com.weldavo.itaoshu.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.adapter.RecommendFriendsAdapter;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.RecommendFriendsModel;
import com.weldavo.itaoshu.model.WBFriendsModel;
import com.weldavo.itaoshu.model.WBUserInfoModel;
import com.weldavo.itaoshu.util.Tools;
import com.weldavo.itaoshu.weibo.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecommendFriendsActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	
	ListView friendsList;//要显示的好友头像列表
	RecommendFriendsAdapter friendsAdapter;
	RecommendFriendsModel friendsModel;//传递好友数据
	Button inviteButton;//邀请按钮
	
	/**
	 * hashTag and inviteText must stay declared above maxInviteLength, because field initializers
	 * run in text order and it reads both lengths.
	 */
	private String hashTag = "#爱淘书#";
	private String inviteText = "我正在使用\"爱淘书\",选书购书既方便又快捷,比书店便宜30%！推荐你们也试试！";
	private String appUrl = "http://cms.shop.example:6080/opencms/opencms/product/its/its.apk";
	
	//140-hashTag.length-inviteText.length-12
	private int maxInviteLength = 140 - hashTag.length() - inviteText.length()- 12;
	
	
	/**
	 * Keyed by list position, so adding the same position again replaces its name rather than
	 * adding a second one.
	 */
	HashMap<Integer, String> selectedFriends = new HashMap<Integer, String>();
	
	/**
	 * currentPage starts at 1 and is what onStart requests; totalPages is set by bindFriendsList.
	 */
	int currentPage = 1;
	int totalPages = 0;
	
	
	/**
	 * 填充好友列表，每页10个好友
	 */
	static void bindFriendsList(RecommendFriendsActivity activity) {
		activity.friendsList = (ListView) activity.findViewById(R.id.recommendfriends_page_listview);
		TextView noFriendText = (TextView) activity.findViewById(R.id.recommendfriends_page_nodata);
		WBFriendsModel friends = activity.friendsModel.getFriends();
		ArrayList<WBUserInfoModel> users = friends.getUsers();
		if (users != null && users.size() != 0) {
			activity.friendsAdapter = new RecommendFriendsAdapter(activity, users, activity.getDataCache(), activity.selectedFriends);
			// Page count rounds up: a total of 25 gives 2 full pages plus 1 for the remaining 5,
			// so totalPages is 3.
			int pages = friends.getTotal_number() / 10;
			activity.totalPages = (friends.getTotal_number() % 10 > 0 ? 1 : 0) + pages;
			if (activity.currentPage < activity.totalPages) {
				LinearLayout footer = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.recommend_book_more, null);
				footer.setOnClickListener(new RecommendFriendsLoadMoreListener(activity, footer));
				activity.friendsList.addFooterView(footer);
			}
			activity.friendsList.setAdapter(activity.friendsAdapter);
			activity.friendsList.setOnItemClickListener(activity);
		} else {
			// With no friends the invite button is hidden as well, since there is nobody to
			// select.
			activity.friendsList.setVisibility(View.GONE);
			activity.inviteButton.setVisibility(View.GONE);
			noFriendText.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 所有选择的用户名
	 * 
	 */
	private String buildSelectedFriends(){
		
		StringBuilder result = new StringBuilder("");
		// HashMap iteration follows no insertion order, and names are joined with no separator
		// between them.
		for(Map.Entry<Integer,String> entry : selectedFriends.entrySet()){
			result.append(entry.getValue());
		}
		return result.toString();
	}
	
	@Override
	public final void onDataLoaded(BasePageModel basemodel, int id) {
	}
	
	/**
	 * 在头像背景图中增加一个用户名
	 * 
	 * @return true如果成功否则失败
	 */
	public final boolean addFriend(int position,String friendName){
		boolean result = false;
		
		// A name is added only if maxInviteLength minus the joined length with it stays above
		// zero: with a limit of 50, 40 chars already chosen and a 10-char name, 50 − 50 = 0 is
		// rejected.
		int friendsLength = buildSelectedFriends().length();
		
		if(maxInviteLength - (friendsLength + friendName.length()) > 0){
			selectedFriends.put(position, friendName);
			result=true;			
		}else{
			Tools.showToast(this, "已经达到单次邀请上限,无法继续添加！", false);
		}		
		
		return result;
	}
	
	/**
	 * 移走一个用户
	 * 
	 * @param position
	 */
	public final void removeFriend(int position){
		Log.i("RecommendFriendsActivity", "remove    position" + position);
		selectedFriends.remove(Integer.valueOf(position));
	}
	
	
	@Override
	public void onClick(View view) {
				
		//将所有选中的用户名连接构成邀请内容		
		String friends = buildSelectedFriends();
		
		String msg = "";
		// An empty join means nothing is selected, leaving msg empty so the toast below fires
		// instead of a post.
		if(friends != null && !"".equals(friends)){
			
			msg = hashTag + friends+":" +inviteText + appUrl;
			
		}
		
		if("".equals(msg)){//还没有选择好友
			
			Tools.showToast(this, "请选择要推荐的好友！", true);
			
		}else{
			// The message is hashTag, the joined names, a colon, inviteText and appUrl, posted
			// with RecommendFriendsInviteCallback handling the result.
			ApiClient.getInstance().postWeibo(this, msg,null,new RecommendFriendsInviteCallback(this));
		}
	}
	
	

	/**
	 * 
	 * 搞定一些初始化的内容
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		// 设置新的样式界面
		this.setContentView(R.layout.recommend_friends_view);
		
		TextView title = (TextView) findViewById(R.id.title_text);
		inviteButton = (Button)findViewById(R.id.option_text);
		title.requestFocus();
		title.setText("邀请好友");
		View backBtn = findViewById(R.id.back_button);
		backBtn.setOnClickListener(new RecommendFriendsBackListener(this));
		
		inviteButton.setText("邀请");
		inviteButton.setVisibility(View.VISIBLE);
		inviteButton.setOnClickListener(this);
				
		//获得缓存数据
		friendsModel = (RecommendFriendsModel)getData();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, requesting whatever page currentPage names at that moment.
		ApiClient.getInstance().requestFriends(this, currentPage, new RecommendFriendsCallback(this));
	}
}
