/*
 * Runs a recipe search by keyword and lists the results. onCreate lays out the screen, wires the
 * search button in initView, then starts a first search with a fixed keyword. setData posts the
 * keyword to the search address under Config.RECIPE_HTTP_BASE. When a parsed QueryBean comes back,
 * its list goes into the shared static Config.ContentList and setRecyclerViewChuShi rebuilds the
 * list from it; a failure only shows a toast and writes a log line. Tapping a row turns that item
 * into a HistoryBean and opens DishesActivity with it.
 */
package com.oblalio.royal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.oblalio.royal.R;
import com.oblalio.royal.bean.HistoryBean;
import com.oblalio.royal.bean.QueryBean;
import com.oblalio.royal.config.Config;
import com.oblalio.royal.utils.JsonGenericsSerializator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.GenericsCallback;

import okhttp3.Call;

import recyclerview.CommonAdapter;
import recyclerview.MultiItemTypeAdapter;
import recyclerview.base.ViewHolder;

/**
 * 查询页面
 */
public class QueryActivity extends BaseActivity {

    /**上下文对象**/
    private Context mContext = null;
    /**容器**/
    private RecyclerView mRecyclrView = null;
    /**适配器**/
    private CommonAdapter mAdapter = null;
    /**查询关键字**/
    private EditText queryWord = null;
    /**开始查询**/
    private Button startQuery = null;
    /**
     * Log tag used by the error callback in setData.
     */
    String TAG = "Fragment1";

    /**
     * @param context
     * 起始启动函数
     */
    public static void enterActivity(Context context) {
        // No extras are put on the intent, so the screen opens on the fixed first search in
        // onCreate.
        Intent intent = new Intent(context, QueryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query);
        mContext = this;
        initView();
        // The first results come from this fixed keyword. The response arrives later on the
        // callback, after onCreate has returned.
        setData("美食");
    }

    /**
     * @param data 查询关键字
     */
    private void setData(String data) {
        // The request is a form POST. begin is always sent as 0, the keyword goes in queryString
        // and version is a fixed value.
        String url = Config.RECIPE_HTTP_BASE + "searchRecipe.shtml";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("begin", "0")
                .addParams("queryString", data)
                .addParams("version", "12.0")
                .build()
                .execute(new GenericsCallback<QueryBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Nothing is stored in Config.ContentList on failure. String.valueOf turns
                        // a null exception message into the text "null" before it is logged.
                        Toast.makeText(QueryActivity.this, "检索失败，请检查您的网络状况", Toast.LENGTH_SHORT).show();
                        Log.v(TAG, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(QueryBean response, int id) {
                        // The response's list replaces the shared static list, and
                        // setRecyclerViewChuShi then builds a new adapter over this new list.
                        Config.ContentList = response.getContentList();
                        setRecyclerViewChuShi();
                    }
                });
    }

    @Override
    public void initView() {
        super.initView();
        queryWord = findViewById(R.id.query_word);
        startQuery = findViewById(R.id.query_start);
        startQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a keyword of only spaces counts as empty and no request
                // is sent.
                String strData = queryWord.getText().toString().trim();
                if (!strData.equals("")){
                    // The old results are cleared before the request is sent, and the list is told
                    // so. The list is replaced again when the response arrives.
                    Config.ContentList.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    setData(strData);
                }
            }
        });
        setTitle("搜索");
    }
    @Override
    public void setTitle(String data){
        super.setTitle(data);
    }

    /**
     * 菜品展示名单
     */
    public void setRecyclerViewChuShi(){
        // Runs on every successful response and builds a new layout manager and adapter over the
        // current Config.ContentList; the divider is added only the first time.
        mRecyclrView =  findViewById(R.id.query_recyclerview);
        mRecyclrView.setLayoutManager(new LinearLayoutManager(mContext));
        if (mRecyclrView.getItemDecorationCount() == 0) {
            mRecyclrView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        }
        // Each row shows the item's image id through setWebloadImage, its name and its author
        // name, all filled in convert.
        mAdapter = new CommonAdapter<QueryBean.ContentList>(mContext, R.layout.item_list_auther_layout, Config.ContentList) {
            @Override
            protected void convert(ViewHolder holder, QueryBean.ContentList chuShiBean, int position) {
                holder.setWebloadImage(R.id.userphoto, chuShiBean.getImageid());
                holder.setText(R.id.username, chuShiBean.getName());
                holder.setText(R.id.userinfo, chuShiBean.getAuthorname());
            }
        };

        mRecyclrView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The item is read from the adapter's own data at the tapped position. Only id,
                // name and image id are carried over, and the HistoryBean gets 0 and 0L for its
                // last two arguments.
                QueryBean.ContentList dishesBean = (QueryBean.ContentList) mAdapter.getDatas().get(position);
                String id = dishesBean.getId();
                String title = dishesBean.getName();
                String imgid = dishesBean.getImageid();
                HistoryBean historyBean = new HistoryBean(id, imgid, title, 0, 0L);
                Intent mIntent = new Intent(mContext, DishesActivity.class);
                mIntent.putExtra("history", historyBean);
                // mContext is this activity, so the detail screen is started from here.
                mContext.startActivity(mIntent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

    }


}
