/*
 * Banner page holder: builds one full-size, centre-cropped ImageView and fills it from a DataBean,
 * using the local drawable if there is one and otherwise loading the image URL through Glide.
 */
package com.oblalio.royal.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.viewpager.holder.ViewHolder;
import com.example.viewpager.utils.ImageLoaderUtil;
import com.oblalio.royal.bean.DataBean;

/**
 * 轮播图的一页：本地图片或网络图片
 */
public class MyViewHolder implements ViewHolder<DataBean> {
    /**
     * Set in createView and read in onBind, so createView must run first; each holder keeps the
     * image of one page.
     */
    private ImageView mImageView = null;

    @Override
    public View createView(ViewGroup viewGroup, Context context, int position) {
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return mImageView;
    }

    @Override
    public void onBind(Context context, int position, DataBean data) {
        // An imgid of 0 means there is no local drawable, so imgurl is loaded instead.
        if (data.getImgid() != 0) {
            mImageView.setImageResource(data.getImgid());
        } else {
            ImageLoaderUtil.loadImg(mImageView, data.getImgurl());
        }
    }
}
