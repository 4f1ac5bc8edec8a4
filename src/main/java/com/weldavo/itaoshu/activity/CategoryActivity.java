/*
 * Shows the enabled categories from the local database in a grid and opens a ranking page for the
 * tapped one. The ReadRecordList model is taken from the shared store in onStart, not onCreate,
 * and the grid is rebuilt there. Because getData removes the entry, each onStart needs a model
 * stored again beforehand. The model's total field is reused to hold a saved scroll index, which
 * onItemClick writes back before navigating.
 */
package com.weldavo.itaoshu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.adapter.DrawableTextAdapter;
import com.weldavo.itaoshu.database.CategoryDao;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.ReadRecord;
import com.weldavo.itaoshu.model.ReadRecordList;

public class CategoryActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	GridView gridView;
	
	ReadRecordList category;
	
	private DrawableTextAdapter adapter;
	private CategoryDao dataLoader;
	/**
	 * Read from the model's total in onStart and written back into it on each click.
	 */
	int selectedIndex;
	
	@Override
	public final void onDataLoaded(BasePageModel data, int modelType) {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_page);
		
		TextView title = (TextView)findViewById(R.id.title);
		Button backButton = (Button)findViewById(R.id.leftButton);
		Button updateButton = (Button)findViewById(R.id.rightButton);
		
		title.setText("逛书城");
		backButton.setOnClickListener(new CategoryBackListener(this));
		
		updateButton.setText("编辑分类");
		updateButton.setTextSize(18);
		updateButton.setVisibility(View.VISIBLE);
		updateButton.setOnClickListener(new CategoryUpdateListener(this));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The saved index goes to the host first; the tapped category's request code is then added
		// as the query value of a fixed ranking URL, with arg1 1.
		category.setTotal(selectedIndex);
		handleCommand("update_data", category, -1, null);
		ReadRecord model = (ReadRecord) category.getRecords().get(position);
		handleCommand("newPage", "http://shop.example:6080/opencms/opencms/product/android/android-I/top/top.jsp?top_id="  + model.getRequestCode(), 1, null);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		category = (ReadRecordList) this.getData();
		dataLoader = new CategoryDao(this);
		category.setRecords(dataLoader.getEnabledCategories());
		selectedIndex = category.getTotal();
		
		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new DrawableTextAdapter(this, category.getRecords()); 
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		gridView.setOnScrollListener(new CategoryScrollListener(this));
		 // The scroll runnable runs 50 ms later, after onStart has returned.
		 new Handler().postDelayed(new CategoryScrollRunnable(this), 50);
	}
}
