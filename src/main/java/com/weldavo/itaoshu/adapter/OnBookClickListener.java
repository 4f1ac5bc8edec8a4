/*
 * Callback that receives the book whose row was tapped.
 */
package com.weldavo.itaoshu.adapter;

import com.weldavo.itaoshu.model.RecommendBookModel;

public interface OnBookClickListener {
    void onBookClick(RecommendBookModel book);
}
