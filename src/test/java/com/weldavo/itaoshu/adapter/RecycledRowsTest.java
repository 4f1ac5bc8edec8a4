/*
 * Checks adapters that reuse a convertView. Each test builds an adapter over two items: the first
 * has a cover URL, the second has none. recycle binds row 0, marks its cover as loaded with a
 * hand-set bitmap, then binds row 1 into the same view. It checks that the old bitmap and tag are
 * gone and that a placeholder resource shows instead.
 */
package com.weldavo.itaoshu.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.model.BookDetail;
import com.weldavo.itaoshu.model.BookInfo;
import com.weldavo.itaoshu.model.BookSummaryModel;
import com.weldavo.itaoshu.model.FavoriteItemModel;
import com.weldavo.itaoshu.model.JSListItemModel;
import com.weldavo.itaoshu.model.KeyValue;
import com.weldavo.itaoshu.model.UserProfile;
import com.weldavo.itaoshu.util.ImageLoader;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A row scrolled off and reused for an item without a cover shows that item's placeholder. */
@RunWith(RobolectricTestRunner.class)
public class RecycledRowsTest {

	private static final String URL = "/covers/a.jpg";

	/**
	 * A plain activity supplies the context and layout inflater for every adapter.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Binds row 0, whose cover has loaded, then reuses the row for row 1, which has no cover URL:
	 * the cover shows the placeholder and a late download for row 0 no longer lands on it.
	 */
	private View recycle(BaseAdapter adapter, int coverId, int placeholder) {
		ListView parent = new ListView(activity);
		// A null convertView makes the adapter inflate row 0 fresh.
		View row = adapter.getView(0, null, parent);
		ImageView cover = (ImageView) row.findViewById(coverId);
		// A bitmap set by hand is not from a resource, so getCreatedFromResId reports -1 if the
		// adapter fails to replace it.
		cover.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		// The same view must come back, or the test would not be exercising reuse.
		assertSame(row, adapter.getView(1, row, parent));
		assertNull(cover.getTag());
		int shown = shadowOf(cover.getDrawable()).getCreatedFromResId();
		// A placeholder of 0 accepts any resource drawable, rejecting only -1 and 0, which mean
		// none was loaded from a resource.
		if (placeholder != 0)
			assertEquals(placeholder, shown);
		else
			assertTrue(shown != -1 && shown != 0);
		return row;
	}

	@Test
	public void productRowForAnInStockBookShowsNoStatusNorTheOldCover() {
		// For ProductAdapter, row 0's cover URL goes in through setTitle and its stock text 缺货
		// through setLanguage; row 1 only gets 有货.
		BookInfo out = new BookInfo();
		out.setTitle(URL);
		out.setLanguage("缺货");
		BookInfo in = new BookInfo();
		in.setLanguage("有货");
		View row = recycle(new ProductAdapter(activity, Arrays.asList(out, in), ImageLoader.getInstance()),
				R.id.product_cover, R.drawable.cover_default);
		// With 有货 the status view must end empty, so 缺货 from row 0 must not remain after reuse.
		assertEquals("", ((TextView) row.findViewById(R.id.status)).getText().toString());
	}

	@Test
	public void categoryRowsWithoutCoverShowPlaceholders() {
		// The second KeyValue's empty value gives the coverless row. The placeholder 0 does not
		// pin which resource CategoryAdapter shows.
		recycle(new CategoryAdapter(activity, Arrays.asList(new KeyValue("小说", URL), new KeyValue("历史", ""))),
				R.id.list_item_category_cover, 0);

		// One UserProfile with an icon URL serves as row 0 for both TopicAdapter and IconAdapter;
		// an empty UserProfile is row 1.
		UserProfile withIcon = new UserProfile();
		withIcon.setIconUrl(URL);
		TopicAdapter blocks = new TopicAdapter(activity);
		blocks.setItems(Arrays.asList(withIcon, new UserProfile()));
		recycle(blocks, R.id.image, R.drawable.category_default);

		recycle(new IconAdapter(activity, Arrays.asList(withIcon, new UserProfile()), ImageLoader.getInstance()),
				R.id.icon_cover, R.drawable.cover_default);
	}

	@Test
	public void bookRowsWithoutCoverShowPlaceholders() {
		Gson gson = new Gson();
		BookSearchAdapter search = new BookSearchAdapter(activity);
		// Built from JSON, so only image and price are set; row 1 omits image.
		search.setItems(Arrays.asList(gson.fromJson("{\"image\":\"" + URL + "\",\"price\":\"28\"}", JSListItemModel.class),
				gson.fromJson("{\"price\":\"30\"}", JSListItemModel.class)));
		recycle(search, R.id.item_search_online_cover, R.drawable.default_thumb);

		BookSummaryModel withCover = new BookSummaryModel();
		withCover.setIconUrl(URL);
		withCover.setPrice("28");
		BookSummaryModel noCover2 = new BookSummaryModel();
		noCover2.setPrice("30");
		BookListAdapter2 list2 = new BookListAdapter2(activity);
		list2.setItems(Arrays.asList(withCover, noCover2));
		recycle(list2, R.id.cover, R.drawable.cover_default);

		// BookListAdapter3's row 0 gets its cover URL through setStatus and the 28 and 30 values
		// through setCategory.
		BookDetail detail = new BookDetail();
		detail.setStatus(URL);
		detail.setCategory("28");
		BookDetail noCover = new BookDetail();
		noCover.setCategory("30");
		recycle(new BookListAdapter3(activity, Arrays.asList(detail, noCover), ImageLoader.getInstance()),
				R.id.iv_book, R.drawable.no_cover);

		FavoriteItemModel favorite = new FavoriteItemModel();
		favorite.setIconUrl(URL);
		recycle(new FavoriteGridAdapter(new java.util.ArrayList<>(Arrays.asList(favorite, new FavoriteItemModel())),
				activity.getLayoutInflater(), ImageLoader.getInstance()), R.id.iv_favorite_book, R.drawable.no_cover);
	}
}
