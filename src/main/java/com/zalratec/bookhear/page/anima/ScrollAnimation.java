/*
 * Scroll mode: the pages of up to three chapters form one column that a drag or key moves by
 * pixel. scroll adds the distance to the loader's pageScrollY. Whenever pageScrollY leaves the
 * current page's height, scroll moves the loader one page at a time, so pageScrollY always stays
 * within the current page. draw lays the pages out from the current page down, first filling the
 * rest of its chapter and then taking the next slot's chapter, inside the clipped text area.
 */
package com.zalratec.bookhear.page.anima;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.zalratec.bookhear.page.ContentPage;
import com.zalratec.bookhear.page.PageLoader;
import com.zalratec.bookhear.page.TxtChapter;

import app.bitmap.TextPage;

/**
 * The pages run on as one column that a drag moves up and down. The loader's pageScrollY is how
 * far the current page has gone up out of the text area.
 */
public class ScrollAnimation extends BaseAnimation {
    public final int topOffset;
    public final int bottomOffset;
    /**
     * The platform's distance a finger must move before a drag begins.
     */
    public final int touchSlop;
    public float lastY;
    public boolean dragging;

    public ScrollAnimation(ContentPage view, int width, int height, int topOffset, int bottomOffset) {
        super(view, width, height);
        this.topOffset = topOffset;
        this.bottomOffset = bottomOffset;
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    /**
     * Moves the text by one text area, as a key does.
     */
    public void startScroll(Direction dir) {
        if (dir != Direction.NONE) {
            // One text area is height - topOffset - bottomOffset; with height 1600, top 100 and
            // bottom 80, a key moves the text by 1420 pixels.
            scroll(dir == Direction.NEXT ? height - topOffset - bottomOffset : topOffset + bottomOffset - height);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Until the finger passes the slop, false leaves the gesture a possible tap or
                // long press. With slop 16 and a down at 500, a move to 490 is ignored; a move to
                // 480 starts the drag and scrolls 20 at once.
                if (!dragging && Math.abs(event.getY() - lastY) < touchSlop) {
                    return false;
                }
                dragging = true;
                scroll(lastY - event.getY());
                lastY = event.getY();
                return true;
            default:
                // An up that ended a drag returns true, so ContentPage does not also treat it as a
                // tap.
                return dragging;
        }
    }

    /**
     * Moves the text up by dy (down when negative), going on into the next or previous page and
     * chapter; it stops at the start of the book and where the loaded text ends.
     */
    public final void scroll(float dy) {
        PageLoader loader = view.loader;
        if (loader == null || loader.getCurrentSlot().chapter == null) {
            return;
        }
        loader.pageScrollY += dy;
        // Moving up a page adds that page's height, so the text stays where it was. With
        // pageScrollY 30 and dy -100, the value falls to -70, and after moving to a 1420-high
        // previous page it becomes 1350.
        while (loader.pageScrollY < 0) {
            if (!view.canTurn(Direction.PREV)) {
                loader.pageScrollY = 0;
                break;
            }
            loader.movePage(-1);
            loader.turnPage(Direction.NONE);
            loader.pageScrollY += pageHeight(loader.getCurrentSlot().chapter, loader.pageIndex);
        }
        // This local height is the current page's height, not the view's height.
        float height = pageHeight(loader.getCurrentSlot().chapter, loader.pageIndex);
        while (loader.pageScrollY >= height) {
            if (!view.canTurn(Direction.NEXT)) {
                // height - 1 keeps the current page as current, with its end at the top edge of
                // the text area.
                loader.pageScrollY = height - 1;
                break;
            }
            loader.pageScrollY -= height;
            loader.movePage(1);
            loader.turnPage(Direction.NONE);
            height = pageHeight(loader.getCurrentSlot().chapter, loader.pageIndex);
        }
        // Math.max keeps the division away from a zero lineHeight.
        loader.scrollLineOffset = (int) (loader.pageScrollY / Math.max(1, loader.lineHeight));
        view.invalidate();
    }

    /**
     * A page that is not laid out yet (loading, or an error message) takes the whole text area.
     */
    public final float pageHeight(TxtChapter chapter, int page) {
        // The loader's height for a laid-out page; a value of zero or less falls back to the whole
        // text area.
        float h = view.loader.computePageHeight(chapter, page);
        return h > 0 ? h : height - topOffset - bottomOffset;
    }

    @Override
    public void draw(Canvas canvas) {
        PageLoader loader = view.loader;
        TxtChapter chapter = loader.getCurrentSlot().chapter;
        if (chapter == null) {
            // With no chapter in the current slot, an empty placeholder chapter still lets the
            // background and one blank text area be drawn.
            chapter = new TxtChapter(loader.chapterIndex);
        }
        // The background is drawn into currBitmap before it is copied to the canvas, so the same
        // bitmap serves every frame.
        loader.drawPageBackground(view.currBitmap, chapter, chapter.getPage(loader.pageIndex));
        canvas.drawBitmap(view.currBitmap, 0, 0, null);
        int save = canvas.save();
        canvas.clipRect(0, topOffset, width, height - bottomOffset);
        // The current page starts pageScrollY above the top of the text area. With topOffset 100
        // and pageScrollY 300, it starts at -200, and only its part below 100 shows through the
        // clip.
        float y = topOffset - loader.pageScrollY;
        int slot = 1;
        int page = loader.pageIndex;
        while (y < height - bottomOffset && chapter != null) {
            float h = pageHeight(chapter, page);
            // Each page is drawn into its own bitmap of its rounded-up height, which is recycled
            // once it has been copied to the canvas.
            Bitmap content = Bitmap.createBitmap(width, (int) Math.ceil(h), Bitmap.Config.ARGB_8888);
            loader.drawPageContent(content, chapter, chapter.getPage(page));
            canvas.drawBitmap(content, 0, y, null);
            content.recycle();
            y += h;
            page++;
            if (page >= chapter.getPageCount()) {
                // the loaded text ends with the chapter in the last slot
                slot++;
                // Past slot 2 the chapter becomes null, which ends the loop.
                chapter = slot < loader.chapterSlots.size() ? loader.chapterSlots.get(slot).chapter : null;
                page = 0;
            }
        }
        canvas.restoreToCount(save);
    }
}
