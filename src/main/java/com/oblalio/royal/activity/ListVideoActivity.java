/*
 * Lists videos for one fixed tag in a two-column grid. initView schedules VideoLoad half a second
 * later, which clears Config.itemLists and sends request 201. The string reply comes back through
 * this activity's RequestCallBack methods, is parsed with Gson into VideosBean, copied into
 * Config.itemLists and shown. Tapping a cell opens SetSkinActivity with that cell's position.
 */
package com.oblalio.royal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.style.Circle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblalio.royal.R;
import com.oblalio.royal.bean.VideosBean;
import com.oblalio.royal.config.Config;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.Call;

import recyclerview.CommonAdapter;
import recyclerview.MultiItemTypeAdapter;
import recyclerview.base.ViewHolder;

import webtools.jpush.ExampleApplication;
import webtools.utils.GlideImageLoader;
import webtools.utils.RequestCallBack;
import webtools.utils.RequestTools;

public class ListVideoActivity extends BaseActivity implements RequestCallBack {

    public static void enterActivity(Context context) {
        Intent intent = new Intent(context, ListVideoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Holds this activity, so the inner VideoLoad can hand it to RequestTools as the callback.
     */
    RequestCallBack requestCallBack = null;
    private VideoLoad videoLoad = null;
    private Handler handler = null;
    private RecyclerView mRecyclrView = null;
    private CommonAdapter mAdapter = null;
    private Context mContext = null;
    private ProgressBar progressBar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        requestCallBack = this;
        mContext = this;
        setProgressBar();
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("精品视频");
        handler = new Handler();
        videoLoad = new VideoLoad();
        // The handler is created in onCreate on the main thread, so the load runs there 500 ms
        // later; onDestroy removes it so it cannot fire after the activity is gone.
        handler.postDelayed(videoLoad, 500);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(videoLoad);
    }

    private void setProgressBar() {
        // The null check makes the spinner drawable get set only once, however often this is
        // called.
        if (progressBar == null) {
            progressBar = (ProgressBar) findViewById(R.id.spin_kit);
            Circle doubleBounce = new Circle();
            progressBar.setIndeterminateDrawable(doubleBounce);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // 201 is the id VideoLoad gives its request, and replies with other ids are ignored. On
        // failure only the spinner is hidden, so the grid stays empty.
        if (id == 201) {
            if (progressBar.getVisibility() != View.GONE) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResponse(String response, int id) {
        if (id == 201) {
            try {
                if (progressBar.getVisibility() != View.GONE) {
                    progressBar.setVisibility(View.GONE);
                }
                try {
                    Type listType = new TypeToken<VideosBean>() {
                    }.getType();
                    // A reply that does not parse, or has no item list, ends in the inner catch
                    // and is only logged, leaving the grid unset.
                    VideosBean videosBean = new Gson().fromJson(response, listType);
                    ArrayList<VideosBean.ItemList> itemLists = videosBean.getItemList();
                    // Because VideoLoad cleared Config.itemLists before the request, it now holds
                    // the same items in the same order as the grid.
                    Config.itemLists.addAll(itemLists);
                    setRecyclerView(itemLists);
                } catch (Exception e) {
                    ExampleApplication.log(e.getMessage());
                }
            } catch (Exception e) {
                ExampleApplication.log(e.getMessage());
            }
        }
    }

    public void setRecyclerView(ArrayList<VideosBean.ItemList> itemLists) {
        mRecyclrView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclrView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRecyclrView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mRecyclrView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL));
        mAdapter = new CommonAdapter<VideosBean.ItemList>(mContext, R.layout.item_video_menu, itemLists) {
            @Override
            protected void convert(ViewHolder holder, VideosBean.ItemList bean, int position) {
                try {
                    VideosBean.Data data = bean.getData();
                    ImageView imageView = (ImageView) holder.getView(R.id.item_img);
                    // Drop the query part of the cover URL
                    String img = data.getCover().getDetail().split("\\?")[0];
                    // A cover detail of a.jpg?w=1 becomes a.jpg, and a URL with no question mark
                    // is kept whole.
                    GlideImageLoader.bigImageLoader(imageView, img, R.mipmap.baseicon);
                    holder.setText(R.id.item_name, data.getTitlePgc());
                } catch (Exception e) {
                    ExampleApplication.log(e.getMessage());
                }
            }
        };
        mRecyclrView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent mIntent = new Intent(ListVideoActivity.this, SetSkinActivity.class);
                // The zero-based position matches the item's index in Config.itemLists as filled
                // in onResponse.
                mIntent.putExtra("position", position);
                startActivity(mIntent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private class VideoLoad implements Runnable {

        @Override
        public void run() {
            try {
                if (Config.itemLists.size() > 0) {
                    Config.itemLists.clear();
                }
                // The tag is URL-encoded as UTF-8 and replaces @1 in the VIDEOS_MORE template, and
                // @2 is replaced with 30.
                String tag = URLEncoder.encode("开胃", "UTF-8");
                String url = Config.VIDEOS_MORE.replace("@1", tag).replace("@2", "30");
                RequestTools.requestData(url, 201, requestCallBack);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }


}
