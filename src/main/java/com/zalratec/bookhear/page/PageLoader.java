/*
 * Runs a paged text reader that keeps three chapter slots (previous, current, next) around a
 * reading position of chapter index and page index, and draws pages from them into bitmaps.
 * Chapters load on an RxJava IO thread and come back on the Android main thread through
 * onChapterLoaded, which puts each result into the slot that matches its index. Moving through the
 * book (turnPage, movePage, seekTo) rotates or empties the slots and then starts loads for the
 * empty ones. A page is drawn by drawPage, which calls drawPageBackground (background, header,
 * footer) and then drawPageContent (title and body lines plus per-character boxes). Layout values
 * come from ReadStyle in a fixed order: initSettings, then initPaints, then onSizeChanged;
 * progress goes to the shared app state, the bookshelf and counters on the host activity.
 */
package com.zalratec.bookhear.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import ads.InterstitialAdManager;
import ads.NativeAdLoadListener;
import app.store.Analytics;
import app.bitmap.BookShelf;
import app.bitmap.ImageInfo;
import app.bitmap.PageLoadEmitter;
import app.bitmap.ReadStyle;
import app.bitmap.ShowChar;
import app.bitmap.ShowLine;
import app.bitmap.TextFormatter;
import app.bitmap.TextPage;
import app.player.AppState;
import app.player.ArraysKtBase;
import app.player.PrefsHolder;
import app.player.AppSettings;
import app.time.TimeUtils;
import contract.TingShuPresenter;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.hear.BookChapter;
import com.zalratec.bookhear.page.anima.BaseAnimation;
import com.zalratec.bookhear.page.anima.SlideAnimation;
import com.zalratec.bookhear.page.setting.HalfSetting;
import com.zalratec.bookhear.ui.activity.TingShuActivity;
import com.zalratec.bookhear.utils.AppUtils;
import com.tradplus.ads.open.nativead.TPNative;

import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleObserveOn;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import io.reactivex.Scheduler;
import io.reactivex.SingleObserver;
import io.reactivex.Single;

/**
 * Holds the reading position, the three chapter slots, and every font, spacing and margin value
 * used for drawing. All drawing methods lock this instance, so a bitmap is never drawn from
 * half-updated metrics by two drawing threads at once.
 */
public abstract class PageLoader {
    /**
     * Index of the current chapter in chapterSlots. Slot 0 is the previous chapter and slot 2 the
     * next one, as getPrevSlot and getNextSlot show.
     */
    private static final int CHAPTER_SLOT_CENTER = 1;
    /**
     * Deltas passed to pageView.scrollBy and pageView.preparePage: +1 asks for the page after the
     * current one and -1 for the page before. notifyPageAvailability passes 0 for the current
     * page.
     */
    private static final int SCROLL_DELTA_FORWARD = 1;
    private static final int SCROLL_DELTA_BACKWARD = -1;

    /**
     * Heights in px of the header and footer bands. onSizeChanged sets them from the tip paddings
     * plus 16dp, and the title and footer baselines are centred inside them.
     */
    public int topOffset, bottomOffset;
    /**
     * Pixel font sizes set by computeTextMetrics. The title is one spaceUnit (1sp) larger than the
     * body, and the tip text is one spaceUnit smaller.
     */
    public int titleFontSize, bodyFontSize, tipFontSize;
    /**
     * Extra pixel spacing added to the font size to give the line heights in initPaints. The
     * paragraph values are also scaled by settings.graphSpacing.
     */
    public int bodyLineSpacing, titleLineSpacing, bodyParagraphSpacing, chapterEndSpacing;
    /**
     * Vertical advance per drawn line. lineHeight follows a body line that wraps,
     * paragraphLineHeight follows a body line ending in "\n", titleLineHeight follows each title
     * line except the last, and lastLineHeight follows the last title line.
     */
    public int lineHeight, paragraphLineHeight, titleLineHeight, lastLineHeight;
    /**
     * Header and footer geometry from onSizeChanged. The baselines are y values, contentLeft and
     * contentRight are x limits for the header and footer text, and titleMaxWidth is the width a
     * header title is ellipsized to.
     */
    public float titleBaseline, footerBaseline, rightPadding, contentLeft, contentRight, titleMaxWidth;

    public boolean isFullScreen;
    public boolean hasTitleSuffix;

    /**
     * Number of characters in the current chapter before the first visible line.
     * updateChapterDisplay sets it from the chapter's page length list and, in scroll mode, from
     * the lines already scrolled past.
     */
    public int charCountBeforePage;

    public TextPaint smallTextPaint;
    public TextPaint chapterTitlePaint;
    public TextPaint timePaint;
    public TextPaint titlePaint;
    public TextPaint auxBodyPaint;
    public TextPaint bodyPaint;
    public TextPaint tipPaint;

    /**
     * Indentation drawn in front of indented lines by drawJustifiedLine. It holds settings.indent
     * copies of TextFormatter.indent(" ").
     */
    public String indentText;

    /**
     * Stays false until openPosition runs. While it is false, seekTo shows a LOADING placeholder
     * instead of loading, turnPage does nothing, and the header shows no chapter title.
     */
    public boolean isBookReady;

    public BaseAnimation.Mode pageMode;

    public int contentWidth, contentHeight, viewWidth, viewHeight;
    public int contentTopOffset, contentBottomOffset, paddingLeft, paddingRight, firstLineTop;

    /**
     * Always holds exactly three slots. Moving between chapters only swaps their order and nulls
     * one end, so a slot object moves with its chapter.
     */
    public List<ChapterSlot> chapterSlots = new ArrayList<>();
    public float pageScrollY = 0.0F;
    public ReadStyle settings = ReadStyle.getInstance();

    /**
     * In scroll mode, the number of lines of the current page already scrolled past. Every reader
     * clamps it to 0 .. lineCount-1 before use, and resetScrollState sets it back to 0.
     */
    public int scrollLineOffset;
    public boolean isSkipNextRedraw;
    /**
     * Time of the last automatic page flip, used by autoNextPage to ignore calls that come within
     * 300 ms of each other.
     */
    public long lastFlipTime;
    /**
     * Counts the deliveries of the current chapter that had pages. Only the first delivery, while
     * the count is 0, restores the saved listening position. resetState sets it back to 0 before a
     * new book is opened.
     */
    public int initLoadCount;

    public ContentPage pageView;
    public HearBook book;
    public PageCallback host;
    public Context context;

    public int chapterIndex;
    public int pageIndex;

    /**
     * Collects the subscription of every chapter load in onSubscribe. stopLoading clears it, which
     * disposes those subscriptions, so results still in flight never reach onChapterLoaded.
     */
    public io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * One sp in px. computeTextMetrics uses it for the title and tip size steps, and onSizeChanged
     * uses it for firstLineTop.
     */
    public int spaceUnit;

    /**
     * The order of steps matters here. spaceUnit must be set before initSettings, because
     * computeTextMetrics reads it. initSettings must run before initPaints, because the paints
     * take the font sizes that computeTextMetrics produces.
     */
    public PageLoader(ContentPage pageView, HearBook book, PageCallback host) {
        scrollLineOffset = 0;
        isSkipNextRedraw = false;
        lastFlipTime = 0L;
        initLoadCount = 0;
        this.pageView = pageView;
        this.book = book;
        this.host = host;

        // Creates the previous, current and next slots, all empty; chapters are filled in later by
        // seekTo and the load callbacks.
        for (int i = 0; i < 3; i++) {
            chapterSlots.add(new ChapterSlot());
        }

        context = pageView.getContext();
        // Starts at the chapter and page stored on the book. Nothing is loaded until onSizeChanged
        // or openPosition calls seekTo.
        chapterIndex = book.getCurrChar();
        pageIndex = book.getCurrPage();
        book.getHearPos();

        disposables = new io.reactivex.disposables.CompositeDisposable();
        spaceUnit = AppUtils.spToPx(1);
        initSettings();
        initPaints();
    }

