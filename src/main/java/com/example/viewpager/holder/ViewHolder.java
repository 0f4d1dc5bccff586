/*
 * Contract for one carousel page: createView builds the page view, then onBind fills that view
 * with the data item for the page.
 */
package com.example.viewpager.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 轮播图一页的视图：先createView再onBind
 */
public interface ViewHolder<T> {
    View createView(ViewGroup viewGroup, Context context, int position);

    void onBind(Context context, int position, T data);
}
