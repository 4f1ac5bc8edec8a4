/*
 * Composes and posts a Weibo share. onCreate fills the editor from SharedDataStore entries
 * ("WeiboContent" text and an "AtUserList" of names), or from a share tag plus the model's weibo
 * id, and removes each entry it reads. A text watcher and onCreate keep the remaining-character
 * count current through updateWordCount, and sendWeibo posts the text with an optional cached
 * cover image. The "@" button saves the current text under "WeiboContent" before opening the
 * friends page, so onCreate can read it back together with the chosen names. Back goes through
 * confirmExit.
 */
package com.weldavo.itaoshu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.activity.subactivity.SharedDataStore;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.FriendsWrapper;
import com.weldavo.itaoshu.model.ReminderItem;
import com.weldavo.itaoshu.model.ShareWeiboPageModel;
import com.weldavo.itaoshu.util.AppPaths;
import com.weldavo.itaoshu.util.Tools;
import com.weldavo.itaoshu.view.dialog.ImageDialog;
import com.weldavo.itaoshu.weibo.ApiClient;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareWeiboActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Page model from getData; supplies the image URL used by sendWeibo and the weibo id used in
	 * the default text.
	 */
	ShareWeiboPageModel shareModel;

	EditText contentEdit;

	private TextView countView;

	/**
	 * Set by updateWordCount; a negative value means the text is over the limit and makes
	 * sendWeibo refuse to post.
	 */
	int remainingCount;

	boolean hasDraft = false;

	private List<String> atUsers;

	/**
	 * Checks for empty text first, then the count from the last updateWordCount, then resolves the
	 * image file and posts; the outcome goes to ShareWeiboCallback.
	 */
	final void sendWeibo() {
		String content = contentEdit.getText().toString();
		if (TextUtils.isEmpty(content)) {
			Tools.showToast(this, "请输入微博内容", false);
		} else if (remainingCount < 0) {
			Tools.showToast(this, "字数超过微博限制", false);
		} else {
			ApiClient client = ApiClient.getInstance();
			String imagePath = null;
			String imageUrl = shareModel.getImageUrl();
			if (!TextUtils.isEmpty(imageUrl)) {
				// prefer the cached medium-size douban cover when it exists
				if (imageUrl.contains("douban.com/spic")) {
					// Cache files are named by the hashCode of their URL, so hashing the
					// medium-size URL locates that file; when it is absent, the file for the
					// original URL is used.
					imagePath = AppPaths.cacheDir + "/"
							+ imageUrl.replace("spic", "mpic").hashCode();
					if (!new File(imagePath).exists()) {
						imagePath = AppPaths.cacheDir + "/"
								+ shareModel.getImageUrl().hashCode();
					}
				} else {
					imagePath = AppPaths.cacheDir + "/"
							+ shareModel.getImageUrl().hashCode();
				}
			}
			// The fixed mention is appended after the length check, so it is not part of
			// remainingCount; imagePath stays null when the model has no image URL.
			client.postWeibo(this, content + "@示例账号", imagePath,
					new ShareWeiboCallback(this));
		}
	}

	/**
	 * hasDraft is set by an edit of the text or, in onCreate, when an at-user list came back;
	 * otherwise leave without asking.
	 */
	final void confirmExit() {
		if (hasDraft) {
			ImageDialog dialog = new ImageDialog(this);
			dialog.setTitle("提示")
					.setMessage("直接退出将会丢失当前微博内容，是否确定？")
					.setPositiveButton("确定",
							new ShareWeiboCancelGobackClickListener(this, dialog))
					.setNegativeButton("取消",
							new ShareWeiboCancelClickListener(this, dialog))
					.show();
		} else {
			onHide();
			this.handleCommand("goback", null, -1, null);
		}
	}

	@Override
	public final void onDataLoaded(BasePageModel result, int pageIndex) {

	}

	@Override
	protected final boolean onLoadFailed(ReminderItem action) {
		this.handleCommand("goback", null, -1, null);
		return false;
	}

	/**
	 * Estimates the post length. Each URL match costs 10 and its characters are masked out; every
	 * other character below 128 costs half and the rest cost one, all taken from 136.
	 */
	final void updateWordCount() {
		String content = contentEdit.getText().toString();
		boolean[] mask = new boolean[content.length()];

		Pattern urlPattern = Pattern
				.compile(
						"(http|https):\\/\\/[a-zA-Z0-9]+(\\.[a-zA-Z0-9]+)+([-A-Z0-9a-z_\\$\\.\\+\\!\\*\\(\\)\\/\\,\\:;@&=\\?~#%]*)*",
						Pattern.CASE_INSENSITIVE);
		Matcher urlMatcher = urlPattern.matcher(content);
		int urlCount = 0;
		while (urlMatcher.find()) {
			int start = urlMatcher.start();
			int end = urlMatcher.end();
			for (int i = start; i < end; i++) {
				mask[i] = true;
			}
			urlCount++;
		}
		// Example: text "ab中" with no URL gives 136 - 0.5 - 0.5 - 1 = 134; one URL would start the
		// other characters from 126 instead.
		double rest = 136 - 10 * urlCount;
		for (int i = 0; i < content.length(); i++) {
			char c = content.charAt(i);
			if (!mask[i]) {
				if (c < 128) {
					rest -= 0.5;
				} else {
					rest -= 1;
				}
			}
		}
		// Rounds down, so 2.5 shows 2 and -0.5 becomes -1, which fails the send check.
		remainingCount = (int) Math.floor(rest);
		if (remainingCount >= 0) {
			countView.setText("剩余" + remainingCount + "字");
		} else {
			countView.setText("超出" + -remainingCount + "字");
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// The current text is parked in SharedDataStore so onCreate can restore it after the
		// friends page; the model's page hash comes from its own toString.
		case R.id.button1:
			FriendsWrapper model = new FriendsWrapper();
			String url = model.toString();
			model.setCurPageUrlHash(url.hashCode());
			String content = contentEdit.getText().toString();
			SharedDataStore.getInstance().put("WeiboContent", content);
			this.handleCommand("go_model_page", model, -1, null);
			break;
		case R.id.atBtn:
			content = contentEdit.getText().toString();
			// Appends an empty topic pair and puts the cursor between the two '#' marks.
			content = content + "##";
			contentEdit.setText(content);
			contentEdit.setSelection(content.length() - 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_weibo_view);
		shareModel = (ShareWeiboPageModel) getData();
		TextView title = (TextView) findViewById(R.id.title);
		title.requestFocus();
		title.setText("分享");
		Button sendButton = (Button) findViewById(R.id.msg_button);
		sendButton.setVisibility(View.VISIBLE);
		sendButton.setText("发送");
		sendButton.setOnClickListener(this);
		findViewById(R.id.btn_left).setOnClickListener(
				new ShareWeiboSendClickListener(this));
		// A view keeps only the last click listener set on it, so this call decides what
		// msg_button does.
		findViewById(R.id.msg_button).setOnClickListener(
				new ShareWeiboRefreshClickListener(this));
		contentEdit = (EditText) findViewById(R.id.content);
		contentEdit.addTextChangedListener(new ShareWeiboTextWatcher(this));
		TextView atBtn = (TextView) findViewById(R.id.button1);
		atBtn.setText("@");
		atBtn.setOnClickListener(this);
		findViewById(R.id.atBtn).setOnClickListener(this);
		countView = (TextView) findViewById(R.id.wordcount);

		SharedDataStore sharedDataStore = SharedDataStore.getInstance();
		// The list is removed once read, so a later onCreate without a new selection adds no
		// mentions.
		atUsers = (List<String>) sharedDataStore
				.get("AtUserList");
		StringBuilder atUsersStr = new StringBuilder();
		if (atUsers != null) {
			sharedDataStore.remove("AtUserList");
			for (String atUser : atUsers) {
				atUsersStr.append("@" + atUser);
			}
		}
		String defaultContent = (String) sharedDataStore
				.get("WeiboContent");
		// With no stored text, the default is the share tag followed by the model's weibo id;
		// stored text is removed after use, like the list.
		if (defaultContent == null) {
			defaultContent = "#好书分享#" + shareModel.getWeiboId();
		} else {
			sharedDataStore.remove("WeiboContent");
		}
		contentEdit.setText(defaultContent + atUsersStr.toString());
		// Returning with chosen users counts as a draft, so back asks before discarding; the
		// default text alone does not.
		hasDraft = atUsers != null;
		updateWordCount();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		switch (keyCode) {
		// Back is always consumed here; confirmExit decides whether the screen is left.
		case KeyEvent.KEYCODE_BACK:
			confirmExit();
			handled = true;
			break;

		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}

}
