/*
 * Glide.with(view) ties the request to the view's lifecycle, and into(view) cancels any earlier
 * load still pending on that view.
 */
package app.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a cover or banner image from its URL into the view through Glide.
 */
public final class ImageLoader {
    public static void load(String url, ImageView view) {
        Glide.with(view).load(url).into(view);
    }
}
