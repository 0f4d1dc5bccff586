/*
 * One RecyclerView row that caches its child views by id in a SparseArray, so findViewById runs
 * once per id. Its setters cast the cached view to the widget type they need.
 */
package recyclerview.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * 列表的一行，按id缓存其中的控件
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews = null;
    private Context mContext = null;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mViews = new SparseArray<View>();
    }

    public View getView(int viewId) {
        // A null lookup result is stored too, but because null reads as a miss the search repeats
        // on each call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public void setText(int viewId, String text) {
        // The cast throws ClassCastException if the id names a view that is not a TextView.
        TextView tv = (TextView) getView(viewId);
        tv.setText(text);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView view = (ImageView) getView(viewId);
        view.setImageResource(resId);
    }

    public void setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
    }

    /**
     * 加载网络图片
     */
    public void setWebloadImage(int viewId, String url) {
        ImageView view = (ImageView) getView(viewId);
        // Glide requests are tied to the context passed to the constructor, not to the view's
        // context.
        Glide.with(mContext).load(url).into(view);
    }
}
