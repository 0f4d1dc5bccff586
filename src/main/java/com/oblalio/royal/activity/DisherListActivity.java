/*
 * Searches recipes using the query text from the launching Intent and lists the results. onCreate
 * wires the title bar, then setData posts the query; the list is built from Config.ContentList
 * only once a response arrives. Tapping a result opens DishesInfoActivity with a HistoryBean for
 * that recipe.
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

public class DisherListActivity extends BaseActivity {

    private Context mContext = null;
    private RecyclerView mRecyclrView = null;
    private CommonAdapter mAdapter = null;
    String TAG = "Fragment1";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dishermenu);
        mContext = this;
        initView();
        // DisherMenuActivity sends the tapped category's text here; getStringExtra gives null if
        // the Intent lacks it.
        String queryString = getIntent().getStringExtra("queryString");
        setData(queryString);
    }

    private void setData(String queryString) {
        // begin and version are fixed values, so only queryString varies between searches.
        // GenericsCallback with JsonGenericsSerializator turns the response body into a QueryBean
        // before onResponse runs.
        String url = Config.RECIPE_HTTP_BASE + "searchRecipe.shtml";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("begin", "0")
                .addParams("queryString", queryString)
                .addParams("version", "12.0")
                .build()
                .execute(new GenericsCallback<QueryBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure no list is built, so the RecyclerView never gets an adapter;
                        // String.valueOf turns a null message into the text null for the log.
                        Toast.makeText(DisherListActivity.this, "检索失败，请检查您的网络状况", Toast.LENGTH_SHORT).show();
                        Log.v(TAG, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(QueryBean response, int id) {
                        // The result is kept in static Config and handed to the adapter, whose
                        // own list a tap reads. The list is only built after this response arrives.
                        Config.ContentList = response.getContentList();
                        setRecyclerViewChuShi();
                    }
                });

    }

    @Override
    public void initView() {
        super.initView();
        setTitle("菜品分类");
    }

    @Override
    public void setTitle(String Title) {
        super.setTitle(Title);
    }

    public void setRecyclerViewChuShi() {
        // Reads the static Config.ContentList rather than a parameter, so that field must be set
        // before this is called.
        mRecyclrView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclrView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclrView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));

        mAdapter = new CommonAdapter<QueryBean.ContentList>(mContext, R.layout.item_list_auther_layout, Config.ContentList) {
            @Override
            protected void convert(ViewHolder holder, QueryBean.ContentList data, int position) {
                // The image is loaded by setWebloadImage from getImageid, while the name and
                // author fill the two text views.
                holder.setWebloadImage(R.id.userphoto, data.getImageid());
                holder.setText(R.id.username, data.getName());
                holder.setText(R.id.userinfo, data.getAuthorname());
            }

        };
        mRecyclrView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Reads the tapped item back from the adapter's own list, so it stays in step with
                // what is shown.
                QueryBean.ContentList data = (QueryBean.ContentList) mAdapter.getDatas().get(position);
                String Id = data.getId();
                String Title = data.getName();
                String Imgid = data.getImageid();
                // HistoryBean must be Serializable or Parcelable for putExtra to take it;
                // DishesInfoActivity receives it under the key history.
                HistoryBean mHistoryBean = new HistoryBean(Id, Imgid, Title, 0, 0L);
                Intent mIntent = new Intent(mContext, DishesInfoActivity.class);
                mIntent.putExtra("history", mHistoryBean);
                mContext.startActivity(mIntent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }
}