    /**
     * 章节加载完成后的处理，根据章节索引判断是上一章、当前章还是下一章
     */
    public static void onChapterLoaded(PageLoader receiver, TxtChapter txtChapter) {
        // Places a loaded chapter by comparing its index with chapterIndex at the time it is
        // delivered, not when the load started. A result that is no longer next to the position,
        // because the reader moved on meanwhile, matches no branch and is dropped. For example,
        // with current 5, index 4 goes to the previous slot, 5 to the current slot and 6 to the
        // next slot.
        int loadedIndex = txtChapter.index;
        int current = receiver.chapterIndex;
        if (loadedIndex == current - 1) {//读取到上一章了
            receiver.getPrevSlot().chapter = txtChapter;
            if (receiver.pageMode == BaseAnimation.Mode.SCROLL) {
                receiver.pageView.scrollBy(SCROLL_DELTA_BACKWARD);
            } else {
                receiver.pageView.preparePage(SCROLL_DELTA_BACKWARD);
            }
        } else if (loadedIndex == current) {//读取到本章了
            receiver.getCurrentSlot().chapter = txtChapter;
            // Laid out in fewer pages (a smaller font), the chapter shows its last page.
            if (txtChapter.getPageCount() > 0) receiver.pageIndex = Math.min(receiver.pageIndex, txtChapter.getPageCount() - 1);
            // Repaints first, then updates the title and panels, then calls turnPage with NONE.
            // NONE moves no page, but it still sets the content description and copies the
            // position into the book and the host activity.
            receiver.refreshPage();
            receiver.updateChapterDisplay();
            receiver.turnPage(BaseAnimation.Direction.NONE);
            // The listening position is restored only once per book, on the first delivery of a
            // current chapter that has at least one page. Later deliveries only increase the
            // counter.
            if (receiver.getCurrentSlot().chapter.getPageCount() != 0) {
                int initLoadCount = receiver.initLoadCount;
                if (initLoadCount == 0) {
                    receiver.initLoadCount = initLoadCount + 1;
                    // A shelf copy of the book holds the saved listening position (hearPos, a
                    // character offset) and the saved chapter, and it takes precedence over the
                    // live playback state.
                    HearBook unshelved = BookShelf.findOnShelf(receiver.book);
                    int target = 0;
                    if (unshelved != null) {
                        int hearPos = unshelved.hearPos;
                        int currentPos = 0;
                        int pageIdx = 0;
                        // 按听书位置找到所在页，并算出该页开始前的字数
                        while (pageIdx < receiver.getCurrentSlot().chapter.getPageCount()) {
                            // Walks page lengths until the running total passes hearPos. For
                            // example, with pages of 100, 120 and 80 chars and hearPos 150, the
                            // totals are 100 and then 220; 220 > 150 gives page 1, and the offset
                            // is 220 - 120 = 100, the start of page 1. When hearPos is 0 the
                            // result is page 0 with offset 0.
                            if (currentPos <= hearPos) {
                                if (receiver.getCurrentSlot().chapter.getPage(pageIdx) != null) {
                                    currentPos += receiver.getCurrentSlot().chapter.getPage(pageIdx).charCount();
                                }
                                // When the last page is reached without passing hearPos, that page
                                // is chosen and the offset becomes hearPos itself. For example,
                                // with hearPos 500 and 300 chars in the chapter, the result is
                                // page 2 with offset 500.
                                if (pageIdx == receiver.getCurrentSlot().chapter.getPageCount() - 1) {
                                    receiver.pageIndex = pageIdx;
                                    currentPos = hearPos;
                                }
                                pageIdx++;
                            } else {
                                receiver.pageIndex = pageIdx - 1;
                                currentPos -= receiver.getCurrentSlot().chapter.getPage(receiver.pageIndex).charCount();
                                break;
                            }
                        }
                        target = currentPos;
                        HearBook book = receiver.book;
                        // Writes the restored page and the page-start offset back onto the open
                        // book, and takes the chapter from the shelf copy.
                        int currPage = book.currPage = receiver.pageIndex;
                        book.hearPos = target;
                        book.currChar = unshelved.currChar;
                        // seekTo empties all three slots and loads again from the shelf chapter.
                        // Because initLoadCount is already 1, that second delivery does not
                        // restore the position a second time.
                        receiver.seekTo(receiver.chapterIndex = unshelved.currChar, currPage);
                    } else {
                        // A book that is not on the shelf is restored only when the playback state
                        // holds a book with the same _id. In that case the book's own hearPos and
                        // currChar are used.
                        AppState.Companion companion = AppState.Companion;
                        if (companion.getInstance().loadCurrentBean() != null
                                && companion.getInstance().loadCurrentBean().getBook()._id.equals(receiver.book._id)) {
                            //刚刚听书的这一页
                            int hearPos = receiver.book.hearPos;
                            receiver.getCurrentSlot().chapter.getPageCount();
                            int currentPos = 0;
                            int pageIdx = 0;
                            while (pageIdx < receiver.getCurrentSlot().chapter.getPageCount()) {
                                if (currentPos <= hearPos) {
                                    if (receiver.getCurrentSlot().chapter.getPage(pageIdx) != null) {
                                        currentPos += receiver.getCurrentSlot().chapter.getPage(pageIdx).charCount();
                                    }
                                    if (pageIdx == receiver.getCurrentSlot().chapter.getPageCount() - 1) {
                                        receiver.pageIndex = pageIdx;
                                        currentPos = hearPos;
                                    }
                                    pageIdx++;
                                } else {
                                    receiver.pageIndex = pageIdx - 1;
                                    currentPos -= receiver.getCurrentSlot().chapter.getPage(receiver.pageIndex).charCount();
                                    break;
                                }
                            }
                            target = currentPos;
                            HearBook book = receiver.book;
                            int currPage = book.currPage = receiver.pageIndex;
                            book.hearPos = target;
                            receiver.seekTo(receiver.chapterIndex = book.currChar, currPage);
                        }
                    }
                    // Saves progress even when no restore branch ran. Then the target offset is 0
                    // and the page is whatever pageIndex already was.
                    AppState.Companion.getInstance().saveProgress(receiver.book._id, receiver.chapterIndex, receiver.pageIndex, target);
                } else {
                    receiver.initLoadCount = initLoadCount + 1;
                }
            }
        } else if (loadedIndex == current + 1) {
            receiver.getNextSlot().chapter = txtChapter;
            if (receiver.pageMode == BaseAnimation.Mode.SCROLL) {
                receiver.pageView.scrollBy(SCROLL_DELTA_FORWARD);
            } else {
                receiver.pageView.preparePage(SCROLL_DELTA_FORWARD);
            }
        }
    }

    /**
     * Line strings keep their trailing "\n" as a paragraph marker, which needsJustify,
     * computePageHeight and drawPageContent test for. The marker is removed only for the text
     * handed to drawText.
     */
    public final String removeNewlines(String str) {
        if (str.contains("\n")) {
            return str.replaceAll("\n", "");
        }
        return str;
    }

    /**
     * 重置滚动模式状态
     */
    public void resetScrollState() {
        // Scroll offsets go back to the top of the page. refreshPage calls this in scroll mode,
        // and seekTo calls it after starting a load.
        pageScrollY = 0;
        scrollLineOffset = 0;
        isSkipNextRedraw = false;
    }

    /**
     * The saved offset is the sum of the char counts of the pages before pageIndex. For example,
     * pages of 100 and 120 with pageIndex 2 save 220. The current slot must hold a chapter; a
     * chapter with no pages saves nothing.
     */
    public final void saveReadingProgress() {
        if (getCurrentSlot().chapter.getPageCount() == 0) return;

        int charOffset = 0;
        for (int i = 0; i < getCurrentSlot().chapter.getPageCount() && pageIndex != i; i++) {
            charOffset += getCurrentSlot().chapter.getPage(i).charCount();
        }
        AppState.Companion.getInstance().saveProgress(book._id, chapterIndex, pageIndex, charOffset);
    }

    /**
     * 计算文字相关的度量值
     */
    public final void computeTextMetrics() {
        // setup font size and space metrics for the book
        bodyFontSize = AppUtils.spToPx(settings.textSize);
        // Example: a body font of 48 px and a spaceUnit of 3 px give a 51 px title and a 45 px tip
        // font. With lineSpacing 1.0 and graphSpacing 2.0, body line spacing is 24, title spacing
        // 25 (the int cast truncates 25.5), body paragraph spacing 48 and chapter-end spacing 51.
        titleFontSize = bodyFontSize + spaceUnit;
        tipFontSize = bodyFontSize - spaceUnit;
        bodyLineSpacing = (int) ((bodyFontSize * settings.lineSpacing) / 2.0f);
        titleLineSpacing = (int) ((titleFontSize * settings.lineSpacing) / 2.0f);
        bodyParagraphSpacing = (int) ((bodyFontSize * settings.lineSpacing * settings.graphSpacing) / 2.0f);
        chapterEndSpacing = (int) ((titleFontSize * settings.lineSpacing * settings.graphSpacing) / 2.0f);
    }

