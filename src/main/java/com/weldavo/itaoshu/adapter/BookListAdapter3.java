/*
 * Binds a list of BookDetail records to rows of the list_book_info_3 layout. getView inflates a
 * row only when no recycled view is offered, and keeps its child views in a BookInfoHolder stored
 * as the row's tag. It then fills every view from the record at that position. Covers load through
 * the shared ImageLoader, and the requested URL is kept as the cover view's tag.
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
import com.weldavo.itaoshu.model.BookDetail;
import com.weldavo.itaoshu.util.ImageLoader;
import com.weldavo.itaoshu.util.Tools;

import java.util.List;

public final class BookListAdapter3 extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<BookDetail> books;
	private ImageLoader imageLoader;
	
	public BookListAdapter3(Context context, List<BookDetail> books, ImageLoader imageLoader) {
		super();
		this.books = books;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = imageLoader;
	}

	@Override
	public final int getCount() {
		return books.size();
	}

	@Override
	public final Object getItem(int position) {
		return books.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		BookInfoHolder holder;
		
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.list_book_info_3, null);
			holder = new BookInfoHolder();
			holder.coverView = (ImageView)convertView.findViewById(R.id.iv_book);
			holder.titleView = (TextView)convertView.findViewById(R.id.book_name);
			holder.authorView = (TextView)convertView.findViewById(R.id.book_writer);
			holder.tagView = (TextView)convertView.findViewById(R.id.book_tag);
			
			holder.priceView = (TextView)convertView.findViewById(R.id.book_price);
			holder.scoreView = (TextView)convertView.findViewById(R.id.tv_float);
			holder.ratingCountView = (TextView)convertView.findViewById(R.id.tv_people);
			
			convertView.setTag(holder);
		} else {
			holder = (BookInfoHolder)convertView.getTag();
		}
		
		BookDetail info = books.get(position);
		
		// The getStatus value serves as the cover URL. A URL equal to the view's tag was already
		// requested for this view and is skipped. With no loader, a new URL leaves the recycled
		// image in place.
		String url = info.getStatus();
		if(url != null && !url.equals("") && !url.equals(holder.coverView.getTag())) {
			if(imageLoader != null) {
				holder.coverView.setTag(url);
				imageLoader.display(url, holder.coverView, R.drawable.no_cover);
			}
		} else if(url == null || url.equals("")) {
			holder.coverView.setTag(null);
			holder.coverView.setImageResource(R.drawable.no_cover);
		}
		
		holder.titleView.setText(info.getTitle());
		// Joins the non-empty ISBN, publisher and last-chapter values with slashes; for example,
		// ISBN "A", no publisher and last chapter "C" give "A/C".
		StringBuilder desc = new StringBuilder();
		if(info.getIsbn() != null && !info.getIsbn().equals("")) {
			desc.append(info.getIsbn());
		}
		if(info.getPublisher() != null && !info.getPublisher().equals("")) {
			if(desc.length() == 0) {
				desc.append(info.getPublisher());
			} else {
				desc.append("/" + info.getPublisher());
			}
		}
		if(info.getLastChapter() != null && !info.getLastChapter().equals("")) {
			if(desc.length() == 0) {
				desc.append(info.getLastChapter());
			} else {
				desc.append("/" + info.getLastChapter());
			}
		}
		holder.authorView.setText(desc.toString());
		if(info.getShortIntro() != null && !info.getShortIntro().equals("")) {
			holder.tagView.setVisibility(View.VISIBLE);
			holder.tagView.setText(info.getShortIntro());
		} else {
			holder.tagView.setVisibility(View.GONE);
		}
		
		// The category text goes through Tools.stripPattern with a pattern matching anything but
		// digits and dots, and fills the price view.
		holder.priceView.setText(Tools.stripPattern("[^\\d\\.]", info.getCategory()));
		
		float score = info.getRating();
		// Float concatenation always prints a fraction part, so a score of 8 shows as "8.0分".
		holder.scoreView.setText(score + "分");
		holder.ratingCountView.setText(info.getWordCount() + "人评价");
		return convertView;
	}
}
