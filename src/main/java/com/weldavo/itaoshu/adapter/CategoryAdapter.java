/*
 * Shows category entries as tiles with a title and a cover image, using each KeyValue's key as the
 * title and its value as the cover URL. Each bind picks a random placeholder from a fixed set of
 * five drawables. The placeholder is shown while the image loads, or on its own when there is no
 * URL.
 */
package com.weldavo.itaoshu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.model.KeyValue;
import com.weldavo.itaoshu.util.ImageLoader;

import java.util.List;
import java.util.Random;

public class CategoryAdapter extends BaseAdapter {
    @SuppressWarnings("unused")
	private static final String TAG = CategoryAdapter.class.getSimpleName();
    /**
     * May be null; counts then report zero and getItem returns null.
     */
    private List<KeyValue> items;
    private Context context;
    private ImageLoader imageLoader;
    private Random random;
    private int[] coverPlaceholders = {
            R.drawable.card_cover_1,
            R.drawable.card_cover_2,
            R.drawable.card_cover_3,
            R.drawable.card_cover_4,
            R.drawable.card_cover_5,
    };
    
    public CategoryAdapter(Context context, List<KeyValue> items) {
        super();
        this.context = context;
        this.random = new Random();
        this.imageLoader = ImageLoader.getInstance();
        this.items = items;
    }
    
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the key string, not the KeyValue, so callers receive the category title.
        return items == null ? null : items.get(position).getKey();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        if (convertView == null) {
            holder = new CategoryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_category, null);
            holder.cover = (ImageView) convertView.findViewById(R.id.list_item_category_cover);
            holder.title = (TextView) convertView.findViewById(R.id.list_item_category_title);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        // Unlike getCount, this assumes a non-null list; a null list gives a count of zero, so no
        // views are requested.
        KeyValue item = items.get(position);
        holder.title.setText(item.getKey());
        // The placeholder is drawn again on every bind, so a category may show a different
        // placeholder each time its row is rebuilt. When the URL matches the view's tag, neither
        // branch below runs and the draw goes unused.
        int coverIndex = random.nextInt(coverPlaceholders.length);
        int placeholder = coverPlaceholders[coverIndex];
        String imageUrl = item.getValue();
        if (imageUrl != null && !imageUrl.equals("") && !imageUrl.equals(holder.cover.getTag()) && imageLoader != null) {
            holder.cover.setTag(imageUrl);
            imageLoader.display(imageUrl, holder.cover, placeholder);
        } else if (imageUrl ==null || (imageUrl != null && imageUrl.equals(""))){
			holder.cover.setTag(null);
			holder.cover.setImageResource(placeholder);
		}
        return convertView;
    }
    
}
