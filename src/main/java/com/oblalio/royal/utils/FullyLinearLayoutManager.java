/*
 * Lets a list measure its full height when the parent sets no height limit, as a ScrollView does,
 * by measuring every item and adding up the heights.
 */
package com.oblalio.royal.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 嵌在ScrollView里的列表：高度不限时量出所有行的高度之和，全部显示出来
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // 由下面的onMeasure决定高度
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // An EXACTLY or AT_MOST height spec gets the normal measure; only UNSPECIFIED triggers the
        // full pass.
        if (View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.UNSPECIFIED) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int height = getPaddingTop() + getPaddingBottom();
        // Every item is fetched, bound and measured here, so the cost grows with item count.
        // Example: 10px top and bottom padding and three 100px rows with 5px margins on each side
        // give 20 + 3 * 110 = 350.
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight() + p.leftMargin + p.rightMargin, p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    p.topMargin + p.bottomMargin, p.height);
            view.measure(childWidthSpec, childHeightSpec);
            height += view.getMeasuredHeight() + p.topMargin + p.bottomMargin;
            // Handing each view back to the recycler lets the following layout pass reuse it.
            recycler.recycleView(view);
        }
        // The width is the spec size as given.
        setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), height);
    }
}
