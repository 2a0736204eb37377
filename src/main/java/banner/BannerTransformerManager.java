/*
 * Builds page transformers for a ViewPager2 banner. compositeTransformer holds one scale or
 * overlap transformer, which applyTransformer swaps, and configHolder wraps the same BannerConfig
 * the manager creates.
 */
package banner;

import android.os.Build;

import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.zalratec.bookhear.widget.bannerview.transform.OverlapPageTransformer;
import com.zalratec.bookhear.widget.bannerview.transform.ScaleInTransformer;

import java.util.Objects;

public class BannerTransformerManager {

    public final TransformerHolder configHolder;
    public BannerConfig config = new BannerConfig();
    public final CompositePageTransformer compositeTransformer = new CompositePageTransformer();
    public ViewPager2.PageTransformer pageTransformer;
    public MarginPageTransformer marginTransformer;


    public BannerTransformerManager() {
      // configHolder keeps this first config and does not see a config that getConfig creates
      // later.
      configHolder = new TransformerHolder(config);
    }

    public BannerConfig getConfig() {
        if (config == null) {
            config = new BannerConfig();
        }
        return config;
    }

    public void applyTransformer(boolean isOverlap, float scale) {
        // Removing the earlier transformer keeps only one of them in the composite across repeated
        // calls; marginTransformer is left alone.
        if(pageTransformer != null){
            compositeTransformer.removeTransformer(pageTransformer);
        }
        // Overlap is used only on API 21 and above; older devices fall back to ScaleInTransformer
        // with the same scale.
        if (isOverlap && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This throws NullPointerException if config has been set to null.
            Objects.requireNonNull(config);
            pageTransformer = new OverlapPageTransformer(0, scale, 0.0f, 1.0f, 0.0f);
        } else {
            pageTransformer = new ScaleInTransformer(scale);
        }
        compositeTransformer.addTransformer(pageTransformer);
    }

}
