/*
 * Shows the detail page for the dish that comes in the launch intent. initView reads the
 * HistoryBean, loads the cover image and wires two buttons. After a confirmation dialog, each
 * button inserts a copy of the dish into the database and adds it to a shared list in Config: the
 * collection list or the study-plan list. setData then posts the dish ids to the recipe service.
 * On reply it stores the first DishesInfo's lists in fields, and initView(DishesInfo) and the two
 * list setups read those fields to fill the description, tips, video player, ingredients and
 * steps. Any video playing is released when the activity pauses.
 */
package com.oblalio.royal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.viewpager.utils.ImageLoaderUtil;
import com.mingle.widget.LoadingView;
import com.oblalio.royal.R;
import com.oblalio.royal.bean.DataDishes2;
import com.oblalio.royal.bean.DishesInfo;
import com.oblalio.royal.bean.HistoryBean;
import com.oblalio.royal.bean.MaterialList;
import com.oblalio.royal.bean.StepList;
import com.oblalio.royal.bean.TipList;
import com.oblalio.royal.config.Config;
import com.oblalio.royal.config.ReservaDishesDBDao;
import com.oblalio.royal.utils.FullyLinearLayoutManager;
import com.oblalio.royal.utils.JsonGenericsSerializator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.GenericsCallback;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;

import recyclerview.CommonAdapter;
import recyclerview.MultiItemTypeAdapter;
import recyclerview.base.ViewHolder;

import webtools.dialog.PromptDialog;
import webtools.jpush.ExampleApplication;

public class DishesInfoActivity extends BaseActivity {


    /**
     * The caller's dish is the extra.
     */
    public static void enterActivity(Context context, HistoryBean history) {
        Intent intent = new Intent(context, DishesInfoActivity.class);
        // The key "history" must match the one initView reads back with getSerializableExtra,
        // which is cast to HistoryBean, so the dish travels as a Serializable extra.
        intent.putExtra("history", history);
        context.startActivity(intent);
    }

    private RecyclerView mRecyclerView = null;
    private CommonAdapter mAdapter = null;

    private RecyclerView dishesRecyclerView = null;
    private CommonAdapter dishesAdapter = null;

    private Context mContext = null;
    /**
     * Stay null until the server reply arrives in setData, which stores them before
     * initView(DishesInfo) and the two list setups read them.
     */
    ArrayList<MaterialList> mMaterialList = null;
    ArrayList<StepList> mStepList = null;
    ArrayList<TipList> mTipList = null;

    private Button collection = null;
    private Button studyplan = null;
    /**
     * Made visible just before the request and hidden again in both the error and the response
     * callbacks.
     */
    private LoadingView mLoadingView = null;
    HistoryBean history = null;
    private JCVideoPlayer videoController = null;
    /**
     * Built in initView from the dish's image id and reused as the video thumbnail in
     * initView(DishesInfo).
     */
    private String dishesurl = null;


