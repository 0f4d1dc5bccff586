// Stand-in written for this project: replaces the Banner library's ImageLoader (com.youth.banner).
// It is not the original library; it holds only what this app overrides.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
