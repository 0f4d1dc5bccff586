/*
 * Lists the saved push messages. PreferencesUtils.getall supplies the MsgBean list, and a
 * CommonAdapter binds each item's title, author and time into a jpush_msg_item row. Tapping a row
 * opens a CommonDialog that shows that item's author text and has one button that dismisses it.
 * The back arrow in the title bar finishes the activity.
 */
package webtools.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meishixin.R;

import java.util.List;

import webtools.adapter.CommonAdapter;
import webtools.adapter.ViewHolder;
import webtools.config.MsgBean;
import webtools.dialog.CommonDialog;
import webtools.dialog.DialogManage;
import webtools.utils.PreferencesUtils;

public class MsgActivity extends AdsBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener ,DialogManage {
    private TextView title;
    private ImageView titleimgLeft;
    private ListView listMsg;
    /**
     * The same list is handed to the adapter, so the position passed to onItemClick indexes the
     * row that was tapped.
     */
    private List<MsgBean> mInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_activity_msg);
        // TAG is a field of AdsBaseActivity; it is set here to name this screen.
        TAG = "MsgActivity";
        title = (TextView) findViewById(R.id.title_top);
        title.setText("消息");
        titleimgLeft = (ImageView) findViewById(R.id.title_left);
        titleimgLeft.setImageResource(R.drawable.ads_top_back);
        titleimgLeft.setOnClickListener(this);
        listMsg = (ListView) findViewById(R.id.msg_listview);
        mInfos = PreferencesUtils.getall(this);
        CommonAdapter<MsgBean> adapter = new CommonAdapter<MsgBean>(this, mInfos, R.layout.jpush_msg_item) {
            @Override
            public void convert(ViewHolder helper, MsgBean item) {
                helper.setText(R.id.msg_title, item.getMsgtitle());
                helper.setText(R.id.msg_author, item.getMsgauthor());
                helper.setText(R.id.msg_time, item.getMsgtime());
            }
        };
        listMsg.setAdapter(adapter);
        listMsg.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                this.finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The dialog shows getMsgauthor() of the tapped item, not its title.
        showCommonDialog(mInfos.get(i).getMsgauthor());
    }
    private void showCommonDialog(String str) {

        //自定义对话框，这个view你可以自己实现
        CommonDialog.Builder builder = new CommonDialog.Builder(this,this);
        builder.setLayoutId(R.layout.dialog_layout);
        builder.setTitle("提示信息");
        // With a null root, the dialog_text view is inflated without parent layout params and is
        // handed to the builder as content.
        View messageView = LayoutInflater.from(this).inflate(R.layout.dialog_text, null);
        TextView textView = (TextView)messageView.findViewById(R.id.textview);
        textView.setText(str);
        builder.setContentView(messageView);
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    @Override
    public CommonDialog initView() {
        return null;
    }

    /**
     * The DialogManage callbacks below do nothing here; the dialog's only action is the positive
     * button's dismiss.
     */
    @Override
    public void onconfirmClick() {

    }

    @Override
    public void oncancelClick() {

    }

    @Override
    public void onitemClick() {

    }

    @Override
    public void onitemLongClick() {

    }

    @Override
    public void onCheck() {

    }
}
