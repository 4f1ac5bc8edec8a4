/*
 * Fragment that shows one category from a serialized SearchResult argument: a notice banner for
 * the first stored push message, an auto-scrolling image pager of the category's books, and a grid
 * of its bookmarks. onCreateView reads the argument and finds the views, onCreate caches the
 * context and image loader, and onActivityCreated fills the views, so it depends on both having
 * run. Clicks on the banner, pager pages and grid become OnNavigateListener calls carrying a
 * HomeData that wraps the category. A Timer runs CategoryAutoScrollTask every three seconds, which
 * sends page indexes through scrollHandler; touches on the pager pause it and onDestroyView
 * cancels it.
 */
package com.weldavo.itaoshu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.adapter.CoverGridAdapter;
import com.weldavo.itaoshu.adapter.ViewPagerAdapter;
import com.weldavo.itaoshu.listener.OnNavigateListener;
import com.weldavo.itaoshu.model.BookmarkItem;
import com.weldavo.itaoshu.model.CounterModel;
import com.weldavo.itaoshu.model.HomeData;
import com.weldavo.itaoshu.model.ReadRecordList;
import com.weldavo.itaoshu.model.SearchResult;
import com.weldavo.itaoshu.model.UserProfileModel;
import com.weldavo.itaoshu.push.message.ArticleMessage;
import com.weldavo.itaoshu.push.storage.CustomMsgDao;
import com.weldavo.itaoshu.util.ImageLoader;
import com.weldavo.itaoshu.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class CategoryFragment extends Fragment implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener {
	/**
	 * Set in onAttach from the host activity; it stays null when the host does not implement
	 * OnNavigateListener, and each navigation path here and in CategoryBannerClickListener checks
	 * for that.
	 */
	OnNavigateListener navigationListener;
    Context context;
    private Timer autoScrollTimer;
    private final String tag = "CategoryFragment";
    ViewPager viewPager; //广告条
    private ImageLoader imageLoader;
    /**
     * Index of the shown banner page, written by the timer task and by swipes through
     * CategoryPageChangeListener, and applied when the pager adapter is set.
     */
    int currentPage = 0;
    int scrollStep = 1;	//滚动步长:正向
    /**
     * CategoryTouchListener clears it while a finger is on the pager and sets it again on release,
     * so timer ticks in between send nothing.
     */
    boolean autoScrollEnabled = true; // Scroll enabled
    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment, so page
     * moves posted from the timer thread run there.
     */
    Handler scrollHandler = new CategoryHandler(this);
    private RelativeLayout bannerLayout;
    private TextView bannerTitle;	//横幅标题
    private Button bannerCloseButton;	//横幅关闭按钮
    private NoScrollGridView gridView;
    private ArticleMessage bannerItem;	//新闻消息
    /**
     * Read from the category argument in onCreateView; its books feed the pager and its bookmarks
     * feed the grid.
     */
    SearchResult category;		//搜索结果
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Only the first stored message is shown; a null or empty list hides the banner and leaves
        // its click listeners unset.
        List<ArticleMessage> totalNews = CustomMsgDao.getInstance(context).getAllMsgs();
        if (totalNews != null && totalNews.size() != 0) {
            bannerLayout.setVisibility(View.VISIBLE);
            bannerItem = totalNews.get(0);
            bannerTitle.setText(bannerItem.getTitle());
            bannerLayout.setOnClickListener(this);
            bannerCloseButton.setOnClickListener(this);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
        
        ArrayList<UserProfileModel> banners = category.getBooks();
        if (banners != null && banners.size() != 0) {
            ArrayList<View> bannerViews = new ArrayList<View>();
            LayoutInflater inflater = LayoutInflater.from(context);
            for (int i = 0; i < banners.size(); i++) {
                View bannerView = inflater.inflate(R.layout.slide_item, null);
                ImageView bannerImage = (ImageView) bannerView.findViewById(R.id.fileName);
                UserProfileModel banner = banners.get(i);
                String imageUrl = banner.getAvatar();
                // The tag records the URL already requested for this view, so display is not
                // called twice for the same image; a null or empty URL or a missing loader leaves
                // the view as inflated.
                if ((imageUrl != null) && (!imageUrl.equals("")) && (!imageUrl.equals((String) bannerImage.getTag())) && (imageLoader != null)) {
                    bannerImage.setTag(imageUrl);
                    imageLoader.display(imageUrl, bannerImage, R.drawable.ic_loading_default);
                }
                bannerView.setOnClickListener(new CategoryBannerClickListener(this, banner));
                bannerViews.add(bannerView);
            }
            viewPager.setAdapter(new ViewPagerAdapter(bannerViews));
            // The field lives in the fragment, so when the view is rebuilt the pager reopens on
            // the last page instead of page 0.
            viewPager.setCurrentItem(currentPage);
            viewPager.setOnPageChangeListener(new CategoryPageChangeListener(this));
            viewPager.setOnTouchListener(new CategoryTouchListener(this));
        } else {
            viewPager.setVisibility(View.GONE);
        }
        
        ArrayList<BookmarkItem> items = category.getBookmarks();
        if (items != null && items.size() != 0) {
            gridView.setVisibility(View.VISIBLE);
            CoverGridAdapter covAdapter = new CoverGridAdapter(context, items);
            gridView.setAdapter(covAdapter);
            gridView.setOnItemClickListener(this);
        } else {
            gridView.setVisibility(View.GONE);
        }
        // Scheduled after the pager is set up; the first tick comes after 3000 ms and then one
        // every 3000 ms until onDestroyView cancels it.
        autoScrollTimer = new Timer();
        autoScrollTimer.schedule(new CategoryAutoScrollTask(this), 3000L, 3000L);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // A host that is not an OnNavigateListener leaves the listener null instead of failing
            // the attach.
            navigationListener = (OnNavigateListener)activity;
        }
        catch(ClassCastException classcastexception)
        {
            classcastexception.printStackTrace();
        }
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        default:
            break;

        case R.id.banner_layout: 
            // The banner opens an empty CounterModel as a model page with mode 0; the stored
            // message item itself is not passed on.
            CounterModel countermodel = new CounterModel();
            if(navigationListener != null)
            {
                HomeData homedata = new HomeData();
                homedata.setSearchResult(category);
                navigationListener.onNavigate(homedata, "go_model_page", countermodel, 0);
                return;
            }
            break;

        case R.id.banner_close: 
            // Only the view is hidden; the stored messages are kept, so the banner shows again
            // when the view is built again.
            bannerLayout.setVisibility(View.GONE);
            return;
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        context = getActivity();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        Bundle arguments = getArguments();
        // getArguments is used without a null check, so the fragment must be created with a Bundle
        // holding a SearchResult under the key category.
        category = (SearchResult)arguments.getSerializable("category");
        View view = layoutinflater.inflate(R.layout.category_fragment_layout, null);
        bannerLayout = (RelativeLayout)view.findViewById(R.id.banner_layout);
        bannerTitle = (TextView)view.findViewById(R.id.banner_title);
        bannerCloseButton = (Button)view.findViewById(R.id.banner_close);
        viewPager = (ViewPager)view.findViewById(R.id.main_viewpager);
        gridView = (NoScrollGridView)view.findViewById(R.id.bookmark_grid);
        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Cancelling here stops ticks once the views are gone; the next onActivityCreated starts a
        // new timer.
        if(autoScrollTimer != null)
        {
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        // position indexes the bookmarks list directly, matching the order CoverGridAdapter was
        // given.
        BookmarkItem bookmarkitem = category.getBookmarks().get(position);
        String url = bookmarkitem.getUrl();
        if(url != null)
        {
            HomeData homedata = new HomeData();
            homedata.setSearchResult(category);
            // The value bookcity opens an empty ReadRecordList as a model page with mode 0; any
            // other URL is itself passed as the navigation command with the bookmark summary and
            // mode 1, and a null URL ignores the click.
            if(url.equals("bookcity"))
            {
                ReadRecordList readrecordlist = new ReadRecordList();
                if(navigationListener != null)
                    navigationListener.onNavigate(homedata, "go_model_page", readrecordlist, 0);
            } else
            if(navigationListener != null)
            {
                String summary = bookmarkitem.getSummary();
                navigationListener.onNavigate(homedata, url, summary, 1);
                return;
            }
        }
    }
}
