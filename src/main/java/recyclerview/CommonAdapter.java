/*
 * Single-layout list adapter that passes its context, layout id and data straight to
 * MultiItemTypeAdapter; subclasses supply convert.
 */
package recyclerview;

import android.content.Context;

import java.util.List;

import recyclerview.base.ViewHolder;

/**
 * 单一布局的列表适配器，子类只需实现convert
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }
}
