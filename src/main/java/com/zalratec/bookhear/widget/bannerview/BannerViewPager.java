/*
 * Wraps a ViewPager2 filled by bannerAdapter and draws the page dots itself, over the pages. The
 * config in bannerManager is the shared state: the page callback writes currentPage, lastPage and
 * scrollState into it, refreshData resets count and currentPage, and dispatchDraw and loopNext
 * read them. Auto-play is a chain of single delayed posts of loopTask. refreshData starts it,
 * loopNext renews it and detaching cancels it. bannerAdapter must be set before refreshData is
 * called.
 */
package com.zalratec.bookhear.widget.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.dispatch2.TaskRunnable;

import banner.BannerConfig;
import banner.BannerTransformerManager;

import indicator.IndicatorOptions;

import java.util.List;

/**
 * Banner: a ViewPager2 of the adapter's pages with rounded corners and a row of page dots at the
 * bottom, drawn from bannerManager's config. With config.autoPlay it turns to the next page every
 * INTERVAL ms, back to the first after the last when config.looping is set.
 */
public class BannerViewPager extends FrameLayout {
    public static final long INTERVAL = 3000L;

    /**
     * Set by the page that shows the banner; the banner keeps it for that page.
     */
    public interface PageClickListener {
    }

    public BaseBannerAdapter bannerAdapter;
    public BannerTransformerManager bannerManager = new BannerTransformerManager();
    public PageClickListener pageClickListener;
    public final ViewPager2 viewPager;
    public final TaskRunnable loopTask = new TaskRunnable(this);
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setPageTransformer(bannerManager.compositeTransformer);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                BannerConfig config = bannerManager.getConfig();
                // lastPage has to be saved before currentPage is overwritten; invalidate then
                // redraws the dots for the new page.
                config.lastPage = config.currentPage;
                config.currentPage = position;
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                bannerManager.getConfig().scrollState = state;
            }
        });
        // The outline reads cornerRadius each time it is built. With clipping on, both the pages
        // and the dots are cut to the rounded shape.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), bannerManager.getConfig().cornerRadius);
            }
        });
        setClipToOutline(true);
    }

    /**
     * Shows these items as the banner's pages, from the first, and starts turning them when the
     * config says so.
     */
    public void refreshData(List<?> list) {
        BannerConfig config = bannerManager.getConfig();
        bannerAdapter.data = list;
        config.count = list.size();
        config.currentPage = 0;
        if (viewPager.getAdapter() != bannerAdapter) {
            viewPager.setAdapter(bannerAdapter);
        } else {
            bannerAdapter.notifyDataSetChanged();
        }
        viewPager.setCurrentItem(0, false);
        // Any pending step is removed first, so a second refresh never leaves two chains running
        // that would turn pages twice as often. An empty or single-item list never auto-plays.
        removeCallbacks(loopTask);
        if (config.autoPlay && config.count > 1) {
            postDelayed(loopTask, INTERVAL);
        }
        invalidate();
    }

    /**
     * One auto-play step: the next page, or the first after the last when looping; then the next
     * step is scheduled.
     */
    public static void loopNext(BannerViewPager banner) {
        BannerConfig config = banner.bannerManager.getConfig();
        int next = banner.viewPager.getCurrentItem() + 1;
        // At the last page without looping, the chain ends: nothing is rescheduled, so auto-play
        // stays stopped until refreshData posts again. Example: count 3 and current 2 give next 3,
        // which wraps to 0.
        if (next >= config.count) {
            if (!config.looping) {
                return;
            }
            next = 0;
        }
        // The wrap back to page 0 jumps without animation, while ordinary steps scroll smoothly.
        banner.viewPager.setCurrentItem(next, next != 0);
        banner.postDelayed(banner.loopTask, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the chain so that no page turn is posted to a detached view.
        removeCallbacks(loopTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        BannerConfig config = bannerManager.getConfig();
        IndicatorOptions options = config.indicatorOptions;
        if (config.count < 2 || options.normalWidth <= 0) {
            return;
        }
        // dots as high as an ordinary dot is wide, one such width apart; the current one is wider
        int height = options.normalWidth;
        int gap = options.normalWidth;
        // Example: count 3, normalWidth 8 and checkedWidth 20. Two ordinary dots with their gaps
        // take 2*(8+8)=32, and adding 20 gives 52 px. On a 360 px wide banner with no margins, the
        // row starts at x=(360-52)/2=154.
        int total = (config.count - 1) * (options.normalWidth + gap) + options.checkedWidth;
        BannerConfig.Insets margin = config.indicator;
        int start = margin == null ? 0 : margin.start;
        int end = margin == null ? 0 : margin.end;
        int bottom = margin == null ? 0 : margin.bottom;
        // Centred between the start and end margins; a null indicator margin counts as zero on
        // every side.
        float x = start + (getWidth() - start - end - total) / 2f;
        float y = getHeight() - bottom - height;
        for (int i = 0; i < config.count; i++) {
            boolean checked = i == config.currentPage;
            int width = checked ? options.checkedWidth : options.normalWidth;
            paint.setColor(checked ? options.checkedColor : options.normalColor);
            canvas.drawRoundRect(new RectF(x, y, x + width, y + height), height / 2f, height / 2f, paint);
            x += width + gap;
        }
    }
}
