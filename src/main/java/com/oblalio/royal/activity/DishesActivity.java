/*
 * Shows one dish's detail screen and moves that dish through a save-and-study progression.
 * enterActivity passes a HistoryBean as an Intent extra. onCreate then calls initView, which reads
 * the bean, draws the header image and wires the progress button, and then setData, which posts
 * the dish ids and fills the description, tips and two lists from the first returned recipe. The
 * shared history bean is changed in place: each confirmed step raises its state (0 to 1 to 2 to
 * 3), adds it to the matching Config list and writes it through ReservaDishesDBDao, undoing both
 * if the write throws. initView must run before setData, since setData needs the bean and the
 * loading view that initView looks up.
 */
package com.oblalio.royal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;

import recyclerview.CommonAdapter;
import recyclerview.MultiItemTypeAdapter;
import recyclerview.base.ViewHolder;

import webtools.dialog.EvaluDialog;
import webtools.dialog.PromptDialog;
import webtools.jpush.ExampleApplication;

public class DishesActivity extends BaseActivity {
    private RecyclerView mRecyclerView = null;
    private CommonAdapter mAdapter = null;

    private RecyclerView dishesRecyclerView = null;
    private CommonAdapter dishesAdapter = null;
    private Context mContext = null;
    /**
     * Filled from the first recipe in the server reply and null until that reply arrives;
     * initView(DishesInfo) and the two list builders read them only after they are assigned.
     */
    ArrayList<MaterialList> mMaterialList = null;
    ArrayList<StepList> mStepList = null;
    ArrayList<TipList> mTipList = null;

    private Button collection=null;

    private LoadingView mLoadingView=null;
    /**
     * The dish on screen, read from the Intent in initView; null when the extra is missing, in
     * which case setData loads nothing. The button handlers change its state and time in place.
     */
    HistoryBean history=null;
    /**
     * A new DAO is assigned on each button click, and the dialog callbacks read this field when
     * confirmed, so they use the DAO from the latest click.
     */
    private ReservaDishesDBDao mDBDao=null;
    /**
     * Used only by the network error log in setData.
     */
    String TAG="Fragment1";

    /**
     * The Context must be able to start an activity; the bean is the only data this screen
     * receives.
     */
    public static void enterActivity(Context mContext, HistoryBean history) {
        Intent it=new Intent(mContext, DishesActivity.class);
        // The caller's dish is the extra. HistoryBean must be Serializable to travel in the Intent.
        it.putExtra("history",history);
        mContext.startActivity(it);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dishes);


