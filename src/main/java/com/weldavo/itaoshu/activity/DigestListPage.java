/*
 * Shows one page of book excerpts for a numbered category, with a "page/total" indicator, previous
 * and next buttons, and a sliding panel of category buttons toggled from the header label.
 * Navigation goes through handleCommand("refresh", url, ...), and the reloaded PagedComments comes
 * back in onDataLoaded, which replaces listModel and rebinds the list. In the model, getLimit()
 * holds the category code, getPageSize() the zero-based current page and getTotal() the page
 * count. onClick and bindList both need listModel, which onCreate sets first from getData().
 */
package com.weldavo.itaoshu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.adapter.SimpleTextAdapter;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.PagedComments;
import com.weldavo.itaoshu.model.UserComment;
import com.weldavo.itaoshu.util.EventTracker;
import com.weldavo.itaoshu.util.Tools;
import com.umeng.analytics.MobclickAgent;

/**
 * 书摘列表页面
 * 
 */
public class DigestListPage extends BaseActivity implements OnClickListener, OnItemClickListener {

    /**
     * Base list request; callers append the category code and, for paging, "&pageNo=" with a
     * zero-based page number.
     */
    private static final String DIGEST_LIST_URL =
            "http://app.example:6080/opencms/opencms/product/android/android-I/abstract/list.jsp?category=";

    private SimpleTextAdapter adapter;

    private TextView pageIndicator;

    /**
     * One shared listener handles every button in the category panel as well as taps on the panel
     * itself.
     */
    private OnClickListener categoryClickListener = new DigestCategoryClickListener(this);

    ListView listView;

    PagedComments listModel;

    TextView categoryLabel;

    /**
     * True while a panel animation runs; togglePanel ignores taps until onAnimationEnd clears it.
     */
    boolean animating = false;

    View filterPanel;

    /**
     * 按当前类别重新加载列表
     */
    void reloadCategory() {
        // Requests the category code held in listModel with no pageNo parameter, and logs the
        // list-open event again.
        handleCommand("refresh", DIGEST_LIST_URL + listModel.getLimit(), 0, null);
        EventTracker.trackEvent(this, EventTracker.digestListOpen);
    }

    /**
     * 绑定列表数据到视图
     */
    private void bindList() {
        // The indicator reads current page plus one over the total: page index 2 of 5 pages shows
        // "3/5". When total is 0 the index is forced to -1 first, so the result is "0/0" instead
        // of "1/0".
        int total = listModel.getTotal();
        int pos = listModel.getPageSize(); // 当前页的位置
        if (total == 0) { // 总页数为0，则序号也变成0
            pos = -1;
        }
        pos++;
        String pageInfo = pos + "/" + total;
        pageIndicator.setText(pageInfo);
        // A new adapter is built on each bind, so the adapter that onItemClick notifies always
        // holds the items of the current listModel.
        adapter = new SimpleTextAdapter(this, listModel.getItems());
        listView.setAdapter(adapter);
    }

    /**
     * 切换菜单面板显示隐藏
     */
    final void togglePanel() {
        if (animating) { //忽略正在动画的情况
            return;
        }
        // Any state other than VISIBLE counts as hidden, so the panel is made visible before the
        // enter animation plays. On exit it stays visible until onAnimationEnd sets it to GONE, so
        // the exit animation has something to draw.
        boolean fromTop = (filterPanel.getVisibility() != View.VISIBLE);
        final Animation anim;
        if (fromTop) {
            //从菜单的位置重新显示
            filterPanel.setVisibility(View.VISIBLE);
            anim = AnimationUtils.loadAnimation(this, R.anim.dialog_enter);
        } else {
            //隐藏到远处
            anim = AnimationUtils.loadAnimation(this, R.anim.dialog_exit);
        }

        anim.setAnimationListener(new AnimationListener() {

            public void onAnimationStart(final Animation animation) {
                animating = true;
            }

            public void onAnimationRepeat(final Animation animation) {// no-op
            }

            public void onAnimationEnd(final Animation animation) {
                if (!fromTop) {
                    filterPanel.setVisibility(View.GONE);
                }
                animating = false;
            }
        });
        filterPanel.startAnimation(anim);
    }

    @Override
    public final void onDataLoaded(final BasePageModel data, final int isSuccess) {
        listModel = (PagedComments) data;
        bindList();
    }