    /**
     * Moves to a chapter and page and empties all three slots, so anything already loaded is
     * fetched again. If the view is not ready yet, only the indices change; onSizeChanged and
     * reloadSettings call this again later.
     */
    public void seekTo(int chapterId, int pageIndex) {
        int realSize = this.book.realSize;
        this.chapterIndex = chapterId;
        this.pageIndex = pageIndex;
        getPrevSlot().chapter = null;
        getCurrentSlot().chapter = null;
        getNextSlot().chapter = null;
        this.pageIndex = pageIndex;
        if (pageView.isViewReady) {
            if (getCurrentSlot().chapter == null) {
                getCurrentSlot().chapter = new TxtChapter(chapterIndex);
                refreshPage();
            } else {
                if (getCurrentSlot().chapter.status == TxtChapter.Status.FINISH) {
                    refreshPage();
                    pageView.invalidate();
                    turnPage(BaseAnimation.Direction.NONE);
                    return;
                }
            }
            // Before openPosition, the page shows a LOADING placeholder. With an empty chapter
            // list it shows CATEGORY_EMPTY. Otherwise the current chapter and its two neighbours
            // are loaded and the scroll state is reset.
            if (!isBookReady) {
                getCurrentSlot().chapter.setStatus(TxtChapter.Status.LOADING);
                refreshPage();
                pageView.invalidate();
            } else {
                if (((TingShuActivity) host).getChapterList().isEmpty()) {
                    getCurrentSlot().chapter.setStatus(TxtChapter.Status.CATEGORY_EMPTY);
                    refreshPage();
                    pageView.invalidate();
                } else {
                    loadCurrentChapter();
                    resetScrollState();
                }
            }
        }
    }

    /**
     * Opens the book at the given chapter and page: from now on chapters are loaded.
     */
    public void openPosition(int chapterId, int pageIndex) {
        // isBookReady must be set before seekTo, or seekTo would only show the loading
        // placeholder.
        isBookReady = true;
        seekTo(chapterId, pageIndex);
    }

    /**
     * Stops the chapter loads on their way, so their results are not shown.
     */
    public void stopLoading() {
        disposables.clear();
    }

    /**
     * Forgets the open book before another one is loaded: running loads stop, the chapters held
     * are dropped, and the first load looks for the listening position again.
     */
    public void resetState() {
        // Setting initLoadCount back to 0 makes the next delivery of a current chapter restore the
        // listening position again.
        stopLoading();
        for (ChapterSlot slot : chapterSlots) {
            slot.chapter = null;
        }
        resetScrollState();
        initLoadCount = 0;
    }

    /**
     * 自动翻到下一页，300ms 内的重复调用被忽略
     */
    public void autoNextPage() {
        // Debounces calls. For example, calls at t=1000 and t=1200 ms flip only once, because 200
        // ≤ 300; a later call at t=1350 flips again. A slide animation is started on the animation
        // itself; any other mode goes through the view.
        if (System.currentTimeMillis() - lastFlipTime > 300L) {
            ContentPage pageView = this.pageView;
            BaseAnimation animation = pageView.pageAnimation;
            if (animation instanceof SlideAnimation) {
                ((SlideAnimation) animation).startAnim(BaseAnimation.Direction.NEXT);
            } else {
                pageView.startPageAnim(BaseAnimation.Direction.NEXT);
            }
            lastFlipTime = System.currentTimeMillis();
        }
    }

    /**
     * Direction 1 goes forward and -1 goes back; any other value changes nothing and saves
     * nothing. Forward from the last page rotates [prev, cur, next] into [cur, next, prev] with
     * two swaps and empties the new slot 2. If the new current slot is empty, it loads the current
     * chapter and both neighbours; otherwise it loads only the new next chapter.
     */
    public final void movePage(int direction) {
        if (direction != -1) {
            if (direction == 1) {
                if (pageIndex < getCurrentSlot().chapter.getPageCount() - 1) {
                    pageIndex++;
                } else {
                    int current = chapterIndex;
                    // On the last chapter of the book, the position stays on the last page, but
                    // progress is still saved.
                    if (current < book.realSize - 1) {
                        chapterIndex = current + 1;
                        Collections.swap(chapterSlots, 0, 1);
                        Collections.swap(chapterSlots, 1, 2);
                        getNextSlot().chapter = null;
                        pageIndex = 0;
                        if (getCurrentSlot().chapter == null) {
                            getCurrentSlot().chapter = new TxtChapter(chapterIndex);
                            loadCurrentChapter();
                        } else {
                            loadNextChapter();
                        }
                    }
                }
                saveReadingProgress();
            }
        } else {
            // Back from page 0 rotates [prev, cur, next] into [next, prev, cur] and empties slot
            // 0. The new current chapter opens on its last page, or on page 0 when it has no pages
            // or had to be created fresh.
            int currentPage = pageIndex;
            if (currentPage > 0) {
                pageIndex = currentPage - 1;
            } else {
                int current = chapterIndex;
                if (current > 0) {
                    chapterIndex = current - 1;
                    Collections.swap(chapterSlots, 2, 1);
                    Collections.swap(chapterSlots, 1, 0);
                    getPrevSlot().chapter = null;
                    if (getCurrentSlot().chapter == null) {
                        getCurrentSlot().chapter = new TxtChapter(chapterIndex);
                        pageIndex = 0;
                        loadCurrentChapter();
                    } else {
                        pageIndex = Math.max(0, getCurrentSlot().chapter.getPageCount() - 1);
                        loadPreviousChapter();
                    }
                }
            }
            saveReadingProgress();
        }
    }

    /**
     * Only applies in the paged modes. It prepares the current page, then the previous page if
     * there is one in this chapter or an earlier chapter, then the next page under the same rule.
     * For example, page 0 of chapter 0 prepares no previous page.
     */
    public final void notifyPageAvailability() {
        if (pageMode != BaseAnimation.Mode.SCROLL && getCurrentSlot().chapter != null) {
            pageView.preparePage(0);
            if (pageIndex > 0 || getCurrentSlot().chapter.index > 0) {
                pageView.preparePage(SCROLL_DELTA_BACKWARD);
            }
            if (pageIndex < getCurrentSlot().chapter.getPageCount() - 1
                    || getCurrentSlot().chapter.index < book.realSize - 1) {
                pageView.preparePage(SCROLL_DELTA_FORWARD);
            }
        }
    }

    /**
     * True before openPosition, or while the current chapter has the CHANGE_SOURCE status.
     */
    public final boolean isWaitingForSource() {
        return !isBookReady || getChapterStatus() == TxtChapter.Status.CHANGE_SOURCE;
    }

