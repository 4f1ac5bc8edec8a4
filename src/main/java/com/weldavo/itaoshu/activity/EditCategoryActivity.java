/*
 * Lists every stored category for editing. One CategoryDao, created in onCreate, supplies the
 * initial list and is then handed to FollowAdapter together with that list, so the adapter works
 * on the same data source. The back button uses EditCategoryGoBackListener and the right title
 * area is hidden.
 */
package com.weldavo.itaoshu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.adapter.FollowAdapter;
import com.weldavo.itaoshu.database.CategoryDao;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.ReadRecord;

import java.util.ArrayList;

/**
 * 编辑分类的页面入口
 * 
 * 
 */
public class EditCategoryActivity extends BaseActivity  {

    private ArrayList<ReadRecord> categories;

    private CategoryDao mCategoryDao;

    @Override
    public final void onDataLoaded(final BasePageModel data, final int isSuccess) {
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
     
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_category);

        mCategoryDao = new CategoryDao(this);
        categories = mCategoryDao.getAllCategories();

        Button backButton = (Button) findViewById(R.id.back);
        TextView titleName = (TextView) findViewById(R.id.title_view);
        titleName.setText("编辑分类");
        EditCategoryGoBackListener goBackOnClickListener = new EditCategoryGoBackListener(this);
        backButton.setOnClickListener(goBackOnClickListener);
        findViewById(R.id.title_right).setVisibility(View.GONE);
        ListView mListView = (ListView) findViewById(R.id.edit_category_listview);
        mListView.setAdapter(new FollowAdapter(this, categories, mCategoryDao));

    }

}
