/*
 * Shows one comment, taken from getData as a PromoItem, and lets the user save it as a text file.
 * onCreate fills the views from the item, turning <br/> tags in the body into line breaks. It also
 * wires the back button, the save button and a long press on the comment to their listener
 * classes. The static helpers take the activity as an argument and work on its package-visible
 * state: showSaveDialog builds the confirm dialog, startSaveThread starts the save thread, and
 * saveCommentToFile writes the file and records its path in savedFilePath.
 */
package com.weldavo.itaoshu.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.activity.subactivity.SharedDataStore;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.PromoItem;
import com.weldavo.itaoshu.util.AppPaths;
import com.weldavo.itaoshu.util.Tools;
import com.weldavo.itaoshu.view.dialog.ImageDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CommentPageActivity extends BaseActivity {
	PromoItem comment;
	private TextView titleView;
	private TextView contentView;
	private TextView authorView;
	private TextView timeView;
	static final String TAG = CommentPageActivity.class.getSimpleName();
	/**
	 * Set by saveCommentToFile to the target path before the file is created, so it holds the
	 * attempted path even when that call returns false.
	 */
	String savedFilePath;
	Handler handler = new CommentSaveHandler(this);

	static void showSaveDialog(CommentPageActivity activity) {
		ImageDialog dialog = new ImageDialog(activity);
		// Clearing FLAG_DIM_BEHIND keeps the page behind the dialog from being darkened while it
		// is shown.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setTitle("提示").setMessage("是否要保存评论？")
				.setPositiveButton("确定", new ConfirmCommentListener(activity, dialog))
				.setNegativeButton("取消", new DismissDialogListener(activity, dialog)).show();
	}

	/**
	 * Writes the comment to a text file in the save directory.
	 * Returns false if external storage is not mounted or the file already exists.
	 */
	static boolean saveCommentToFile(CommentPageActivity activity) throws IOException {
		String state = Environment.getExternalStorageState();
		Log.i(TAG, "mount state:" + state);
		if ("mounted".equals(state)) {
			// The file body is three parts joined by CRLF: the body text with <br/> turned into
			// newlines, then the getLink value, then the start time, the same three values
			// onCreate shows.
			StringBuilder builder = new StringBuilder().append(activity.comment.getImage().replace("<br/>", "\n")).append("\r\n")
					.append(activity.comment.getLink()).append("\r\n").append(activity.comment.getStartTime());
			String time = Tools.formatDate("yyyy-MM-dd-HH-mm-ss", System.currentTimeMillis());
			// The name ends in a per-second timestamp, so two saves of the same title within one
			// second produce the same name and the second one finds the file already there.
			String fileName = activity.comment.getTitle() + "-书评-" + time + ".txt";
			activity.savedFilePath = AppPaths.commentDir + File.separator + fileName;
			File file = new File(AppPaths.commentDir, fileName);
			// createNewFile returns false when the file already exists, which falls through to
			// return false; an I/O error such as a missing directory is thrown to the caller
			// instead.
			if (file.createNewFile()) {
				byte[] bytes = builder.toString().getBytes("UTF-8");
				FileOutputStream stream = new FileOutputStream(file);
				stream.write(bytes);
				stream.flush();
				stream.close();
				return true;
			}
		}
		return false;
	}

	static void startSaveThread(CommentPageActivity activity) {
		new CommentSaveThread(activity, "Save comment thread").start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_page);
		titleView = (TextView) findViewById(R.id.tv_page_title);
		contentView = (TextView) findViewById(R.id.comment_content);
		authorView = (TextView) findViewById(R.id.comment_author);
		timeView = (TextView) findViewById(R.id.comment_time);
		Button back = (Button) findViewById(R.id.btn_page_back);
		back.setOnClickListener(new CommentBackClickListener(this));
		Button action = (Button) findViewById(R.id.action);
		action.setVisibility(View.VISIBLE);
		action.setText("保存");
		action.setOnClickListener(new CommentActionClickListener(this));
		findViewById(R.id.whole_comment).setOnLongClickListener(new CommentActionLongClickListener(this));
		// comment must be set before the text views below read it; getData is cast to PromoItem
		// without a check.
		comment = (PromoItem) getData();
		/**获取豆瓣图片加载url**/
		final SharedDataStore mStore = SharedDataStore.getInstance();
		mStore.remove("douban_icon_url");
		titleView.setText("评论");
		String content = comment.getImage().replace("<br/>", "\n");
		contentView.setText(content);
		authorView.setText(comment.getLink());
		timeView.setText(comment.getStartTime());
	}
	@Override
	public void onPause() {
		super.onPause();
		// Umeng analytics pairs this onPause call with the onResume call below to measure time
		// spent on this page.
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	/**
	 * This page issues no loads of its own; its data comes from getData in onCreate.
	 */
	@Override
	public final void onDataLoaded(BasePageModel pageDataModel, int commandType) {
	}
}
