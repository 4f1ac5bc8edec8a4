/*
 * Shows one book's introduction. It takes a NoticeItem from the shared store, shows its title and
 * content in a DetailContentView with a font sized for the screen density, and loads the cover
 * through the shared image loader. No network data is expected, so onDataLoaded does nothing, and
 * the analytics agent is told of each pause and resume.
 */
package com.weldavo.itaoshu.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.NoticeItem;
import com.weldavo.itaoshu.view.DetailContentView;
import com.umeng.analytics.MobclickAgent;

public class BookIntroPageActivity extends BaseActivity {
	private NoticeItem book;
	private TextView titleView;
	private DetailContentView contentView;
	private ImageView coverView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_book_intro_page);

		contentView = (DetailContentView) findViewById(R.id.detail_book_title_content);
		coverView = (ImageView) findViewById(R.id.detail_book_cover);
		titleView = (TextView) findViewById(R.id.title);
		View backButton = findViewById(R.id.leftButton);
		View download = findViewById(R.id.download);
		backButton.setOnClickListener(new BookIntroGoBackListener(this));
		download.setVisibility(View.GONE);

		// getData hands the stored model out once; if none was stored, book is null and the next
		// line throws.
		book = (NoticeItem) getData();
		titleView.requestFocus();
		titleView.setText(book.getTitle());

		String title;
		String desc;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		// Turns 18 dp into pixels for the content view; for example, density 1.5 gives 27.
		int fontSize = (int) (18 * density);
		desc = book.getContent();

		contentView.setContent(desc, fontSize, coverView);
		
		title = book.getIconUrl();
		coverView.setTag(title);
		getDataCache().display(title, coverView, R.drawable.cover_default);
	}

	@Override
	public void onDataLoaded(BasePageModel data, int modelType) {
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
