/*
 * Shows the reader's pages and turns touches into page turns, the menu or a text selection. It
 * keeps three page-sized bitmaps for the previous, current and next page. The loader fills them
 * through preparePage, and turnPage rotates them when a turn is decided. The page mode's
 * animation, built by setupLayout, draws them in onDraw and first sees every touch event. A touch
 * that the animation does not claim as a drag ends in onTap. The loader must be set before
 * anything is drawn or touched; until then onDraw draws nothing and onTouchEvent swallows every
 * event.
 */
package com.zalratec.bookhear.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zalratec.bookhear.page.anima.BaseAnimation;
import com.zalratec.bookhear.page.anima.CoverAnimation;
import com.zalratec.bookhear.page.anima.ScrollAnimation;
import com.zalratec.bookhear.page.anima.SimulationAnimation;
import com.zalratec.bookhear.page.anima.SlideAnimation;
import com.zalratec.bookhear.ui.activity.TingShuActivity;

import app.bitmap.ShowChar;
import app.dispatch2.TaskRunnable;

/**
 * The page view of the reader. The loader draws the current page and its two neighbours into the
 * three bitmaps; the animation of the page mode shows them. A tap on the left third turns back, in
 * the middle opens the menu, elsewhere turns forward; a long press selects the character under the
 * finger.
 */
public class ContentPage extends View {
    /**
     * Set once onSizeChanged has made the bitmaps; NetPageLoader's constructor reads it to decide
     * whether to measure itself at once or wait for onSizeChanged to call it.
     */
    public boolean isViewReady;
    public BaseAnimation pageAnimation;
    public TingShuActivity activity;
    /**
     * The status bar height, which the loader leaves free when the status bar is hidden.
     */
    public int pageColor;
    public NetPageLoader loader;
    public int savedChapter;
    public int savedPage;
    /**
     * Handed to ChapterLoader.load with each chapter; the layout itself takes its measures from
     * the loader.
     */
    public int settings;
    public int downX;
    public int downY;
    public boolean longPressed;
    public ShowChar selectStart;
    public ShowChar selectEnd;
    public SelectMode selectMode = SelectMode.Normal;
    public ContentPageListener pageListener;
    /**
     * The three bitmaps only swap roles in turnPage, so all three always have the size of the last
     * non-empty onSizeChanged.
     */
    public Bitmap prevBitmap;
    public Bitmap currBitmap;
    public Bitmap nextBitmap;
    public final Paint selectPaint = new Paint();
    /**
     * Posted on each ACTION_DOWN after the platform's long press timeout, and removed when the
     * gesture turns into a drag, ends or is cancelled, so it fires only for a finger that stays
     * put.
     */
    public final TaskRunnable longPress = new TaskRunnable(this);

    public ContentPage(Context context) {
        this(context, null);
    }

