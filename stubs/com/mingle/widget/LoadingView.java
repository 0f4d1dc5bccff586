// Stand-in written for this project: replaces the LoadingView of com.mingle (ShapeLoading).
// It is not the original library: a plain TextView that shows "加载中...".
package com.mingle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class LoadingView extends TextView {

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("加载中...");
        setGravity(Gravity.CENTER);
    }
}
