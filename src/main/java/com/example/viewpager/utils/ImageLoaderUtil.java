/*
 * Loads an image from a URL into an ImageView through Glide, tied to the view's own context.
 */
package com.example.viewpager.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 用Glide加载网络图片
 */
public class ImageLoaderUtil {

    public static void loadImg(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