        mContext = this;
        // Order matters: initView sets history and mLoadingView, and setData depends on both.
        initView();
        setData();
    }

    @Override
    public void initView() {
        super.initView();
         // getSerializableExtra returns null when the key is absent, which leads to the no-info
         // toast below.
         history=(HistoryBean)this.getIntent().getSerializableExtra("history");
        if(history!=null)
        {
            setTitle(history.getTitle());
            ImageView mImageView = (ImageView) findViewById(R.id.disherimg);
            // The image id is spliced into a fixed URL pattern; the step images in
            // setRecyclerViewMaterial use the same pattern.
            String dishesurl="http://pic.ecook.cn/web/"+history.getImgid()+".jpg!m720";
            ImageLoaderUtil.loadImg(mImageView,dishesurl);
            collection=(Button)findViewById(R.id.collection);
            mLoadingView=(LoadingView)findViewById(R.id.loadView);
            //设置button的状态
            if(history.getState()==1)
                collection.setText("加入计划");
            else  if(history.getState()==2)
                collection.setText("完成学习");
            else if(history.getState()==3)
                collection.setText("评价学习");
            else if(history.getState()==4)
                collection.setVisibility(View.GONE);
            collection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This catch logs failures from building the DAO or reading the bean; throws
                    // inside the dialog callbacks happen later and are caught there.
                    try
                    {
                        mDBDao=new ReservaDishesDBDao(DishesActivity.this);
                        //更新时间
                        long time=new Date().getTime();
                        history.setTime(time);


                        // Each branch first checks the target Config list with contains, which
                        // relies on the bean's equals; if the bean is already there, only a toast
                        // is shown and nothing is written.
                        if(history.getState()==0)
                        {
                            if(!Config.cllection.contains(history))
                            {
                                PromptDialog.showDialog(mContext, "提示", "是否添加到收藏？", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            //更改状态为收藏完成
                                            history.setState(1);

                                            // The bean joins the list before the write so the
                                            // catch can undo both. This is the only branch that
                                            // inserts a row; later states update the same record
                                            // by getIds.
                                            Config.cllection.add(history);
                                            mDBDao.openDataBase();
                                            mDBDao.insertHistory(history);
                                            mDBDao.closeDataBase();
                                            ExampleApplication.mApplication.showToast("已经添加收藏!");
                                        } catch (Exception e) {
                                            // If the insert throws, nothing was saved: the state and
                                            // list changes above are undone and it is logged.
                                            Config.cllection.remove(history);
                                            history.setState(0);
                                            ExampleApplication.log(e.getMessage());
                                        }

                                        PromptDialog.close();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        PromptDialog.close();
                                    }
                                });

                            }
                            else
                            {
                                ExampleApplication.mApplication.showToast("已经添加收藏!");
                            }
                        }
                        else if(history.getState()==1)
                        {
                            if(!Config.studydishes.contains(history))
                            {
                                PromptDialog.showDialog(mContext, "提示", "是否添加到学习计划中？", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            // Same pattern as saving: the state becomes 2, the
                                            // bean joins studydishes and the stored record is
                                            // updated; a throw reverts the state to 1 and removes
                                            // the bean from the list.
                                            history.setState(2);
                                            Config.studydishes.add(history);
                                            mDBDao.openDataBase();
                                            mDBDao.updateData(history.getIds(),history);
                                            mDBDao.closeDataBase();
                                            ExampleApplication.mApplication.showToast("已经添加学习计划!");
                                        } catch (Exception e) {
                                            Config.studydishes.remove(history);
                                            history.setState(1);
                                            ExampleApplication.log(e.getMessage());
                                        }

                                        PromptDialog.close();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        PromptDialog.close();
                                    }
                                });
                            }else {
                                ExampleApplication.mApplication.showToast("已经添加学习计划!");
                            }

                        }
                        else if(history.getState()==2)
                        {
                            if(!Config.studieddishes.contains(history))
                            {
                                PromptDialog.showDialog(mContext,"提示","学习完成，点击确认就可以到已学菜品中查看？", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            // Same pattern again, moving the bean from state 2 to
                                            // 3 and into studieddishes; a throw restores state 2.
                                            history.setState(3);
                                            Config.studieddishes.add(history);
                                            mDBDao.openDataBase();
                                            mDBDao.updateData(history.getIds(),history);
                                            mDBDao.closeDataBase();

                                            ExampleApplication.mApplication.showToast("已经完成学习!");
                                        } catch (Exception e) {
                                            Config.studieddishes.remove(history);
                                            history.setState(2);
                                            ExampleApplication.log(e.getMessage());
                                        }
                                        PromptDialog.close();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        PromptDialog.close();
                                    }
                                });

                            }else{
                                ExampleApplication.mApplication.showToast("已经完成学习！");
                            }
                        }else if(history.getState()==3)
                        {
                            // No state change here: confirming the rating dialog only writes the
                            // bean back, which persists the new click time, and a failed write is
                            // only logged. State 4 never reaches this handler because its button
                            // is hidden.
                            EvaluDialog.showDialog(mContext,"评价本次学习", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        mDBDao.openDataBase();
                                        mDBDao.updateData(history.getIds(),history);
                                        mDBDao.closeDataBase();
                                    } catch (Exception e) {
                                        ExampleApplication.log(e.getMessage());
                                    }
                                    EvaluDialog.close();
                                }
                            });

                        }
                    }
                    catch (Exception e)
                    {
                        ExampleApplication.log(e.getMessage());
                    }

                }
            });
        }
        else
        {
            // With no bean, the image and button are never set up, and setData returns at once.
            ExampleApplication.mApplication.showToast("暂无信息");
        }



    }

    @Override
    public void setTitle(String str) {
        super.setTitle(str);
    }

    private void setData() {
        // nothing to load without a dish
        if(history==null)
        {
            return;
        }
        // mLoadingView is looked up only when history is non-null, so the guard above also keeps
        // this line from using a null view.
        mLoadingView.setVisibility(View.VISIBLE);
        // The bean's ids value is posted to the recipe endpoint, and JsonGenericsSerializator
        // parses the reply into DataDishes2.
        String url=Config.RECIPE_HTTP_BASE + "getRecipeListByIds.shtml";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ids",history.getIds())
                .build()
                .execute(new GenericsCallback<DataDishes2>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The loader is hidden on both outcomes; after an error the screen keeps
                        // only the header drawn by initView.
                        mLoadingView.setVisibility(View.GONE);
                        Toast.makeText(mContext,"加载失败,请检查网络环境",Toast.LENGTH_SHORT).show();
                        Log.v(TAG,String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(DataDishes2 response, int id) {

                            try {
                                mLoadingView.setVisibility(View.GONE);
                                if(response.getList()!=null)
                                {
                                    // Only the first recipe is used. An empty list throws here,
                                    // and like any throw below it is logged, which leaves the
                                    // loader hidden and the lists unbuilt.
                                    DishesInfo mInfo = response.getList().get(0);
                                    mMaterialList = mInfo.getMaterialList();
                                    mStepList = mInfo.getStepList();
                                    mTipList = mInfo.getTipList();

                                    // The three fields must be assigned first:
                                    // initView(DishesInfo) reads mTipList, and the two builders
                                    // read mMaterialList and mStepList.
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
     * Fills the description and the tips text from the reply. Tips are joined one per line with a
     * trailing newline, so tips A and B become A, newline, B, newline. A null tip list throws
     * here, and the catch in onResponse logs it, so neither list gets built.
     */
    private void initView(DishesInfo dishesInfo) {
        TextView description = (TextView) findViewById(R.id.description);
        description.setText(dishesInfo.getDescription());
        TextView tiplistdetails=(TextView)findViewById(R.id.tiplist_details);
        //获取技巧
        StringBuffer mStringBuffer=new StringBuffer();
        for(TipList bean:mTipList){
            mStringBuffer.append(bean.getDetails()+"\n");
        }
        tiplistdetails.setText(mStringBuffer);

    }
    /**
     * Binds mMaterialList into the view with id tutoriallist, one row of name and dosage per
     * entry, using FullyLinearLayoutManager. A click does nothing, and a long click returns false,
     * so it is not consumed.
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
     * Binds mStepList into the view with id materiallist using a plain LinearLayoutManager; each
     * row shows a one-based number, the step text and the step image.
     */
    public void setRecyclerViewMaterial() {
        dishesRecyclerView = (RecyclerView) findViewById(R.id.materiallist);
        dishesRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        dishesAdapter = new CommonAdapter<StepList>(mContext, R.layout.item_image_and_desc_two, mStepList) {
            @Override
            protected void convert(ViewHolder holder, StepList bean, int position) {

                // position is zero-based and the addition happens before the string concatenation,
                // so position 0 shows "1".
                holder.setText(R.id.item_number, position+1+"");
                holder.setText(R.id.item_content, bean.getDetails());
                String url="http://pic.ecook.cn/web/"+bean.getImageid()+".jpg!m720";
                holder.setWebloadImage(R.id.item_image,url);
            }
        };

        dishesRecyclerView.setAdapter(dishesAdapter);
        dishesAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The toast shows the zero-based adapter position, so tapping the first step shows
                // pos = 0.
                Toast.makeText(mContext, "pos = " + position, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


}