    public ContentPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectPaint.setColor(0x5533B5E5);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap throws for a zero or negative size, so an empty layout leaves the
        // old bitmaps and isViewReady as they were.
        if (w <= 0 || h <= 0) {
            return;
        }
        // The bitmaps are replaced, not scaled, so they stay blank until the loader draws into
        // them again.
        prevBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        currBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        nextBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        isViewReady = true;
        // The loader may not exist yet at the first layout; in that case NetPageLoader's
        // constructor calls onSizeChanged itself once it sees isViewReady.
        if (loader != null) {
            loader.onSizeChanged(w, h);
        }
    }

    /**
     * Builds the animation of the page mode; the loader calls this whenever the mode or the text
     * area changes.
     */
    public void setupLayout(BaseAnimation.Mode mode, int topOffset, int bottomOffset) {
        int w = getWidth();
        int h = getHeight();
        // SCROLL and any later mode fall to the default. Only the scroll animation takes the
        // offsets, because it clips its column to the text area between them.
        switch (mode) {
            case SIMULATION:
                pageAnimation = new SimulationAnimation(this, w, h);
                break;
            case COVER:
                pageAnimation = new CoverAnimation(this, w, h);
                break;
            case SLIDE:
                pageAnimation = new SlideAnimation(this, w, h);
                break;
            default:
                pageAnimation = new ScrollAnimation(this, w, h, topOffset, bottomOffset);
                break;
        }
        invalidate();
    }

    /**
     * Has the loader draw the previous (-1), current (0) or next (1) page into its bitmap.
     */
    public void preparePage(int direction) {
        if (loader == null || currBitmap == null) {
            return;
        }
        // Any negative direction picks prevBitmap and any positive one nextBitmap, so only the
        // sign matters.
        loader.drawPage(direction < 0 ? prevBitmap : direction > 0 ? nextBitmap : currBitmap, direction);
        invalidate();
    }

    /**
     * A neighbouring chapter arrived while in scroll mode: the column is drawn again with it.
     */
    public void scrollBy(int direction) {
        invalidate();
    }

    public int getStatusBarHeight() {
        return pageColor;
    }

    public void setTouchListener(ContentPageListener listener) {
        this.pageListener = listener;
    }

    /**
     * Turns one page as a tap or a key does.
     */
    public void startPageAnim(BaseAnimation.Direction direction) {
        // CoverAnimation and SimulationAnimation extend SlideAnimation, so this second test also
        // covers those two modes.
        if (pageAnimation instanceof ScrollAnimation) {
            ((ScrollAnimation) pageAnimation).startScroll(direction);
        } else if (pageAnimation instanceof SlideAnimation) {
            ((SlideAnimation) pageAnimation).startAnim(direction);
        }
    }

    /**
     * Whether there is a page that way: the current chapter must be loaded, and a turn into the
     * neighbouring chapter waits until that chapter has been loaded.
     */
    public boolean canTurn(BaseAnimation.Direction direction) {
        if (loader == null || !loader.isBookReady) {
            return false;
        }
        // The loader's middle slot holds the current chapter; a chapter still LOADING blocks turns
        // both ways.
        TxtChapter chapter = loader.getCurrentSlot().chapter;
        if (chapter == null || chapter.status == TxtChapter.Status.LOADING) {
            return false;
        }
        if (direction == BaseAnimation.Direction.NEXT) {
            // Within the chapter: with 5 pages, pageIndex 3 may go forward, while pageIndex 4
            // needs the next slot's chapter.
            if (loader.pageIndex < chapter.getPageCount() - 1) {
                return true;
            }
            TxtChapter next = loader.getNextSlot().chapter;
            // An ERROR chapter counts as present, so a turn can move onto a failed chapter's error
            // page.
            return !atBookEnd() && next != null && next.status != TxtChapter.Status.LOADING;
        }
        if (loader.pageIndex > 0) {
            return true;
        }
        TxtChapter prev = loader.getPrevSlot().chapter;
        return loader.chapterIndex > 0 && prev != null && prev.status != TxtChapter.Status.LOADING;
    }

    /**
     * On the last page of the last chapter.
     */
    public boolean atBookEnd() {
        TxtChapter chapter = loader.getCurrentSlot().chapter;
        // Needs a non-null loader, which canTurn has already checked. With realSize 10, chapter 9
        // on its last page is the end; a null current chapter at that index also counts as the
        // end.
        return loader.chapterIndex >= loader.book.realSize - 1
                && (chapter == null || loader.pageIndex >= chapter.getPageCount() - 1);
    }

    /**
     * Applies a turn that an animation has decided: the bitmaps move one place and the loader
     * moves to the new page, drawing its new neighbour.
     */
    public void turnPage(BaseAnimation.Direction direction) {
        // Turning forward, the old next page becomes current and the old current becomes previous.
        // The bitmap that held the old previous page is reused as the new next one, ready to be
        // drawn over.
        Bitmap old = currBitmap;
        if (direction == BaseAnimation.Direction.NEXT) {
            currBitmap = nextBitmap;
            nextBitmap = prevBitmap;
            prevBitmap = old;
        } else {
            currBitmap = prevBitmap;
            prevBitmap = nextBitmap;
            nextBitmap = old;
        }
        loader.turnPage(direction);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageAnimation == null || currBitmap == null || loader == null) {
            return;
        }
        // The animation draws the pages first, so the selection is laid over them.
        pageAnimation.draw(canvas);
        if (selectMode == SelectMode.PressSelectText && selectStart != null && selectStart.topLeft != null) {
            // One rectangle from the start character's top-left corner to the end character's
            // bottom-right corner, not one rectangle per line.
            canvas.drawRect(selectStart.topLeft.x, selectStart.topLeft.y,
                    selectEnd.bottomRight.x, selectEnd.bottomRight.y, selectPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pageAnimation == null || loader == null) {
            // Returning true even here claims the whole gesture, so later events of it still
            // arrive here.
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                longPressed = false;
                // A new touch always clears an existing selection first.
                if (selectMode != SelectMode.Normal) {
                    selectMode = SelectMode.Normal;
                    selectStart = null;
                    selectEnd = null;
                    invalidate();
                }
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                // The animation sees the down event as well, so it can start measuring a drag from
                // this point.
                pageAnimation.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // After a long press, moves no longer reach the animation, so the page stays where
                // it is while the selection is active.
                if (!longPressed && pageAnimation.onTouchEvent(event)) {
                    removeCallbacks(longPress);
                }
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPress);
                // A lifted long press is neither a tap nor the end of a drag.
                if (longPressed) {
                    invalidate();
                    return true;
                }
                // The animation returns false when there was no drag, so only then does the lift
                // count as a tap.
                if (!pageAnimation.onTouchEvent(event)) {
                    performClick();
                    onTap(event.getX(), event.getY());
                }
                return true;
            default:
                // Cancel and pointer events also drop the pending long press before the animation
                // sees them.
                removeCallbacks(longPress);
                pageAnimation.onTouchEvent(event);
                return true;
        }
    }

    public final void onTap(float x, float y) {
        int w = getWidth();
        int h = getHeight();
        // With w 900 and h 1500, a tap at (450, 750) opens the menu. A tap at (200, 100) turns
        // back, and one at (450, 100) turns forward, since only the centre cell of the grid opens
        // the menu.
        if (x > w / 3f && x < w * 2 / 3f && y > h / 3f && y < h * 2 / 3f) {
            activity.showMenu();
        } else {
            startPageAnim(x < w / 3f ? BaseAnimation.Direction.PREV : BaseAnimation.Direction.NEXT);
        }
    }

    public enum SelectMode {
        Normal, PressSelectText
    }

    /**
     * What the screen hears from the page view.
     */
    public interface ContentPageListener {
    }
}
