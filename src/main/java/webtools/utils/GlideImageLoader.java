/*
 * Image-loading helpers built on Glide, usable both as the banner's ImageLoader and as static
 * calls. Each method loads a path into an ImageView and shows a tenth-size thumbnail first. Some
 * variants add center-crop or an error drawable, and circleIconLoader crops the image to a circle
 * through a custom bitmap target.
 */
package webtools.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path must be a String; any other type fails the cast.
        GlideImageLoader.bigImageLoader(imageView, (String) path);
    }

    public static void bigImageLoader(ImageView iv, String path) {
        Glide.with(iv.getContext()).
                load(path).
                thumbnail(0.1f). // 缩小为原来的1/10显示
                        into(iv);
    }

    /**
     * redId is a drawable resource shown when the load fails.
     */
    public static void bigImageLoader(ImageView iv, String path, int redId) {
        Glide.with(iv.getContext()).
                load(path).
                thumbnail(0.1f).
                error(redId).
                        into(iv);
    }

    public static void bigImageCenterCropLoader(ImageView iv, String path) {
        // centerCrop scales the image to fill the view and trims the overflow instead of
        // letterboxing.
        Glide.with(iv.getContext()).
                load(path).
                        thumbnail(0.1f).
                centerCrop().
                into(iv);
    }

    public static void bigImageCenterCropLoader(ImageView iv, String path, int redId) {
        Glide.with(iv.getContext()).
                load(path).
                        thumbnail(0.1f).
                centerCrop().
                error(redId).
                into(iv);
    }

    /**
     * asBitmap makes Glide hand a Bitmap to setResource, which wraps it in a drawable marked
     * circular before setting it on the view.
     */
    public static void circleIconLoader(final ImageView view, String path) {
        Glide.with(view.getContext())
                .load(path)
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(view) {
                    @Override
                    protected void setResource(Bitmap resource) {

                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(view.getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        view.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }
}
