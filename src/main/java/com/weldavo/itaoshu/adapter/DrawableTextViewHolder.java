/*
 * Keeps the single label view of a recycled row for DrawableTextAdapter.
 */
package com.weldavo.itaoshu.adapter;

import android.widget.TextView;

    final class DrawableTextViewHolder{
        TextView labelView;
    }
