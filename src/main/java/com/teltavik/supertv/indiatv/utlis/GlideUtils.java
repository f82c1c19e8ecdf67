/*
 * Wraps Glide loading into ImageViews with different placeholder, error and caching choices, and
 * skips each request when the context is null. It also builds poster URLs by plain concatenation.
 */
package com.teltavik.supertv.indiatv.utlis;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teltavik.supertv.indiatv.R;

public class GlideUtils {

    public static void LoadImageNoPh(Context context, String path, ImageView imageView) {
        if (context != null) {
            // Both memory and disk caching are skipped, so the image is fetched again on every
            // call.
            Glide.with(context).load(path).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        }

    }

    public static void LoadImage(Context context, String path, ImageView imageView)
    {
        if (context != null) {
            // Shows a loading drawable while the request is pending and an error drawable if it
            // fails.
            Glide.with(context)
                    .load(path)
                    .placeholder(R.drawable.common_ph_loading).error(R.drawable.common_ph_error).into(imageView);
        }
    }


    public static void LoadImageWithoutPh(Context context, String path, ImageView imageView)
    {
        if (context != null) {
            Glide.with(context)
                    .load(path)
                    .error(R.drawable.common_ph_error).into(imageView);
        }
    }


    public static void LoadImage(Context context, String path, ImageView imageView, int drawble,
                                 int drawbleerror)
    {
        if (context != null) {
            Glide.with(context).load(path).placeholder(drawble).error(drawbleerror).into(imageView);
        }
    }

    /**
     * No separators are inserted, so callers must include any slash or delimiter in the parts
     * themselves.
     */
    public static String generateProgramPosterUri(String path, String mosaics, String size) {
        // 海报地址 = 路径 + 马赛克参数 + 尺寸
        return path + mosaics + size;
    }

}