    /**
     * Updates the chapter name, the title bar, charCountBeforePage and the mid-reading panel. It
     * does nothing unless the host presenter has chapters and chapterIndex is within that list.
     */
    public final void updateChapterDisplay() {
        PageCallback callback = host;
        if (callback != null) {
            int chapterIndex = this.chapterIndex;
            TingShuActivity activity = (TingShuActivity) callback;
            TingShuPresenter presenter = (TingShuPresenter) activity.presenter;
            if (!presenter.getChapters().isEmpty() && chapterIndex < presenter.getChapters().size()) {
                HearBook currentBook = presenter.getBook();
                if (currentBook != null) {
                    PageLoader loader = activity.pageLoader;
                    if (loader.getCurrentSlot().chapter != null && loader.getCurrentSlot().chapter.getPageCount() != 0) {
                        TextPage currentPage = loader.getCurrentSlot().chapter.getPage(loader.pageIndex);
                        int totalLines = currentPage.lineCount();
                        int startLine;
                        if (loader.pageMode == BaseAnimation.Mode.SCROLL) {
                            startLine = Math.min(Math.max(0, loader.scrollLineOffset), totalLines - 1);
                        } else {
                            startLine = 0;
                        }
                        for (; startLine < totalLines; startLine++) {
                            if (startLine > 0) {
                                currentPage.getLine(startLine);
                            }
                        }
                        int pageLength;
                        // Takes the txtPageLengthList entry at pageIndex-1 as the count of chars
                        // before the page. It uses -1 when that entry does not exist and 0 on the
                        // first page.
                        if (loader.pageIndex > 0) {
                            TxtChapter chapter = loader.getCurrentSlot().chapter;
                            int previousPage = loader.pageIndex - 1;
                            if (previousPage >= 0 && previousPage < chapter.txtPageLengthList.size()) {
                                pageLength = ((Number) chapter.txtPageLengthList.get(previousPage)).intValue();
                            } else {
                                pageLength = -1;
                            }
                        } else {
                            pageLength = 0;
                        }
                        loader.charCountBeforePage = pageLength;
                        // For example, an entry of 350 with scrollLineOffset 2, whose first two
                        // lines are 20 and 18 chars long, gives 388. The clamp to lineCount-1
                        // means the last line of a page is never counted.
                        if (loader.pageMode == BaseAnimation.Mode.SCROLL) {
                            // 滚动模式下加上本页已滚过的行的字数
                            int line = 0;
                            while (true) {
                                int scrolledLines = Math.min(Math.max(0, loader.scrollLineOffset),
                                        loader.getCurrentSlot().chapter.getPage(loader.pageIndex).lineCount() - 1);
                                if (line >= scrolledLines) {
                                    break;
                                }
                                int before = loader.charCountBeforePage;
                                loader.charCountBeforePage = loader.getCurrentSlot().chapter.getPage(loader.pageIndex).getLine(line).length() + before;
                                line++;
                            }
                        }
                    }
                    // Logs a chapter-view event whenever the host's pageOffset differs from
                    // chapterIndex.
                    if (activity.pageOffset != chapterIndex) {
                        Analytics.logEvent("read_cp_show", "ts_id", currentBook._id, "ts_name", currentBook.xsName);
                    }
                    currentBook.setCurrChaName(((BookChapter) presenter.getChapters().get(chapterIndex)).getDurChapterName());
                    activity.tvTitle.setText(currentBook.xsName);
                    // The mid-reading panel appears when the user is not ad-free, after the first
                    // page change, once pageOffset reaches serverPageSize. Resetting pageOffset to
                    // 0 starts the count again. turnPage loads the panel's native ad one page
                    // earlier, at serverPageSize-1.
                    if (!AppState.Companion.getInstance().adFree && activity.initialLoad
                            && activity.pageOffset >= activity.serverPageSize) {
                        activity.hideMenu();
                        HalfSetting halfSetting = activity.halfSetting;
                        int wordColor = activity.readerConfig.wordColor;
                        halfSetting.subtitleView.setTextColor(wordColor);
                        halfSetting.titleView.setTextColor(wordColor);
                        halfSetting.continueButton.setTextColor(wordColor);
                        HearBook shownBook = presenter.getBook();
                        if (shownBook != null) {
                            Analytics.logEvent("read_mid_show");
                            activity.halfSetting.setVisibility(View.VISIBLE);
                            activity.halfSetting.getItemNative().getVisibility();
                            ReadStyle readStyle = activity.readerConfig;
                            // The panel takes the background of the current reading style at the
                            // style's image width, and text colours that match the reader's word
                            // colour.
                            ImageInfo bgInfo = readStyle.buildStyle(readStyle.styleIndex, activity);
                            activity.halfSetting.setBg(activity.readerConfig.createBackground(activity, false, bgInfo.width));
                            // splitTime returns parts of today's reading time; the first two parts
                            // are joined and put into the panel subtitle.
                            String[] readTime = TimeUtils.splitTime(AppSettings.getTodayRead());
                            HalfSetting shownSetting = activity.halfSetting;
                            String currChaName = shownBook.getCurrChaName();
                            String timeText = String.format(activity.getString(R.string.WROJ), readTime[0] + readTime[1]);
                            shownSetting.titleView.setText(currChaName);
                            shownSetting.subtitleView.setText(timeText);
                            activity.pageOffset = 0;
                        }
                    }
                }
            }
        }
    }

    public ChapterSlot getCurrentSlot() {
        return chapterSlots.get(CHAPTER_SLOT_CENTER);
    }

    /**
     * Draws the background of a full page. The monitor of this instance is re-entrant, so calls
     * from drawPage, which already holds it, do not block.
     */
    public final void drawPageBackground(Bitmap bitmap, TxtChapter chapter, TextPage textPage) {
        synchronized (this) {
            Canvas canvas = new Canvas(bitmap);
            ReadStyle settings = this.settings;
            // The background bitmap is drawn, stretched to the page size, only when
            // useColorBackground is false and the bitmap exists and has not been recycled. Every
            // other case fills with the background color.
            if (!settings.useColorBackground) {
                Bitmap background = settings.backgroundImage;
                if (background != null && !background.isRecycled()) {
                    Rect dst = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    canvas.drawBitmap(this.settings.backgroundImage.copy(Bitmap.Config.ARGB_8888, true), null, dst, null);
                } else {
                    canvas.drawColor(this.settings.backgroundColor);
                }
            } else {
                canvas.drawColor(this.settings.backgroundColor);
            }
            drawHeaderFooter(canvas, chapter, textPage);
        }
    }

    /**
     * Draws the header (chapter title, page number, time, optional separator) and the footer
     * percentage onto the canvas.
     */
    @SuppressLint("DefaultLocale")
    public final void drawHeaderFooter(Canvas canvas, TxtChapter chapter, TextPage textPage) {
        synchronized (this) {
            if (canvas == null) {
                return;
            }
            if (!((TingShuActivity) host).getChapterList().isEmpty()
                    && chapter.index < ((TingShuActivity) host).getChapterList().size()) {
                // The chapter name is passed through convertToSimplified. It becomes an empty
                // string when the chapter index is not below book.realSize.
                String chapterName = ArraysKtBase.convertToSimplified(book.realSize > chapter.index
                        ? ((BookChapter) ((TingShuActivity) host).getChapterList().get(chapter.index)).getDurChapterName() : "");
                if (getChapterStatus() != TxtChapter.Status.FINISH) {
                    if (isBookReady) {
                        canvas.drawText(removeNewlines(TextUtils.ellipsize(chapterName, chapterTitlePaint, titleMaxWidth, TextUtils.TruncateAt.END).toString()),
                                contentLeft, titleBaseline, chapterTitlePaint);
                    }
                } else {
                    // Only a finished chapter shows the page number, such as "3/12" for page index
                    // 2 of 12, drawn 10dp to the left of contentRight.
                    float pageNumberWidth;
                    if (textPage != null) {
                        String pageNumberRight = textPage.pageIndex + 1 + "/" + chapter.getPageCount();
                        pageNumberWidth = chapterTitlePaint.measureText(pageNumberRight);
                        canvas.drawText(pageNumberRight, contentRight - pageNumberWidth - AppUtils.dpToPxInt(10), titleBaseline, chapterTitlePaint);
                    } else {
                        pageNumberWidth = 0.0f;
                    }

                    // This step reassigns titleMaxWidth to the full view width, so later headers
                    // of unfinished chapters ellipsize to that width. For example, with a view
                    // width of 1080, a page-number width of 60 and 20dp = 60 px, the title gets
                    // 960 px, starting 20dp from the left.
                    float displayWidth = viewWidth - 0.0f;
                    titleMaxWidth = displayWidth;
                    float displayWidth2 = hasTitleSuffix ? displayWidth - chapterTitlePaint.measureText("") - rightPadding : displayWidth;
                    float contentTitleWidth = displayWidth2 - pageNumberWidth - AppUtils.dpToPxInt(20);
                    canvas.drawText(removeNewlines(TextUtils.ellipsize(chapterName, chapterTitlePaint, contentTitleWidth, TextUtils.TruncateAt.END).toString()),
                            0.0f + AppUtils.dpToPxInt(20), titleBaseline, chapterTitlePaint);
                    // 时间
                    String timePattern = TimeUtils.TIME_PATTERN;
                    // The time is formatted with the pattern "ahh:mm" (an AM/PM marker, then the
                    // 12-hour hour and the minutes) in the default locale. It is drawn 14dp from
                    // the left on the footer baseline.
                    String timeStr = new SimpleDateFormat("ahh:mm").format(new Date(System.currentTimeMillis()));
                    int timeRightMargin = AppUtils.dpToPxInt(14);
                    timePaint.measureText(timeStr);
                    canvas.drawText(timeStr, (float) timeRightMargin, this.footerBaseline, timePaint);
                }
                // The separator is a 2 px bar just above topOffset, from contentLeft to
                // contentRight, drawn with the header title paint.
                if (settings.lineSeparator) {
                    float lineTop = this.topOffset - 2;
                    float lineHeight = 2.0f;
                    canvas.drawRect(this.contentLeft, lineTop, this.contentRight, lineTop + lineHeight, chapterTitlePaint);
                }
            }

            // 百分比
            DecimalFormat df = new DecimalFormat("0.00");
            // Percentage of the book's chapters read, including the current one. For example,
            // index 4 of 200 chapters gives "2.50%". Unfinished chapters draw an empty string, and
            // this part runs even when the chapter list is empty.
            String percent = df.format((float) (chapter.index + 1) / this.book.realSize * 100.0f);
            if (chapter.status != TxtChapter.Status.FINISH) {
                percent = "";
            } else {
                percent = percent + "%";
            }
            canvas.drawText(percent, this.contentRight - timePaint.measureText(percent), this.footerBaseline, this.timePaint);
        }
    }

