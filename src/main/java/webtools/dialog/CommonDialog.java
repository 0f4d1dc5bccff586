/*
 * Builds a Dialog whose body is inflated from a layout the caller names: a title, caller content
 * added into a LinearLayout, and one positive button. Builder only collects the settings, and
 * create() assembles them in one pass, so every setter must run before create().
 */
package webtools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meishixin.R;

/**
 * 自定义对话框：标题、内容 view 和一个确定按钮，由 Builder 创建
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context mContext = null;
        private int mLayoutId = 0;
        private String mTitle = null;
        private View mContentView = null;
        private String mPositiveText = null;
        private DialogInterface.OnClickListener mPositiveListener = null;

        public Builder(Context context, DialogManage dialogManage) {
            mContext = context;
        }

        public Builder setLayoutId(int layoutId) {
            mLayoutId = layoutId;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setContentView(View view) {
            mContentView = view;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public CommonDialog create() {
            final CommonDialog dialog = new CommonDialog(mContext);
            // The title bar must be turned off before setContentView adds the layout, because
            // Android rejects window features requested after content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // setLayoutId must have been called, and the layout must contain dialog_title, a
            // LinearLayout dialog_content and a Button dialog_positive.
            View layout = LayoutInflater.from(mContext).inflate(mLayoutId, null);
            TextView title = (TextView) layout.findViewById(R.id.dialog_title);
            title.setText(mTitle);
            LinearLayout content = (LinearLayout) layout.findViewById(R.id.dialog_content);
            // A View can have only one parent, so a content view already attached elsewhere makes
            // addView throw.
            content.addView(mContentView);
            Button positive = (Button) layout.findViewById(R.id.dialog_positive);
            positive.setText(mPositiveText);
            //点击确定按钮时把对话框交给监听
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is not dismissed here; the listener gets it with BUTTON_POSITIVE
                    // and has to dismiss it itself, and setPositiveButton must have supplied that
                    // listener.
                    mPositiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
