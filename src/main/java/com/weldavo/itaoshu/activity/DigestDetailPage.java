/*
 * Shows one book excerpt passed in as page data: its title, an optional cover image loaded through
 * the data cache, and HTML body text rendered with paragraph indents. It also lets the user write
 * the rendered text to a text file. onCreate must run first, because it sets the digest and the
 * views that onClick reads when the save button is pressed. Page-view analytics are reported in
 * onPause and onResume.
 */
package com.weldavo.itaoshu.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.model.BasePageModel;
import com.weldavo.itaoshu.model.ContentItem;
import com.weldavo.itaoshu.util.AppPaths;
import com.weldavo.itaoshu.util.EventTracker;
import com.weldavo.itaoshu.util.Tools;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 书摘内容页
 * 
 */
public class DigestDetailPage extends BaseActivity implements OnClickListener {

    private TextView titleView;

    private TextView saveButton;

    private ImageView coverView;

    private TextView contentView;

    /**
     * The excerpt cast from getData() in onCreate; its title also starts the name of any saved
     * file.
     */
    private ContentItem digest;

    @Override
    public final void onDataLoaded(final BasePageModel data, final int isSuccess) {
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        case R.id.save:
            //点击保存按钮
            EventTracker.trackEvent(this, EventTracker.digestSaveButton);
            // The timestamp gives each save a new name ("Title_" plus the pattern's six
            // dash-separated fields plus ".txt"), so repeated saves of the same excerpt only
            // collide when made within the same second.
            String date = Tools.formatDate("yyyy-MM-dd-HH-mm-ss", System.currentTimeMillis());
            String fileName = digest.getTitle() + "_" + date + ".txt";
            File excerpt = new File(AppPaths.excerptDir, fileName);
            try {
                // Any IOException from opening, writing or closing ends in the failure toast, and
                // the finally block still closes the writer when write throws.
                FileWriter fw = new FileWriter(excerpt);
                try {
                    // Saves the rendered text from the view, not the source HTML, so tags are
                    // already gone and the added indents are kept as non-breaking spaces.
                    fw.write(contentView.getText().toString());
                    fw.flush();
                } finally {
                    fw.close();
                }
                Tools.showToast(this, "书摘已保存到文件：" + excerpt.getAbsolutePath(), true);
            } catch (IOException e) {
                e.printStackTrace();
                Tools.showToast(this, "书摘保存失败", true);
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.digest_detail);

        EventTracker.trackEvent(this, EventTracker.digestDetailOpen);

        digest = (ContentItem) getData();

        titleView = (TextView) findViewById(R.id.digest_title);
        saveButton = (TextView) findViewById(R.id.save);
        coverView = (ImageView) findViewById(R.id.cover);
        contentView = (TextView) findViewById(R.id.content);

        saveButton.setOnClickListener(this);

        titleView.setText(digest.getTitle());
        // The cover URL comes from getPicUrl(). TextUtils.isEmpty treats both null and "" as no
        // image, and either hides the cover.
        String imgUrl = digest.getPicUrl();
        if (TextUtils.isEmpty(imgUrl)) { // 没有图片，隐藏封面
            coverView.setVisibility(View.GONE);
        } else {
            // Tags the cover view with its URL before handing the URL, the view and
            // R.drawable.default_book to the data cache.
            coverView.setTag(imgUrl);
            getDataCache().display(imgUrl, coverView, R.drawable.default_book);
        }
        String src = digest.getContent();
        // Html.fromHtml collapses leading whitespace, so six &nbsp; after each <p> give every
        // paragraph a first-line indent. Only the exact lowercase "<p>" matches; "<P>" or "<p
        // class=...>" gets no indent.
        String html = src.replaceAll("<p>", "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
        CharSequence cs = Html.fromHtml(html);
        contentView.setText(cs);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume so the analytics library can time how long the page
        // was shown.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
