/*
 * Shows the messages returned by PreferencesUtils.getall in a list with dividers, each row showing
 * a message's title, author and time. An empty-state view stays visible only while that list is
 * empty, and tapping a row just shows a toast with its position.
 */
package com.oblalio.royal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.oblalio.royal.R;

import java.util.List;

import recyclerview.CommonAdapter;
import recyclerview.MultiItemTypeAdapter;
import recyclerview.base.ViewHolder;

import webtools.config.MsgBean;
import webtools.utils.PreferencesUtils;

public class MyMssageActivity extends BaseActivity {
    /**
     * Read once in setRecyclerViewChuShi when the activity is created, and then used directly as
     * the adapter's data.
     */
    private List<MsgBean> mInfos;

    public static void enterActivity(Context context) {
        Intent intent = new Intent(context, MyMssageActivity.class);
        context.startActivity(intent);
    }

    private Context mContext = null;
    private RecyclerView mRecyclerView = null;
    private CommonAdapter mAdapter = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitiy_mssage);
        mContext = this;
        // The list is set up before initView runs, and the title is set last.
        setRecyclerViewChuShi();
        initView();
        setTitle("我的消息");
    }


    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    public void setRecyclerViewChuShi() {
        // The result is used without a null check: size() is called on it below and it becomes the
        // adapter's data.
        mInfos = PreferencesUtils.getall(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.mssagelist);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));//添加分隔线
        // blook_toast is hidden only when at least one message exists; with zero messages it stays
        // visible above an empty list.
        if (mInfos.size() > 0) {
            findViewById(R.id.blook_toast).setVisibility(View.GONE);
        }
        mAdapter = new CommonAdapter<MsgBean>(mContext, R.layout.jpush_msg_item, mInfos) {
            @Override
            protected void convert(ViewHolder holder, MsgBean item, int position) {
                holder.setText(R.id.msg_title, item.getMsgtitle());
                holder.setText(R.id.msg_author, item.getMsgauthor());
                holder.setText(R.id.msg_time, item.getMsgtime());
            }
        };
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions are zero-based, so tapping the first message shows "pos = 0".
                Toast.makeText(mContext, "pos = " + position, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


    }


}
