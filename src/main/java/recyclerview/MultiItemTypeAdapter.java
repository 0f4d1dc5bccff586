/*
 * RecyclerView adapter that inflates the same layout for every row, wraps it in the base
 * ViewHolder and lets subclasses fill it in convert. Click and long-click handlers are attached
 * once per holder when it is created. They look up the listener and the row position only when the
 * event happens, so the listener can be set or replaced at any time.
 */
package recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import recyclerview.base.ViewHolder;

/**
 * RecyclerView的适配器：每行用同一个布局，点击和长按交给OnItemClickListener
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext = null;
    /**
     * Kept by reference, not copied; the adapter always reads the caller's list.
     */
    protected List<T> mDatas = null;
    protected int mLayoutId = 0;
    protected OnItemClickListener mOnItemClickListener = null;

    public MultiItemTypeAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the row the parent's layout
        // params without adding it to the parent.
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        final ViewHolder holder = new ViewHolder(mContext, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition gives the row's current position, which stays correct
                    // after moves; it can be RecyclerView.NO_POSITION while an update for the row
                    // is pending.
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    return mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
                }
                // Returning false leaves the long press unconsumed when no listener is set.
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Passes the item at the same index, so mDatas must hold at least getItemCount entries.
        convert(holder, mDatas.get(position), position);
    }

    /**
     * 把第position条数据填到这一行
     */
    protected abstract void convert(ViewHolder holder, T t, int position);

    /**
     * 每次都读列表的大小，页面改了同一个列表后notifyDataSetChanged即可
     */
    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 列表显示的数据，点击时按position从这里取
     */
    public List<T> getDatas() {
        return mDatas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