    @Override
    public void onClick(final View v) {
        // Both bounds come from the last loaded model. Page index 4 with 5 pages refuses "next"
        // because 4 + 1 >= 5, and index 0 refuses "previous".
        int pageNo = listModel.getPageSize();
        int pageCount = listModel.getTotal();
        switch (v.getId()) {
        case R.id.items_header_more: //分页器中的类别按钮，点击，弹出或收回菜单
            togglePanel();
            break;
        case R.id.items_header_next: //点击下一页
            if (pageNo + 1 >= pageCount) {
                Tools.showToast(DigestListPage.this, "已经是最后一页了", false);
                break;
            }
            int category = listModel.getLimit();
            int nextPage = pageNo + 1;
            // Keeps the current category code and asks for the adjacent page; listModel itself
            // only changes when onDataLoaded delivers the result.
            String nextPageUrl = DIGEST_LIST_URL + category + "&pageNo=" + nextPage;
            handleCommand("refresh", nextPageUrl, 0, null);
            break;
        case R.id.items_header_provious: //点击上一页
            if (pageNo == 0) {
                Tools.showToast(DigestListPage.this, "已经是第一页了", false);
                break;
            }
            int category2 = listModel.getLimit();
            int previousPage = pageNo - 1;
            String previousPageUrl = DIGEST_LIST_URL + category2 + "&pageNo=" + previousPage;
            handleCommand("refresh", previousPageUrl, 0, null);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.digest_list);

        listModel = (PagedComments) getData();

        EventTracker.trackEvent(this, EventTracker.digestListOpen);

        categoryLabel = (TextView) findViewById(R.id.items_header_more);
        categoryLabel.requestFocus();
        // Maps category codes 100, 110, 120 and 130 to their labels; any other code shows the same
        // label as 100.
        switch (listModel.getLimit()) {
        case 100:
            categoryLabel.setText("人文社科");
            break;
        case 110:
            categoryLabel.setText("生活励志");
            break;
        case 120:
            categoryLabel.setText("情感天地");
            break;
        case 130:
            categoryLabel.setText("其他");
            break;
        default:
            categoryLabel.setText("人文社科");
            break;
        }
        categoryLabel.setOnClickListener(this);

        filterPanel = findViewById(R.id.filter_panel);

        // 选择图书类别的按钮
        View human = findViewById(R.id.category_humanities);
        View life = findViewById(R.id.category_life);
        View emotion = findViewById(R.id.category_emotion);
        View other = findViewById(R.id.category_other);
        View close = findViewById(R.id.category_close);

        filterPanel.setOnClickListener(categoryClickListener);
        human.setOnClickListener(categoryClickListener);
        life.setOnClickListener(categoryClickListener);
        emotion.setOnClickListener(categoryClickListener);
        other.setOnClickListener(categoryClickListener);
        findViewById(R.id.category_rating).setOnClickListener(categoryClickListener);
        close.setOnClickListener(categoryClickListener);

        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        pageIndicator = (TextView) findViewById(R.id.items_header_pages);
        findViewById(R.id.items_header_next).setOnClickListener(this);
        findViewById(R.id.items_header_provious).setOnClickListener(this);
        bindList();

        // Focus on the list is requested 50 ms after onCreate returns, following the earlier
        // requestFocus on the category label; the outcome is only printed to standard error.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!listView.requestFocus()) {
                    System.err.println("Focuse faild");
                } else {
                    System.err.println("Success");
                }
            }
        }, 50);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Marks the tapped item and redraws the list at once so its new state shows before the
        // next page opens.
        UserComment digest = listModel.getItems().get(position);
        digest.markLiked();
        adapter.notifyDataSetChanged(); // 更新阅读的标记。
        int[] l = { -1, -1 };
        listView.getLocationInWindow(l); // 获取列表在窗口中的偏移位置
        // Stores the tapped position and the list's vertical offset in the window (l[1]) in the
        // model. The model is handed back through "update_data" before the command named by the
        // item's getReply() runs with its getCreateTime() as argument.
        listModel.setOffset(position);
        listModel.setCount(l[1]);
        handleCommand("update_data", listModel, -1, null);
        handleCommand(digest.getReply(), digest.getCreateTime(), 0, null);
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