    /**
     * In scroll mode the bitmap is erased to transparent first. An unfinished chapter shows only
     * its status message. Otherwise the page's first p.index lines are title lines, drawn centred
     * with titlePaint; the rest are body lines. Each character also gets a box, numbered from 1
     * across the whole page.
     */
    public final synchronized void drawPageContent(Bitmap b, TxtChapter c, TextPage p) {
        if (b == null) {
            return;
        }
        Canvas canvas = new Canvas(b);
        if (this.pageMode == BaseAnimation.Mode.SCROLL) {
            b.eraseColor(0);
        }
        Paint.FontMetrics titleFontMetrics = this.titlePaint.getFontMetrics();
        Paint.FontMetrics bodyFontMetrics = this.bodyPaint.getFontMetrics();
        if (c.status != TxtChapter.Status.FINISH) {
            drawLoadingMessage(canvas, getStatusMessage(c), 0.0f);
            return;
        }
        // Baseline of the first line: ascent is negative, so subtracting it moves the baseline
        // down by the text height. Paged modes also add the top content offset, plus the status
        // bar height when the status bar setting is off.
        float contentTopY = this.firstLineTop - bodyFontMetrics.ascent;
        if (this.pageMode != BaseAnimation.Mode.SCROLL) {
            contentTopY += (float) (this.settings.showStatusBar ? this.contentTopOffset : this.pageView.getStatusBarHeight() + this.contentTopOffset);
        }
        int glyphIndex = 0;
        for (int j = 0; j < p.index; j++) {
            String line = p.getLine(j);
            this.titlePaint.setColor(this.settings.wordColor);
            canvas.drawText(removeNewlines(line), this.viewWidth / 2.0f, contentTopY, this.titlePaint);
            // Title character boxes start at the view's centre x and run to the right by each
            // char's stored width. Each box spans the title text height and ends at baseline plus
            // descent.
            float startX = this.viewWidth / 2;
            float ty = this.titlePaint.getFontMetrics().descent + contentTopY;
            float textHeight = Math.abs(titleFontMetrics.ascent) + Math.abs(titleFontMetrics.descent);
            List<ShowLine> lineList = p.richLines;
            if (lineList != null) {
                // 记录每个字的四角坐标，供选中文字使用
                for (ShowChar showChar : lineList.get(j).chars) {
                    float endX = showChar.charWidth + startX;
                    Point tl = new Point();
                    showChar.topLeft = tl;
                    tl.x = (int) startX;
                    tl.y = (int) (ty - textHeight);
                    Point bl = new Point();
                    showChar.bottomLeft = bl;
                    bl.x = tl.x;
                    bl.y = (int) ty;
                    Point tr = new Point();
                    showChar.topRight = tr;
                    tr.x = (int) endX;
                    tr.y = tl.y;
                    Point br = new Point();
                    showChar.bottomRight = br;
                    br.x = tr.x;
                    br.y = bl.y;
                    glyphIndex += 1;
                    showChar.Index = glyphIndex;
                    startX = endX;
                }
            }
            // The last title line is followed by lastLineHeight, which separates the title from
            // the body; the other title lines are followed by titleLineHeight.
            contentTopY += (float) (j == p.index - 1 ? this.lastLineHeight : this.titleLineHeight);
        }
        if (p.lines.isEmpty()) {
            return;
        }
        for (int i2 = p.index; i2 < p.lineCount(); i2++) {
            String containerString = p.getLine(i2);
            this.bodyPaint.setColor(this.settings.wordColor);
            // A StaticLayout at contentWidth measures how wide the first visual line of this text
            // would be; drawJustifiedLine spreads the leftover width between the characters.
            Layout layout = new StaticLayout(containerString, this.bodyPaint, this.contentWidth, Layout.Alignment.ALIGN_NORMAL, 0.0f, 0.0f, false);
            float rectangleWidth = StaticLayout.getDesiredWidth(containerString, layout.getLineStart(0), layout.getLineEnd(0), this.bodyPaint);
            // Lines that end a paragraph (trailing "\n") and empty lines are drawn left-aligned at
            // paddingLeft; all other lines are justified. drawJustifiedLine also replaces this row
            // of richLines, so the box loop below reads the widths it just stored.
            if (needsJustify(containerString)) {
                drawJustifiedLine(canvas, containerString, rectangleWidth, this.bodyPaint, contentTopY, i2, p.richLines);
            } else {
                canvas.drawText(removeNewlines(containerString), this.paddingLeft, contentTopY, this.bodyPaint);
            }
            float startX2 = this.paddingLeft;
            // Boxes of indented lines start after the width of the two-character indent that
            // drawJustifiedLine drew separately.
            if (startsWithIndent(containerString)) {
                startX2 += StaticLayout.getDesiredWidth(TextFormatter.indent("  "), this.bodyPaint);
            }
            float ty2 = this.bodyPaint.getFontMetrics().descent + contentTopY;
            float textBoundsX = Math.abs(bodyFontMetrics.ascent) + Math.abs(bodyFontMetrics.descent);
            List<ShowLine> lineList2 = p.richLines;
            if (lineList2 != null) {
                for (ShowChar showChar2 : lineList2.get(i2).chars) {
                    float endX2 = showChar2.charWidth + startX2;
                    Point tl2 = new Point();
                    showChar2.topLeft = tl2;
                    tl2.x = (int) startX2;
                    tl2.y = (int) (ty2 - textBoundsX);
                    Point bl2 = new Point();
                    showChar2.bottomLeft = bl2;
                    bl2.x = tl2.x;
                    bl2.y = (int) ty2;
                    Point tr2 = new Point();
                    showChar2.topRight = tr2;
                    tr2.x = (int) endX2;
                    tr2.y = tl2.y;
                    Point br2 = new Point();
                    showChar2.bottomRight = br2;
                    br2.x = tr2.x;
                    br2.y = bl2.y;
                    glyphIndex += 1;
                    showChar2.Index = glyphIndex;
                    startX2 = endX2;
                }
            }
            // The same line advance rule as computePageHeight, which keeps drawn positions and
            // computed heights in step.
            contentTopY += (float) (containerString.endsWith("\n") ? this.paragraphLineHeight : this.lineHeight);
        }
    }

