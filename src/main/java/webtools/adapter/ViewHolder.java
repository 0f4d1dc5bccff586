/*
 * Row holder for ListView recycling: a new row is inflated once and tagged with its holder. Later
 * calls recover the holder from the recycled view's tag, and child views are looked up once per
 * id.
 */
package webtools.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * ListView 的行：保存行的 view 和按 id 缓存的子 view
 */
public class ViewHolder {
    private SparseArray<View> mViews = null;
    private View mConvertView = null;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mViews = new SparseArray<View>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when ListView hands the row back as
        // convertView.
        mConvertView.setTag(this);
    }

    //没有可复用的行时新建，否则从 tag 中取出
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // Any convertView passed here must come from this class, since its tag is cast to
        // ViewHolder.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    private View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = (TextView) getView(viewId);
        tv.setText(text);
        // Returns this so calls can be chained.
        return this;
    }
}