    private ReservaDishesDBDao mDBDao = null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dishesinfo);
        mContext = this;
        // initView must run first: it reads the extra and binds the views that setData and its
        // response callback use.
        initView();
        setData();
    }

    @Override
    public void initView() {
        super.initView();
        // Null when the activity was started without this extra; then no views are bound, only a
        // toast is shown, and setData returns at once.
        history = (HistoryBean) getIntent().getSerializableExtra("history");

        if (history != null) {
            setTitle(history.getTitle());
            ImageView mImageView = (ImageView) findViewById(R.id.disherimg);
            // The image id sits between a fixed host path and the size suffix .jpg!m720, so an
            // image id of 123 gives a path ending in /web/123.jpg!m720.
            dishesurl = "http://pic.ecook.cn/web/" + history.getImgid() + ".jpg!m720";
            ImageLoaderUtil.loadImg(mImageView, dishesurl);
            videoController = (JCVideoPlayer) findViewById(R.id.videocontroller);
            collection = (Button) findViewById(R.id.collection);
            studyplan = (Button) findViewById(R.id.studyplan);
            mLoadingView = (LoadingView) findViewById(R.id.loadView);

            // The DAO is made once here; each confirmed click opens the database, inserts and
            // closes it, so the other button can still insert afterwards.
            mDBDao = new ReservaDishesDBDao(this);

            collection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // The dialog opens only when the shared collection list does not already
                        // contain the dish; otherwise the success toast is shown and nothing is
                        // written.
                        if (!Config.cllection.contains(history)) {
                            // The first listener handles confirm and the second handles cancel;
                            // both close the dialog.
                            PromptDialog.showDialog(mContext, "提示", "是否添加到收藏？", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // State 1 marks a collected dish, and the time is the
                                        // current epoch milliseconds. The collection gets a copy of
                                        // its own, added only once the insert has gone through.
                                        long time = new Date().getTime();
                                        HistoryBean dish = new HistoryBean(history.getIds(), history.getImgid(), history.getTitle(), 1, time);

                                        mDBDao.openDataBase();
                                        mDBDao.insertHistory(dish);
                                        mDBDao.closeDataBase();
                                        Config.cllection.add(dish);

                                        ExampleApplication.mApplication.showToast("已经添加收藏!");
                                    } catch (Exception e) {
                                        // If the database work throws, the error is only logged
                                        // and the dish is not added to the list, because that add
                                        // comes after the insert; the dialog still closes below.
                                        ExampleApplication.log(e.getMessage());
                                    }
                                    PromptDialog.close();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PromptDialog.close();
                                }
                            });
                        } else {
                            ExampleApplication.mApplication.showToast("已经添加收藏!");
                        }
                    } catch (Exception e) {
                        ExampleApplication.log(e.getMessage());
                    }
                }
            });

            studyplan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Works like the collection button but checks and fills
                        // Config.studydishes, so the same dish can be in both lists with different
                        // states.
                        if (!Config.studydishes.contains(history)) {
                            PromptDialog.showDialog(mContext, "提示", "是否添加到学习计划列表？", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // State 2 marks a study-plan dish. The plan gets a copy of
                                        // its own, so the dish in Config.cllection keeps its state
                                        // and time.
                                        long time = new Date().getTime();
                                        HistoryBean dish = new HistoryBean(history.getIds(), history.getImgid(), history.getTitle(), 2, time);

                                        mDBDao.openDataBase();
                                        mDBDao.insertHistory(dish);
                                        mDBDao.closeDataBase();
                                        Config.studydishes.add(dish);
                                        ExampleApplication.mApplication.showToast("已经添加学习计划");
                                    } catch (Exception e) {
                                        ExampleApplication.log(e.getMessage());
                                    }
                                    PromptDialog.close();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PromptDialog.close();
                                }
                            });
                        } else {
                            ExampleApplication.mApplication.showToast("已经添加学习计划");
                        }
                    } catch (Exception e) {
                        ExampleApplication.log(e.getMessage());
                    }

                }
            });

        } else {
            // Without a dish both buttons stay unbound and the page keeps its empty layout.
            ExampleApplication.mApplication.showToast("暂无信息");
        }

    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }


    /**
     * Log tag used only by the request's error callback.
     */
    String TAG = "Fragment1";

    private void setData() {
        // Without a dish the views were never bound, so there is nothing to load
        if (history == null) {
            return;
        }

        mLoadingView.setVisibility(View.VISIBLE);

        // A single POST that sends the dish's ids as the "ids" parameter; the JSON reply is turned
        // into DataDishes2 by the generic serializer before onResponse runs.
        String url = Config.RECIPE_HTTP_BASE + "getRecipeListByIds.shtml";

        OkHttpUtils
                .post()
                .url(url)
                .addParams("ids", history.getIds())
                .build()
                .execute(new GenericsCallback<DataDishes2>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mLoadingView.setVisibility(View.GONE);
                        Toast.makeText(mContext,"加载失败,请检查网络环境",Toast.LENGTH_SHORT).show();
                        // String.valueOf turns a null exception message into the text "null"
                        // before it is logged.
                        Log.v(TAG, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(DataDishes2 response, int id) {
                        try {
                            mLoadingView.setVisibility(View.GONE);
                            if (response.getList() != null) {

                                // Only the first dish of the reply is shown. An empty list throws
                                // here, and the catch below logs it, so the loading view is gone
                                // but the page stays unfilled.
                                DishesInfo mInfo = response.getList().get(0);

                                mMaterialList = mInfo.getMaterialList();
                                mStepList = mInfo.getStepList();
                                mTipList = mInfo.getTipList();

                                // Calls the private overload that takes a DishesInfo, not the
                                // BaseActivity initView; it needs mTipList, which was stored just
                                // above.
                                initView(mInfo);

                                setRecyclerViewTutorial();
                                setRecyclerViewMaterial();
                            }

                        } catch (Exception e) {
                            ExampleApplication.log(e.getMessage());
                        }
                    }
                });
    }


    /**
     * Sets the description and joins the tips into one text block. If the dish has a video with a
     * non-empty URL, it sets up the player with the cover URL as thumbnail and the dish name as
     * title. Otherwise it hides the player, so dishes without video show no empty player.
     */
    private void initView(DishesInfo dishesInfo) {
        TextView description = (TextView) findViewById(R.id.description);
        description.setText(dishesInfo.getDescription());
        TextView tiplistdetails = (TextView) findViewById(R.id.tiplist_details);
        StringBuffer mStringBuffer = new StringBuffer();
        // Each tip's details end with a newline, so two tips give two lines with a trailing line
        // break.
        for (TipList bean : mTipList) {
            mStringBuffer.append(bean.getDetails() + "\n");
        }
        if (dishesInfo.getVideo() != null && !TextUtils.isEmpty(dishesInfo.getVideo().getUrl())) {
            videoController.setUp(dishesInfo.getVideo().getUrl(),
                    dishesurl, dishesInfo.getName());
        } else {
            if (videoController.getVisibility() != View.GONE) {
                videoController.setVisibility(View.GONE);
            }
        }
        tiplistdetails.setText(mStringBuffer);
    }


    /**
     * Binds mMaterialList to the tutoriallist view, one row per item showing its name and dosage;
     * clicks and long clicks on these rows do nothing.
     */
    public void setRecyclerViewTutorial() {
        mRecyclerView = (RecyclerView) findViewById(R.id.tutoriallist);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(mContext));
        mAdapter = new CommonAdapter<MaterialList>(mContext, R.layout.item_text_two, mMaterialList) {
            @Override
            protected void convert(ViewHolder holder, MaterialList bean, int position) {
                holder.setText(R.id.itemname, bean.getName());
                holder.setText(R.id.itemnum, bean.getDosage());
            }
        };
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    /**
     * Binds mStepList to the materiallist view, one row per step with its number, text and image.
     */
    public void setRecyclerViewMaterial() {
        dishesRecyclerView = (RecyclerView) findViewById(R.id.materiallist);
        dishesRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        dishesAdapter = new CommonAdapter<StepList>(mContext, R.layout.item_image_and_desc_two, mStepList) {
            @Override
            protected void convert(ViewHolder holder, StepList bean, int position) {
                // Rows are numbered from 1: position 0 shows "1", position 4 shows "5".
                holder.setText(R.id.item_number, "" + (position + 1));
                holder.setText(R.id.item_content, bean.getDetails());
                // Each step image uses the same host path and size suffix as the cover, keyed by
                // the step's own image id.
                String url = "http://pic.ecook.cn/web/" + bean.getImageid() + ".jpg!m720";
                holder.setWebloadImage(R.id.item_image, url);
            }
        };
        dishesRecyclerView.setAdapter(dishesAdapter);
        dishesAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Toast.makeText(mContext, "pos = " + position, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every JCVideoPlayer, so playback does not continue once the page
        // leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
