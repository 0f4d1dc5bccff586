/*
 * Carousel widget: a FrameLayout holding a ViewPager, with a row of dot ImageViews laid over its
 * bottom edge. setPages copies the data, rebuilds one dot per item, installs a fresh adapter that
 * asks the HolderCreator for a holder per page, and starts a Handler loop. The loop advances one
 * page per interval and wraps from the last page to the first. Each page selection, from the loop
 * or a swipe, recolours the dots, and taps and settled scrolls go to an OnPageClickListener.
 * setDotWidth only affects dots built by a later setPages call.
 */
package com.example.viewpager.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.viewpager.holder.HolderCreator;
import com.example.viewpager.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的ViewPager，底部一排小圆点指示当前页，最后一页之后回到第一页
 */
public class CircleViewPager extends FrameLayout {
    private ViewPager mViewPager = null;
    private LinearLayout mIndicatorLayout = null;
    /**
     * One dot per data item, index-aligned with the pager positions; rebuilt by initDots.
     */
    private List<ImageView> mDots = new ArrayList<>();
    /**
     * Raw list so it can hold whatever item type setPages received; the adapter reads it by
     * position.
     */
    private List mList = new ArrayList();
    private HolderCreator mHolderCreator = null;
    private OnPageClickListener mOnPageClickListener = null;
    /**
     * Drawable ids for unselected and selected dots; read on every updateDots call, so they stay 0
     * until setIndicator is called.
     */
    private int mNormalRes = 0;
    private int mCheckedRes = 0;
    /** 小圆点的宽，单位dp **/
    private float mDotWidth = 8.0f;
    /** 轮播间隔，毫秒 **/
    private int mInterval = 3000;
    /**
     * Bound to the looper of the thread that builds the view; starting and stopping the loop both
     * go through it with the same Runnable.
     */
    private Handler mHandler = new Handler();

    /**
     * Advances one page and reposts itself, so the loop runs until stopLoop removes it. Example
     * with 3 items: current 2 gives (2 + 1) % 3 = 0, back to the first page.
     */
    private Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            if (mList.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mList.size());
                // mInterval is read on every repost, so a setInterval change applies from the next
                // wait onward.
                mHandler.postDelayed(this, mInterval);
            }
        }
    };

    public CircleViewPager(Context context) {
        this(context, null);
    }

    /**
     * Builds the view tree in code: the pager fills the frame, and the dot row, added after it, is
     * drawn above it.
     */
    public CircleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp2px(8.0f);
        mIndicatorLayout.setPadding(padding, padding, padding, padding);
        addView(mIndicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // This listener stays for the view's lifetime, so the dots follow every page change,
        // whether it comes from the loop or from a swipe.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 滑动结束，回到某一页
                if (state == ViewPager.SCROLL_STATE_IDLE && mOnPageClickListener != null) {
                    mOnPageClickListener.onPageReturn(mViewPager.getCurrentItem());
                }
            }
        });
    }

    /**
     * Only stores the ids; dots that already exist pick them up at the next page change.
     */
    public void setIndicator(int normalRes, int checkedRes) {
        mNormalRes = normalRes;
        mCheckedRes = checkedRes;
    }

    /**
     * Read only by initDots, so a new width is seen only by dots built in a later setPages call.
     */
    public void setDotWidth(float dotWidth) {
        mDotWidth = dotWidth;
    }

    /**
     * CENTER, and also null, fall through to centre; the dot row always stays on the bottom edge.
     */
    public void setIndicatorGravity(IndicatorGravity gravity) {
        int horizontal = Gravity.CENTER_HORIZONTAL;
        if (gravity == IndicatorGravity.START) {
            horizontal = Gravity.START;
        } else if (gravity == IndicatorGravity.END) {
            horizontal = Gravity.END;
        }
        // Reuses the FrameLayout params the constructor attached, so only the gravity changes.
        LayoutParams params = (LayoutParams) mIndicatorLayout.getLayoutParams();
        params.gravity = Gravity.BOTTOM | horizontal;
        mIndicatorLayout.setLayoutParams(params);
    }

    public void isShowIndicator(boolean showIndicator) {
        mIndicatorLayout.setVisibility(showIndicator ? VISIBLE : GONE);
    }

    public void setInterval(int interval) {
        mInterval = interval;
    }

    public void setOnPageClickListener(OnPageClickListener onPageClickListener) {
        mOnPageClickListener = onPageClickListener;
    }

    /**
     * 设置数据，每页由creator创建一个ViewHolder，然后开始轮播
     */
    public <T, VH extends ViewHolder<T>> void setPages(List<T> list, HolderCreator<VH> creator) {
        // 复制一份，调用者之后清空自己的列表不影响这里
        mList = new ArrayList<T>(list);
        mHolderCreator = creator;
        // initDots runs before the new adapter and selects dot 0, which matches the first page of
        // a newly set adapter; startLoop then clears any earlier timer before scheduling one for
        // the new list.
        initDots();
        mViewPager.setAdapter(new CirclePagerAdapter());
        startLoop();
    }

    /**
     * Removes the pending tick; only setPages starts the loop again.
     */
    public void stopLoop() {
        mHandler.removeCallbacks(mLoopRunnable);
    }

    private void startLoop() {
        // Clearing first keeps repeated setPages calls from stacking several timers that would
        // each advance the page.
        stopLoop();
        // One page or none has nothing to rotate to, so no timer is scheduled.
        if (mList.size() > 1) {
            mHandler.postDelayed(mLoopRunnable, mInterval);
        }
    }

    /**
     * Discards the old dots and adds one square ImageView per item.
     */
    private void initDots() {
        mIndicatorLayout.removeAllViews();
        mDots.clear();
        int width = dp2px(mDotWidth);
        for (int i = 0; i < mList.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            // Half the width on each side puts one dot width between neighbours; at density 2, 8dp
            // becomes 16px dots with 16px gaps.
            params.leftMargin = width / 2;
            params.rightMargin = width / 2;
            mIndicatorLayout.addView(dot, params);
            mDots.add(dot);
        }
        updateDots(0);
    }

    /**
     * Gives the checked image to the dot at position and the normal image to every other dot; a
     * position outside the list leaves all dots normal.
     */
    private void updateDots(int position) {
        for (int i = 0; i < mDots.size(); i++) {
            mDots.get(i).setImageResource(i == position ? mCheckedRes : mNormalRes);
        }
    }

    /**
     * Rounds to the nearest pixel: 5dp at density 1.5 gives 7.5 + 0.5 = 8.0, truncated to 8.
     */
    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Page count equals item count and no offset is applied, so the page at a position always
     * shows the mList item at the same index.
     */
    private class CirclePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new holder is requested every time a page is built, including when ViewPager
            // rebuilds a page it destroyed earlier, so a holder never serves two pages.
            ViewHolder holder = mHolderCreator.createViewHolder();
            View view = holder.createView(container, getContext(), position);
            holder.onBind(getContext(), position, mList.get(position));
            // The listener captures this position, which is also the data index.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPageClickListener != null) {
                        mOnPageClickListener.onPageClick(position);
                    }
                }
            });
            // The page view itself is the key handed back to ViewPager, which is why
            // isViewFromObject compares by identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view lets ViewPager rebuild the page later through instantiateItem with
            // a new holder.
            container.removeView((View) object);
        }
    }

    public enum IndicatorGravity {
        CENTER, START, END
    }

    /**
     * onPageClick reports a tap on a page; onPageReturn reports the current index whenever the
     * pager comes to rest after scrolling.
     */
    public interface OnPageClickListener {
        void onPageClick(int position);

        void onPageReturn(int position);
    }
}