    /**
     * The message is wrapped at contentWidth and each piece is centred horizontally. The block
     * starts a third of the way down the free height, shifted up by f. For example, with a view
     * height of 1800 and 2 lines of 72, it starts at (1800-144)/3 = 552.
     */
    public final void drawLoadingMessage(Canvas canvas, String message, float f) {
        Layout layout = new StaticLayout(message, this.bodyPaint, this.contentWidth, Layout.Alignment.ALIGN_NORMAL, 0.0f, 0.0f, false);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < layout.getLineCount(); i++) {
            lines.add(message.substring(layout.getLineStart(i), layout.getLineEnd(i)));
        }
        float size = (this.viewHeight - lines.size() * this.lineHeight) / 3.0f - f;
        for (String line : lines) {
            canvas.drawText(line, (this.viewWidth - this.bodyPaint.measureText(line)) / 2.0f, size, this.bodyPaint);
            size += (float) this.lineHeight;
        }
    }

    /**
     * direct 0 draws the current page, a negative value the previous page and a positive value the
     * next page. When the needed neighbour chapter is not loaded, or lies past the end of the
     * book, a placeholder ERROR chapter with a message is drawn instead. Exceptions while drawing
     * content are swallowed, so the background and header still show.
     */
    public void drawPage(Bitmap b, int direct) {
        synchronized (this) {
            TextPage p = null;
            if (getCurrentSlot().chapter == null) {
                getCurrentSlot().chapter = new TxtChapter(chapterIndex);
            }
            TxtChapter chapter;
            if (direct == 0) {
                chapter = getCurrentSlot().chapter;
                p = chapter.getPage(pageIndex);
            } else if (direct < 0) {
                if (pageIndex > 0) {
                    chapter = getCurrentSlot().chapter;
                    p = chapter.getPage(pageIndex - 1);
                } else if (getPrevSlot().chapter == null) {
                    chapter = new TxtChapter(chapterIndex + 1);
                    chapter.setStatus(TxtChapter.Status.ERROR);
                    chapter.errorMessage = TingShuApp.getStringById(R.string.SbVOcd);
                } else {
                    chapter = getPrevSlot().chapter;
                    p = chapter.getPage(chapter.getPageCount() - 1);
                }
            } else if (pageIndex + 1 < getCurrentSlot().chapter.getPageCount()) {
                chapter = getCurrentSlot().chapter;
                p = chapter.getPage(pageIndex + 1);
            } else if (chapterIndex + 1 >= this.book.realSize) {
                chapter = new TxtChapter(chapterIndex + 1);
                chapter.setStatus(TxtChapter.Status.ERROR);
                chapter.errorMessage = TingShuApp.getStringById(R.string.qynh5ne);
            } else if (getNextSlot().chapter == null) {
                chapter = new TxtChapter(chapterIndex + 1);
                chapter.setStatus(TxtChapter.Status.ERROR);
                chapter.errorMessage = TingShuApp.getStringById(R.string.SbVOcd);
            } else {
                chapter = getNextSlot().chapter;
                p = chapter.getPage(0);
            }
            if (b != null) {
                drawPageBackground(b, chapter, p);
            }
            try {
                drawPageContent(b, chapter, p);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Draws a body line character by character so it fills the width. f is the caller's measured
     * natural width. For example, with a view width of 1080, paddings of 40 and 40, f = 980 and 21
     * chars after the indent, each of the 20 gaps gets (1000-980)/20 = 1 px. The stored width of
     * each char ends up as its own width plus that gap.
     */
    public final void drawJustifiedLine(Canvas canvas, String str, float f, TextPaint textPaint, float f2, int i, List<ShowLine> list) {
        float startX = (float) this.paddingLeft;
        if (startsWithIndent(str)) {
            canvas.drawText(this.indentText, startX, f2, textPaint);
            startX += StaticLayout.getDesiredWidth(this.indentText, textPaint);
            // Removes the settings.indent indent characters from the text, because indentText has
            // already been drawn in their place.
            str = str.substring(this.settings.indent);
        }
        int length2 = str.length() - 1;
        ShowLine showLine = new ShowLine();
        showLine.chars = new ArrayList<>();
        // 两端对齐时每个字之间额外的间距
        float measureText = (this.viewWidth - (this.paddingLeft + this.paddingRight) - f) / length2;
        for (int i2 = 0; i2 < str.length(); i2++) {
            String substring2 = String.valueOf(str.charAt(i2));
            float width = StaticLayout.getDesiredWidth(substring2, textPaint);
            canvas.drawText(substring2, startX, f2, textPaint);
            ShowChar showChar = new ShowChar();
            showChar.charData = str.charAt(i2);
            if (i2 == 0) {
                showChar.charWidth = measureText / 2.0f + width;
            }
            if (i2 == length2) {
                showChar.charWidth = measureText / 2.0f + width;
            }
            float advance = showChar.charWidth = width + measureText;
            showLine.chars.add(showChar);
            startX += advance;
        }
        // Replaces the page's rich line at row i with the widths of this draw, which
        // drawPageContent then turns into character boxes.
        if (list != null) {
            list.set(i, showLine);
        }
    }

    /**
     * Height of a page's content, computed with the same line advances that drawPageContent uses.
     * For example, 2 title lines with heights 76 and 100 plus 10 body lines of 72 give 76 + 100 +
     * 720 = 896. It returns 0 for a missing, unfinished or empty page. The last page gets
     * paragraphLineHeight*3 + 60 px extra, and a chapter with a single page is at least half of
     * contentHeight.
     */
    public final float computePageHeight(TxtChapter chapter, int pageIndex) {
        float totalHeight;
        if (chapter != null && chapter.status == TxtChapter.Status.FINISH) {
            TextPage page;
            if (pageIndex >= 0 && pageIndex < chapter.getPageCount() && !(page = chapter.getPage(pageIndex)).lines.isEmpty()) {
                int startLine = page.index;
                if (startLine > 0) {
                    totalHeight = (startLine - 1) * this.titleLineHeight + lastLineHeight + 0.0f;
                } else {
                    totalHeight = 0.0f;
                }
                for (; startLine < page.lineCount(); startLine++) {
                    totalHeight += (float) (page.getLine(startLine).endsWith("\n") ? paragraphLineHeight : this.lineHeight);
                }
            } else {
                totalHeight = 0.0f;
            }
            if (chapter.index == 0 && pageIndex == 0) {
                totalHeight += 0.0f;
            }
        } else {
            totalHeight = 0.0f;
        }
        if (totalHeight == 0) {
            return totalHeight;
        }
        int lastPage = chapter.getPageCount() - 1;
        if (pageIndex == lastPage) {
            totalHeight += (float) (paragraphLineHeight * 3 + 60);
        }
        if (lastPage <= 0) {
            int contentHeight = this.contentHeight;
            if (totalHeight < contentHeight / 2.0f) {
                totalHeight = contentHeight / 2.0f;
            }
        }
        return totalHeight;
    }

    /**
     * A missing current chapter counts as LOADING.
     */
    public TxtChapter.Status getChapterStatus() {
        return getCurrentSlot().chapter != null ? getCurrentSlot().chapter.status : TxtChapter.Status.LOADING;
    }

    /**
     * Maps a status to a localized message; the ERROR message includes chapter.errorMessage.
     * FINISH and any other status give an empty string.
     */
    public final String getStatusMessage(TxtChapter chapter) {
        String message;
        switch (chapter.status) {
            case LOADING:
                message = context.getString(R.string.jYWW);
                break;
            case ERROR:
                message = context.getString(R.string.rz0OsXJ, chapter.errorMessage);
                break;
            case EMPTY:
                message = context.getString(R.string.WkQxscqw);
                break;
            case CATEGORY_EMPTY:
                message = context.getString(R.string.UkpxUkI);
                break;
            default:
                message = "";
                break;
        }
        return message;
    }

    /**
     * hasTitleSuffix is true only when the status bar setting and the battery indicator are both
     * on. drawHeaderFooter then narrows the title by rightPadding. This method must run before
     * initPaints.
     */
    public final void initSettings() {
        isFullScreen = settings.showStatusBar;
        hasTitleSuffix = isFullScreen && settings.showBatteryIndicator;
        pageMode = BaseAnimation.Mode.getPageMode(settings.modeSkip);

        StringBuilder indentBuilder = new StringBuilder();
        String fullWidthSpace = TextFormatter.indent(" ");
        for (int i = 0; i < settings.indent; i++) {
            indentBuilder.append(fullWidthSpace);
        }
        indentText = indentBuilder.toString();

        computeTextMetrics();
    }

    public final void initPaints() {
        Typeface typeface;
        try {
            // A font file that cannot be loaded brings a toast and clears fontDir in the settings
            // and in the "FONTDIR" preference, so the next start uses sans-serif straight away.
            typeface = !TextUtils.isEmpty(settings.fontDir) ? Typeface.createFromFile(settings.fontDir) : Typeface.SANS_SERIF;
        } catch (Exception e) {
            Toast.makeText(context, "字体文件未找,到恢复默认字体", Toast.LENGTH_SHORT).show();
            settings.fontDir = null;
            PrefsHolder prefs = PrefsHolder.getInstance();
            prefs.editor.putString("FONTDIR", null);
            prefs.editor.commit();
            typeface = Typeface.SANS_SERIF;
        }

        // 标题辅助画笔
        chapterTitlePaint = new TextPaint();
        chapterTitlePaint.setAlpha(154);
        chapterTitlePaint.setColor(settings.wordColor);
        chapterTitlePaint.setTextAlign(Paint.Align.LEFT);
        chapterTitlePaint.setTextSize(AppUtils.spToPx(14));
        chapterTitlePaint.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
        chapterTitlePaint.setAntiAlias(true);
        chapterTitlePaint.setSubpixelText(true);
        // 电量/时间画笔
        timePaint = new TextPaint();
        timePaint.setAlpha(154);
        timePaint.setColor(settings.wordColor);
        timePaint.setTextAlign(Paint.Align.LEFT);
        timePaint.setTextSize(AppUtils.spToPx(12));
        timePaint.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
        timePaint.setAntiAlias(true);
        timePaint.setSubpixelText(true);
        // 章节标题画笔
        titlePaint = new TextPaint();
        titlePaint.setColor(settings.wordColor);
        // titlePaint is centred, which is why drawPageContent draws title lines at viewWidth / 2.
        titlePaint.setTextSize(titleFontSize);
        if (Build.VERSION.SDK_INT >= 21) {
            titlePaint.setLetterSpacing(settings.fontSpacing);
        }
        titlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        titlePaint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setAntiAlias(true);
        // 内容画笔
        bodyPaint = new TextPaint();
        bodyPaint.setColor(settings.wordColor);
        bodyPaint.setTextSize((float) bodyFontSize);
        if (Build.VERSION.SDK_INT >= 21) bodyPaint.setLetterSpacing(settings.fontSpacing);
        int bodyBold = settings.fontBold ? Typeface.BOLD : Typeface.NORMAL;
        bodyPaint.setTypeface(Typeface.create(typeface, bodyBold));
        bodyPaint.setAntiAlias(true);
        // 辅助标记画笔
        auxBodyPaint = new TextPaint();
        auxBodyPaint.setColor(settings.wordColor);
        auxBodyPaint.setTextSize((float) bodyFontSize);
        if (Build.VERSION.SDK_INT >= 21) auxBodyPaint.setLetterSpacing(settings.fontSpacing);
        int auxBold = settings.fontBold ? Typeface.BOLD : Typeface.NORMAL;
        auxBodyPaint.setTypeface(Typeface.create(typeface, auxBold));
        auxBodyPaint.setAntiAlias(true);
        // 加载提示画笔
        tipPaint = new TextPaint();
        tipPaint.setColor(settings.wordColor);
        tipPaint.setTextSize((float) tipFontSize);
        tipPaint.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
        tipPaint.setAntiAlias(true);
        tipPaint.setSubpixelText(true);
        tipPaint.setTextAlign(Paint.Align.CENTER);

        smallTextPaint = new TextPaint();
        smallTextPaint.setAntiAlias(true);
        smallTextPaint.setDither(true);
        smallTextPaint.setTextSize(AppUtils.spToPx(11));
        smallTextPaint.setTypeface(Typeface.create(typeface, Typeface.NORMAL));

        // Line heights are the spacing from computeTextMetrics plus the paint's text size,
        // truncated to an int.
        lineHeight = bodyLineSpacing + (int) bodyPaint.getTextSize();
        paragraphLineHeight = bodyParagraphSpacing + (int) bodyPaint.getTextSize();
        titleLineHeight = titleLineSpacing + (int) titlePaint.getTextSize();
        lastLineHeight = chapterEndSpacing + (int) bodyPaint.getTextSize();

        // The colours are set again and then the alpha, because Paint.setColor also replaces the
        // alpha. The earlier setAlpha calls are overridden, and the auxiliary paints end with
        // ALPHA_HINT.
        chapterTitlePaint.setColor(settings.wordColor);
        timePaint.setColor(settings.wordColor);
        titlePaint.setColor(settings.wordColor);
        bodyPaint.setColor(settings.wordColor);
        smallTextPaint.setColor(settings.wordColor);
        tipPaint.setColor(settings.wordColor);

        int ALPHA_HINT = 0x9C;
        chapterTitlePaint.setAlpha(ALPHA_HINT);
        timePaint.setAlpha(ALPHA_HINT);
        smallTextPaint.setAlpha(ALPHA_HINT);
        tipPaint.setAlpha(ALPHA_HINT);
    }

    /**
     * True for a line that starts with two ideographic spaces (U+3000) and is longer than 3 chars.
     * For example, U+3000 U+3000 "abc" counts, but U+3000 U+3000 "a" does not.
     */
    public final boolean startsWithIndent(String line) {
        return line.length() > 3 && line.charAt(0) == '\u3000' && line.charAt(1) == '\u3000';
    }

    /**
     * Lines that are not empty and do not end in "\n" are justified. A paragraph's last line keeps
     * its natural width.
     */
    public final boolean needsJustify(String str) {
        return str.length() != 0 && str.charAt(str.length() - 1) != '\n';
    }

    public final ChapterSlot getNextSlot() {
        return chapterSlots.get(2);
    }

    /**
     * Moves one page as movePage does, but always loads only the neighbour chapter after rotating;
     * the PREV branch reads the previous slot's page count before rotating, so that slot must hold
     * a chapter. Afterwards it sets the view's content description to the visible text and copies
     * the position into the book, the host activity and the presenter's book.
     */
    public void turnPage(BaseAnimation.Direction direction) {
        if (!isBookReady) return;
        String description = null;
        switch (direction) {
            case NEXT:
                if (pageIndex < getCurrentSlot().chapter.getPageCount() - 1) {
                    pageIndex++;
                } else {
                    if (chapterIndex < book.realSize - 1) {
                        chapterIndex++;
                        pageIndex = 0;
                        Collections.swap(chapterSlots, 0, 1);
                        Collections.swap(chapterSlots, 1, 2);
                        getNextSlot().chapter = null;
                        loadNextChapter();
                        updateChapterDisplay();
                    }
                }
                if (pageMode != BaseAnimation.Mode.SCROLL) {
                    saveReadingProgress();
                    pageView.preparePage(SCROLL_DELTA_FORWARD);
                }
                break;
            case PREV:
                if (pageIndex > 0) pageIndex--;
                else {
                    if (chapterIndex > 0) {
                        chapterIndex--;
                        pageIndex = Math.max(0, getPrevSlot().chapter.getPageCount() - 1);
                        Collections.swap(chapterSlots, 2, 1);
                        Collections.swap(chapterSlots, 1, 0);
                        getPrevSlot().chapter = null;
                        loadPreviousChapter();
                        updateChapterDisplay();
                    }
                }
                if (pageMode != BaseAnimation.Mode.SCROLL) {
                    saveReadingProgress();
                    pageView.preparePage(SCROLL_DELTA_BACKWARD);
                }
                break;
            default:
                break;
        }
        // The content description is built from the current page starting at the first visible
        // line in scroll mode; with no pages it is set to null.
        View view = pageView;
        if (getCurrentSlot().chapter != null && getCurrentSlot().chapter.getPageCount() != 0) {
            TextPage currentPage = getCurrentSlot().chapter.getPage(pageIndex);
            StringBuilder builder = new StringBuilder();
            int lineCount = currentPage.lineCount();
            int line;
            if (pageMode == BaseAnimation.Mode.SCROLL) {
                line = Math.min(Math.max(0, scrollLineOffset), lineCount - 1);
            } else {
                line = 0;
            }
            for (; line < lineCount; line++) {
                builder.append(currentPage.getLine(line));
            }
            description = builder.toString();
        }
        view.setContentDescription(description);
        book.setCurrChar(chapterIndex);
        book.setCurrPage(pageIndex);
        PageCallback callback = this.host;
        int changedChar = chapterIndex;
        int changedChapterIndex = pageIndex;

        if (getCurrentSlot().chapter != null && getCurrentSlot().chapter.getPageCount() != 0) {
            List<String> lines = getCurrentSlot().chapter.getPage(pageIndex).lines;
        }
        TingShuActivity host = (TingShuActivity) callback;

        // True only when neither the chapter nor the page has changed since the last call.
        boolean HearSwire = (changedChar == host.currentChapter && changedChapterIndex == host.currentPage);
        // Once initialLoad is set, each real page change adds to pageOffset, which
        // updateChapterDisplay compares with serverPageSize.
        if (host.initialLoad && !HearSwire) {
            host.pageOffset++;
            host.hasUnsavedProgress = true;
        }
        if (!HearSwire) host.initialLoad = true;
        // One page before the panel threshold, a native ad is created and loaded into the panel's
        // ad container, so it can be shown when the panel opens.
        if (host.pageOffset == host.serverPageSize - 1) {
            InterstitialAdManager ad = InterstitialAdManager.getInstance();
            FrameLayout item = host.halfSetting.getItemNative();
            ad.nativeAd = new TPNative(host, InterstitialAdManager.trackingTag);
            ad.nativeAd.setAdListener(new NativeAdLoadListener(ad, item));
            ad.nativeAd.loadAd();
        }
        // 更新主界面显示
        host.currentPage = changedChapterIndex;
        host.currentChapter = changedChar;
        ((TingShuPresenter) host.presenter).getBook().setCurrChar(changedChar);
        ((TingShuPresenter) host.presenter).getBook().setCurrPage(changedChapterIndex);
        HearBook currentBook = ((TingShuPresenter) host.presenter).getBook();
        if (currentBook != null) {
            int currChar = currentBook.currChar;
            // For a book on the shelf, it marks the book read and saves the chapter. It then takes
            // hearPos, currPage and currChar from the shelf copy before saving shelf status, so
            // the shelf keeps its stored listening position.
            if (BookShelf.isOnShelf(currentBook._id)) {
                currentBook.readed = true;
                ArraysKtBase.saveCurrentChapter(currentBook._id, currChar);
                HearBook savedBook = BookShelf.findOnShelf(currentBook);
                currentBook.hearPos = savedBook.hearPos;
                currentBook.currPage = savedBook.currPage;
                currentBook.currChar = savedBook.currChar;
                BookShelf.saveShelfStatus(currentBook, Boolean.TRUE);
            }
        }
        // 书籍状态变化
        ((TingShuPresenter) host.presenter).cacheChapters();
    }

    /**
     * 加载当前章节（异步方式）
     */
    public void loadCurrentChapter() {
        // Starts a load of the current chapter only when the slot holds an unfinished chapter. It
        // always asks for both neighbours as well, and each of those requests returns early when
        // its slot is already finished. Exceptions while setting this up are swallowed.
        try {
            if (getCurrentSlot().chapter != null
                    && getCurrentSlot().chapter.status != TxtChapter.Status.FINISH) {
                PageLoadEmitter emitter = new PageLoadEmitter(this, chapterIndex, 0);
                Single chapter = new SingleCreate<>(emitter).subscribeOn(io.reactivex.schedulers.Schedulers.io());
                Scheduler mainScheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
                SingleObserver observer = new SingleObserver() {
                    @Override
                    public void onError(Throwable e) {
                        if (getCurrentSlot().chapter == null
                                || getCurrentSlot().chapter.status != TxtChapter.Status.FINISH) {
                            // The error placeholder uses chapterIndex at the time of the error,
                            // which may have changed since the load began.
                            getCurrentSlot().chapter = new TxtChapter(chapterIndex);
                            getCurrentSlot().chapter.setStatus(TxtChapter.Status.ERROR);
                            getCurrentSlot().chapter.errorMessage = e.getMessage();
                        }
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        try {
                            io.reactivex.disposables.CompositeDisposable disposables = PageLoader.this.disposables;
                            if (disposables != null) {
                                disposables.add(d);
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onSuccess(Object txtChapter) {
                        onChapterLoaded(PageLoader.this, (TxtChapter) txtChapter);
                        PageCallback host = PageLoader.this.host;
                    }
                };
                new SingleObserveOn<>(chapter, mainScheduler).subscribe(observer);
            }
            // 预加载前后章节
            loadPreviousChapter();
            loadNextChapter();
        } catch (Exception e) {
        }
    }

    /**
     * Clears the next slot past the end of the book. Otherwise it creates a placeholder if needed
     * and loads the chapter unless it is already finished. The index is captured in a final local,
     * so an error marks that chapter even if the position moves.
     */
    public void loadNextChapter() {
        // 判断下一章节是否存在
        final int nextChapterPos = chapterIndex + 1;
        if (nextChapterPos >= book.realSize) {
            getNextSlot().chapter = null;
            return;
        }
        if (getNextSlot().chapter == null) {
            getNextSlot().chapter = new TxtChapter(nextChapterPos);
        }
        if (getNextSlot().chapter.status == TxtChapter.Status.FINISH) {
            return;
        }
        try {
            PageLoadEmitter emitter = new PageLoadEmitter(this, nextChapterPos, 1);
            Single nextChapter = new SingleCreate<>(emitter).subscribeOn(io.reactivex.schedulers.Schedulers.io());
            Scheduler mainScheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
            SingleObserver observer = new SingleObserver() {
                @Override
                public void onError(Throwable e) {
                    if (getNextSlot().chapter == null
                            || getNextSlot().chapter.status != TxtChapter.Status.FINISH) {
                        getNextSlot().chapter = new TxtChapter(nextChapterPos);
                        getNextSlot().chapter.setStatus(TxtChapter.Status.ERROR);
                        getNextSlot().chapter.errorMessage = e.getMessage();
                    }
                }

                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    try {
                        io.reactivex.disposables.CompositeDisposable disposables = PageLoader.this.disposables;
                        if (disposables != null) {
                            disposables.add(d);
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onSuccess(Object txtChapter) {
                    onChapterLoaded(PageLoader.this, (TxtChapter) txtChapter);
                }
            };
            new SingleObserveOn<>(nextChapter, mainScheduler).subscribe(observer);
        } catch (Exception ignored) {
        }
    }

    /**
     * The same rule as loadNextChapter, mirrored for the previous chapter: below index 0 the slot
     * is cleared.
     */
    public void loadPreviousChapter() {
        // 确定章节是存在的
        final int previousChapterPos = chapterIndex - 1;
        if (previousChapterPos < 0) {
            getPrevSlot().chapter = null;
            return;
        }
        if (getPrevSlot().chapter == null) {
            getPrevSlot().chapter = new TxtChapter(previousChapterPos);
        }
        if (getPrevSlot().chapter.status == TxtChapter.Status.FINISH) {
            return;
        }
        try {
            PageLoadEmitter emitter = new PageLoadEmitter(this, previousChapterPos, 0);
            Single previousChapter = new SingleCreate<>(emitter).subscribeOn(io.reactivex.schedulers.Schedulers.io());
            Scheduler mainScheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
            SingleObserver observer = new SingleObserver() {
                @Override
                public void onError(Throwable e) {
                    if (getPrevSlot().chapter == null
                            || getPrevSlot().chapter.status != TxtChapter.Status.FINISH) {
                        getPrevSlot().chapter = new TxtChapter(previousChapterPos);
                        getPrevSlot().chapter.setStatus(TxtChapter.Status.ERROR);
                        getPrevSlot().chapter.errorMessage = e.getMessage();
                    }
                }

                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    try {
                        io.reactivex.disposables.CompositeDisposable disposables = PageLoader.this.disposables;
                        if (disposables != null) {
                            disposables.add(d);
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onSuccess(Object txtChapter) {
                    onChapterLoaded(PageLoader.this, (TxtChapter) txtChapter);
                }
            };
            new SingleObserveOn<>(previousChapter, mainScheduler).subscribe(observer);
        } catch (Exception ignored) {
        }
    }

    /**
     * update our page when metrics(page margin etc.) changed
     */
    public void onSizeChanged(int w, int h) {
        // Recomputes page geometry from the new view size and the padding settings. It then passes
        // the margins to the view and calls seekTo, so pages are laid out again at the same
        // position.
        this.viewWidth = w;
        this.viewHeight = h;
        if (isFullScreen) {
            contentTopOffset = AppUtils.dpToPxInt(settings.topTipPadding + settings.topPadding + 16);
        } else {
            contentTopOffset = AppUtils.dpToPxInt(settings.topPadding);
        }
        contentBottomOffset = AppUtils.dpToPxInt(settings.bottomTipPadding + settings.bottomPadding + 16);
        paddingLeft = AppUtils.dpToPxInt(settings.leftPadding);
        paddingRight = AppUtils.dpToPxInt(settings.rightPadding);
        firstLineTop = spaceUnit;
        topOffset = AppUtils.dpToPxInt(settings.topTipPadding + 16);
        bottomOffset = AppUtils.dpToPxInt(settings.bottomTipPadding + 16);
        Paint.FontMetrics fontMetrics = chapterTitlePaint.getFontMetrics();
        // Centres the header text box (height bottom - top) inside its band. For example, with
        // topOffset 60, top -40 and bottom 10, the title baseline is (60-50)/2 + 40 = 45, so the
        // box spans 5 to 55. The footer mirrors this: a bottomOffset of 60 gives a baseline of
        // viewHeight - 15.
        float footerShift = (bottomOffset + fontMetrics.top - fontMetrics.bottom) / 2.0f;
        titleBaseline = (topOffset + fontMetrics.top - fontMetrics.bottom) / 2.0f - fontMetrics.top;
        footerBaseline = viewHeight - fontMetrics.bottom - footerShift;
        rightPadding = AppUtils.dpToPxInt(16);
        contentLeft = AppUtils.dpToPxInt(settings.leftTipPadding);
        float rightTipPadding = AppUtils.dpToPxInt(settings.rightTipPadding);
        contentRight = viewWidth - rightTipPadding;
        titleMaxWidth = viewWidth - contentLeft - rightTipPadding;
        contentWidth = viewWidth - paddingLeft - paddingRight;
        // When the status bar setting is off, its height also comes out of the content height.
        // drawPageContent adds the same height to the first baseline.
        if (!settings.showStatusBar) {
            contentHeight = viewHeight - contentTopOffset - contentBottomOffset - pageView.getStatusBarHeight();
        } else {
            contentHeight = viewHeight - contentTopOffset - contentBottomOffset;
        }
        pageView.setupLayout(pageMode, contentTopOffset, contentBottomOffset);
        seekTo(chapterIndex, pageIndex);
    }

    public final ChapterSlot getPrevSlot() {
        return chapterSlots.get(0);
    }

    /**
     * Scroll mode resets to the top and invalidates the view; paged modes prepare the current page
     * and its neighbours.
     */
    public void refreshPage() {
        if (pageMode == BaseAnimation.Mode.SCROLL) {
            resetScrollState();
            pageView.invalidate();
        } else {
            notifyPageAvailability();
        }
    }

    /**
     * Uses the same order as the constructor, then lays out the view and reopens the current
     * position with the new metrics.
     */
    public void reloadSettings() {
        initSettings();
        initPaints();
        pageView.setupLayout(pageMode, contentTopOffset, contentBottomOffset);
        seekTo(chapterIndex, pageIndex);
    }

    /**
     * Has no methods. Every use casts host to TingShuActivity, so the callback passed in must be
     * that activity.
     */
    public interface PageCallback {
    }

    /**
     * A mutable holder, so that swapping slots in chapterSlots moves a chapter together with its
     * slot.
     */
    public static class ChapterSlot {
        public TxtChapter chapter;
    }
}
