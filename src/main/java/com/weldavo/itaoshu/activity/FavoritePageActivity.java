/*
 * Shows saved favorites grouped by date, reading them from FavoriteDao in onCreate and again after
 * each successful cloud sync. The page registers itself as the CloudSync listener: onSuccess
 * reloads the groups and rebuilds the list, while onFailure only shows a toast. refreshList swaps
 * the container's content between an empty-state view and a freshly inflated ListView backed by
 * FavoriteDayAdapter. openBook and showItemMenu take a list and position and turn that
 * FavoriteItemModel into a page command or an option dialog.
 */
package com.weldavo.itaoshu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.adapter.FavoriteDayAdapter;
import com.weldavo.itaoshu.database.FavoriteDao;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.BookDetail;
import com.weldavo.itaoshu.model.FavoriteGroups;
import com.weldavo.itaoshu.model.FavoriteItemModel;
import com.weldavo.itaoshu.util.CloudSync;
import com.weldavo.itaoshu.util.ImageLoader;
import com.weldavo.itaoshu.util.SyncListener;
import com.weldavo.itaoshu.view.dialog.OptionDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;

public class FavoritePageActivity extends BaseActivity implements OnClickListener, SyncListener {

    private Button backButton;

    private TextView titleView;

    private LinearLayout container;

    /**
     * Set from getDataCache() in onCreate and passed to every FavoriteDayAdapter that refreshList
     * builds.
     */
    private ImageLoader selection = null;

    ListView listView;

    FavoriteGroups favorites;

    FavoriteDao dao;

    FavoriteDayAdapter adapter;

    int pageCount;

    int pageIndex;

    /**
     * 显示一个空白的提示
     */
    final void showEmptyView() {
        View view = LayoutInflater.from(this).inflate(R.layout.empty, null);
        // Fills the container in both directions so the empty view takes all the space the list
        // would.
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        view.setLayoutParams(params);
        container.removeAllViews();
        container.addView(view);
    }

    @Override
    public final void onDataLoaded(final BasePageModel data, final int isSuccess) {
    }

    /**
     * 重新加载列表
     */
    private void refreshList() {
        // Both branches clear the container first, so calling this repeatedly never stacks views.
        if (favorites.getFavorites().size() == 0) {
            showEmptyView();
        } else {
            container.removeAllViews();
            // A new ListView is inflated on each refresh, so listView and adapter always refer to
            // what is on screen.
            listView = (ListView) getLayoutInflater().inflate(R.layout.cloud_book_list, null);
            adapter = new FavoriteDayAdapter(this, favorites.getFavorites(), selection);
            listView.setAdapter(adapter);
            container.addView(listView);
        }
    }

    /**
     * 打开收藏
     */
    public final void openBook(final ArrayList<FavoriteItemModel> items, final int position) {
        // Copies the favorite's fields into a new BookDetail and opens its page with
        // "go_model_page"; position must be a valid index into items.
        FavoriteItemModel i = items.get(position);
        BookDetail book = new BookDetail();
        book.setId(i.getBookid());
        book.setUrl(i.getUrl());
        book.setTitle(i.getBookname());
        book.setAuthor(i.getBookname());
        book.setPublisher(i.getPublisher());
        book.setIsbn(i.getAuthor());
        book.setCategory(i.getPrice());
        book.setRating(i.getRating());
        book.setWordCount(i.getEvaluation());
        book.setStatus(i.getIconUrl());
        book.setShareUrl(i.getIsbn());
        handleCommand("go_model_page", book, -1, null);
    }

    /**
     * 显示某项的菜单
     */
    public final void showItemMenu(final ArrayList<FavoriteItemModel> items, final int position, final Date day) {
        // The three options are view, delete and clear all; the listener gets the list, position,
        // dialog and day so it can act on that entry.
        OptionDialog dialog = new OptionDialog(this, new String[] { "查看", "删除", "清空收藏" });
        FavoriteItemClickListener listener = new FavoriteItemClickListener(this, items, position, dialog, day);
        dialog.setOnItemClickListener(listener);
        dialog.show();
    }

    @Override
    public final void onSuccess(final String statusMsg) {
        // A null status message falls back to a generic success text.
        String msg = statusMsg;
        if (msg == null) {
            msg = "操作成功";
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // Reloads the groups from the database, resets both counters to 0 and rebuilds the list,
        // so a sync that leaves no favorites shows the empty view.
        favorites.setFavorites(dao.getFavoritesGroupedByDate());
        pageCount = 0;
        pageIndex = 0;
        refreshList();
    }

    @Override
    public final void onFailure(final String message) {
        // CloudSyncHandler calls this on the main thread, whose Looper the toast uses.
        if (message == null) {
            Toast.makeText(this, "联网失败，请重新操作", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cloud_books);

        favorites = (FavoriteGroups) getData();

        dao = new FavoriteDao(this);
        favorites.setFavorites(dao.getFavoritesGroupedByDate());
        favorites.setTitle("收藏");
        pageCount = favorites.getFavoriteCount();
        pageIndex = favorites.getGroupCount();
        selection = getDataCache();

        // Registering here routes sync results into onSuccess and onFailure for as long as this
        // page is the CloudSync listener.
        CloudSync.getInstance().setListener(this);

        container = (LinearLayout) findViewById(R.id.container);
        backButton = (Button) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title_view);
        titleView.setText(favorites.getTitle());
        FavoriteGoBackListener goBackOnClickListener = new FavoriteGoBackListener(this);
        backButton.setOnClickListener(goBackOnClickListener);

        Button rightButton = (Button) findViewById(R.id.more);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("百度网盘");
        rightButton.setOnClickListener(this);

        refreshList();

        // Posted only after the list is built, so the restore runnable runs 50 ms later against
        // the views refreshList created.
        new Handler().postDelayed(new FavoriteRestoreRunnable(this), 50);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        case R.id.more:
            // The right title button opens the CloudSync login dialog with this page as context.
            CloudSync.getInstance().showLoginDialog(this);
            break;
        default:
            break;
        }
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
