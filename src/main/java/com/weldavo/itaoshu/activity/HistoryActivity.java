/*
 * Shows books the user has browsed, loaded from HistoryDao into the BookList passed as page data.
 * When the history is empty, the container gets a tip view and the list is never wired. Otherwise
 * a tap opens the book's page through handleCommand, and a long press opens an option dialog whose
 * listener receives the position and the dialog.
 */
package com.weldavo.itaoshu.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.adapter.BookListAdapter3;
import com.weldavo.itaoshu.database.HistoryDao;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.BookDetail;
import com.weldavo.itaoshu.model.BookList;
import com.weldavo.itaoshu.view.dialog.OptionDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 浏览历史页面
 * 
 * 
 */
public class HistoryActivity extends BaseActivity implements OnItemClickListener, OnItemLongClickListener {

    private ListView listView;

    private LinearLayout container;

    BookList history;

    BookListAdapter3 adapter;

    HistoryDao dao;

    /**
     * 添加空白提示
     */
    final void showEmptyView() {
        View view = LayoutInflater.from(this).inflate(R.layout.empty, null);
        // Overrides the empty layout's tip with a history-specific message before replacing the
        // container's contents.
        TextView tip = ((TextView) view.findViewById(R.id.tips));
        tip.setText("您还没有浏览任何书籍！");
        container.removeAllViews();
        container.addView(view);

    }

    @Override
    public final void onDataLoaded(final BasePageModel data, final int isSuccess) {
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces whatever books the passed-in model carried with the stored history before any
        // view reads it.
        history = (BookList) getData();
        dao = new HistoryDao(getApplicationContext());
        List<BookDetail> books = dao.loadHistory();
        history.setBooks(books);
        setContentView(R.layout.book_history);
        container = (LinearLayout) findViewById(R.id.history_container);
        TextView titleView = (TextView) findViewById(R.id.title_view);
        titleView.requestFocus();
        titleView.setText("浏览历史");
        Button backButton = (Button) findViewById(R.id.back);
        backButton.setVisibility(View.VISIBLE);
        HistoryGoBackListener goBackOnClickListener = new HistoryGoBackListener(this);
        backButton.setOnClickListener(goBackOnClickListener);
        findViewById(R.id.title_right).setVisibility(View.GONE);
        // Only the non-empty branch finds the list and sets its adapter and listeners, so listView
        // and adapter stay null on an empty history.
        if (history.getBooks().size() == 0) {
            showEmptyView();
        } else {
            listView = (ListView) findViewById(R.id.history_list);
            listView.setOnItemClickListener(this);
            listView.setOnItemLongClickListener(this); // 长按到某本图书，弹出菜单
            adapter = new BookListAdapter3(this, history.getBooks(), getDataCache());
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // position indexes history.getBooks() directly because the adapter was built on that same
        // list.
        BookDetail book = history.getBooks().get(position);
        handleCommand("go_model_page", book, -1, null);
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        OptionDialog dialog = new OptionDialog(this, new String[] { "查看", "删除", "清空浏览历史" });
        HistoryItemClickListener listener = new HistoryItemClickListener(this, position, dialog);
        dialog.setOnItemClickListener(listener);
        dialog.show();
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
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
