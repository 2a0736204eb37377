/*
 * Exercises TingShuActivity, the paged reader, on a 360 by 300 dp screen, with chapters served by
 * the book server ScreenTest starts. read launches the reader the way another screen would and
 * waits until PageLoader reports the chapter FINISH. turn waits for canTurn, starts the page
 * animation and waits until the slide direction is NONE again. Tests check PageLoader's
 * chapterIndex and pageIndex and the page text, converted to simplified characters before
 * comparing. Some cached singletons are nulled around each test, and the stored chapters of b02
 * are deleted afterwards.
 */
package com.zalratec.bookhear.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.hear.DownloadBean;
import com.zalratec.bookhear.page.ContentPage;
import com.zalratec.bookhear.page.PageLoader;
import com.zalratec.bookhear.page.TxtChapter;
import com.zalratec.bookhear.page.anima.BaseAnimation;
import com.zalratec.bookhear.page.anima.ScrollAnimation;
import com.zalratec.bookhear.page.anima.SlideAnimation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.audio.player.HearDialogManager;
import app.bitmap.BookCache;
import app.bitmap.BookShelf;
import app.bitmap.ReadStyle;
import app.bitmap.ShowChar;
import app.bitmap.TextFormatter;
import app.bitmap.TextPage;
import app.dialog.ConfirmDialog;
import app.dialog.ThreeChoiceDialog;
import app.player.AppState;
import app.player.ArraysKtBase;
import app.player.PrefsHolder;
import contract.TingShuPresenter;

/**
 * The paged reader: a book opened as the app opens it, its chapters from the stand-in server laid
 * out in pages. A short screen, so that with the biggest font a chapter takes two pages (the text
 * measures of these tests' graphics are rough).
 */
@Config(qualifiers = "w360dp-h300dp-xhdpi")
public class TingShuActivityTest extends ScreenTest {

    /**
     * Clears the cached instances, so later calls cannot reuse objects built in an earlier test.
     */
    @Before
    public void freshSettings() {
        // a phone has an Android id, which the app's device id is made from
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5d2a8c41f0b3e967");
        PrefsHolder.instance = null;
        AppState.sInstance = null;
        ReadStyle.instance = null;
        HearDialogManager.instance = null;
    }

    /** The app's singletons and the stored chapters outlive a test; the next tests start without the reader's. */
    @After
    public void forgetTheReader() {
        // The same reset after each test, so whatever runs next also starts without them.
        freshSettings();
        // b02 is the book every read(book()) opens; its chapters stored by BookCache are removed
        // so the next test does not find them already stored.
        BookCache.deleteBook("b02");
    }

    /** Opens the book as a screen of the app does, through TingShuActivity.launch, and waits for its page. */
    public static TingShuActivity read(HearBook book) {
        // A plain Activity acts as the launching screen. launch starts the reader with an intent,
        // nextStarted takes that intent from the activity's shadow, and the TingShuActivity is
        // built from it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TingShuActivity.launch(from, book);
        TingShuActivity reader = Robolectric.buildActivity(TingShuActivity.class, nextStarted(from)).setup().get();
        // pageLoader is null until the reader has set it up, so it is checked before its chapter
        // status.
        waitFor(() -> reader.pageLoader != null && reader.pageLoader.getChapterStatus() == TxtChapter.Status.FINISH);
        return reader;
    }

    /**
     * b02's catalogue holds five chapters, indices 0 to 4.
     */
    static HearBook book() {
        HearBook book = new HearBook();
        book._id = "b02";
        book.xsName = "星海尽头";
        return book;
    }

    /**
     * Joins the lines of the page at pageIndex in the current slot's chapter. Lines keep their own
     * line breaks, as the expected "第1章 初遇\n" first line shows.
     */
    static String page(PageLoader loader) {
        return String.join("", loader.getCurrentSlot().chapter.getPage(loader.pageIndex).lines);
    }

    /** Waits, as a reader does, for the page that way to be loaded, turns as a tap does and lets the animation and any chapter load finish. */
    public static void turn(TingShuActivity reader, BaseAnimation.Direction direction) {
        // Waiting for canTurn first keeps a turn from starting toward a page that is not ready.
        waitFor(() -> reader.contentPage.canTurn(direction));
        reader.contentPage.startPageAnim(direction);
        // The cast assumes the slide animation. The wait ends when the animation's direction
        // returns to NONE and any chapter it moved into has finished loading.
        waitFor(() -> ((SlideAnimation) reader.contentPage.pageAnimation).direction == BaseAnimation.Direction.NONE
                && reader.pageLoader.getChapterStatus() == TxtChapter.Status.FINISH);
    }

    static void bigFont() {
        // 40 is the size aBiggerFontLaysThePagesOutAgain reaches with the font button; at that
        // size a chapter takes two pages on this short screen.
        PrefsHolder.getInstance().putInt("SIZETEXT", 40);
    }

    @Test
    public void opensTheBookWithItsFirstChapterInPages() {
        TingShuActivity reader = read(book());
        PageLoader loader = reader.pageLoader;
        assertEquals(0, loader.chapterIndex);
        assertEquals(5, reader.catlogAdapter.getItemCount());
        TextPage first = loader.getCurrentSlot().chapter.getPage(0);
        // TextPage.index counts from 1, while the loader's pageIndex counts from 0.
        assertEquals(1, first.index);
        assertEquals("第1章 初遇\n", ArraysKtBase.convertToSimplified(first.getLine(0)));
        assertTrue(ArraysKtBase.convertToSimplified(page(loader)).contains("一艘迷航的飞船，把他带到了陌生的大陆。"));
        // the pages hold the chapter's text as the player speaks it, character for character
        StringBuilder all = new StringBuilder();
        for (TextPage p : loader.getCurrentSlot().chapter.pages) all.append(String.join("", p.lines));
        // The stored chapter, run through formatParagraphs with its name, must equal all pages
        // joined, so paging neither drops nor adds a character.
        String stored = BookCache.readChapter(reader.getChapterList().get(0));
        assertEquals(ArraysKtBase.formatParagraphs(stored, reader.getChapterList().get(0).getDurChapterName()), all.toString());
    }

    @Test
    public void pagesTurnThroughTheChapterIntoTheNextAndBack() throws Exception {
        bigFont();
        TingShuActivity reader = read(book());
        PageLoader loader = reader.pageLoader;
        int pages = loader.getCurrentSlot().chapter.getPageCount();
        assertTrue(pages > 1);
        for (int i = 1; i < pages; i++) {
            turn(reader, BaseAnimation.Direction.NEXT);
            assertEquals(i, loader.pageIndex);
        }
        // One more turn from the last page crosses into chapter 1 at its first page.
        turn(reader, BaseAnimation.Direction.NEXT);
        assertEquals(1, loader.chapterIndex);
        assertEquals(0, loader.pageIndex);
        assertTrue(ArraysKtBase.convertToSimplified(page(loader)).startsWith("第2章 风起\n"));

        Thread.sleep(350);
        // Volume up turns back, so from page 0 of chapter 1 it lands on the last page of chapter
        // 0, pages - 1.
        reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        waitFor(() -> loader.chapterIndex == 0);
        assertEquals(pages - 1, loader.pageIndex);
    }

    @Test
    public void theCatalogueOpensTheChosenChapter() {
        TingShuActivity reader = read(book());
        // Row 3 of that list opens chapter index 3 at page 0, and the catalogue adapter marks the
        // same index.
        tapRow(reader.findViewById(R.id.cwdVN), 3);
        waitFor(() -> reader.pageLoader.chapterIndex == 3 && reader.pageLoader.getChapterStatus() == TxtChapter.Status.FINISH);
        assertEquals(0, reader.pageLoader.pageIndex);
        assertTrue(ArraysKtBase.convertToSimplified(page(reader.pageLoader)).startsWith("第4章 远行\n"));
        assertEquals(3, reader.catlogAdapter.currentIndex);
    }

    @Test
    public void theCatalogueDownloadsAllChaptersFromTheFirst() {
        TingShuActivity reader = read(book());
        reader.leftDrawer.findViewById(R.id.K4ai_ZTn).performClick();
        ((ThreeChoiceDialog) ShadowDialog.getLatestDialog()).firstButton.performClick(); // all chapters
        // With five chapters, the request runs from 0 through 4, and end is the last index itself.
        DownloadBean bean = downloadAsked();
        assertEquals(0, bean.getStart());
        assertEquals(4, bean.getEnd());
    }

    @Test
    public void aRetryReloadsTheBookOpenedLast() {
        TingShuActivity reader = read(book());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        HearBook other = new HearBook();
        other._id = "b03";
        other.xsName = "other";
        TingShuActivity.launch(from, other);
        // onNewIntent hands the open reader a second book, b03, without building a new activity.
        reader.onNewIntent(nextStarted(from));
        waitFor(() -> "b03".equals(((TingShuPresenter) reader.presenter).getBook()._id) && reader.pageLoader.getChapterStatus() == TxtChapter.Status.FINISH);
        // The retry must reload the book the presenter now holds, b03, not the one the activity
        // was built with.
        reader.loading.retryView.performClick();
        waitFor(() -> reader.pageLoader.getChapterStatus() == TxtChapter.Status.FINISH);
        assertEquals("b03", ((TingShuPresenter) reader.presenter).getBook()._id);
    }

    @Test
    public void aBiggerFontLaysThePagesOutAgain() {
        TingShuActivity reader = read(book());
        // At the default font the first chapter fits on one page.
        assertEquals(1, reader.pageLoader.getCurrentSlot().chapter.getPageCount());
        reader.bottomSetting.dialog.show();
        View bigger = reader.bottomSetting.dialog.findViewById(R.id.NxfF9g);
        for (int i = 0; i < 20; i++) bigger.performClick();
        waitFor(() -> reader.pageLoader.getChapterStatus() == TxtChapter.Status.FINISH
                && reader.pageLoader.getCurrentSlot().chapter.getPageCount() == 2);
        assertEquals(40, PrefsHolder.getInstance().getInt("SIZETEXT", 0));
        assertEquals(0, reader.pageLoader.chapterIndex);

        // on the second page, a smaller font that fits the chapter on one page shows that page
        turn(reader, BaseAnimation.Direction.NEXT);
        View smaller = reader.bottomSetting.dialog.findViewById(R.id.WrxGvma76dQ);
        for (int i = 0; i < 20; i++) smaller.performClick();
        waitFor(() -> reader.pageLoader.getChapterStatus() == TxtChapter.Status.FINISH
                && reader.pageLoader.getCurrentSlot().chapter.getPageCount() == 1);
        // Going back to one page resets pageIndex to 0 rather than leaving it past the last page.
        assertEquals(0, reader.pageLoader.pageIndex);
        // A fresh read of the same book shows the first chapter's heading, so the font change did
        // not move the stored position to another chapter.
        assertTrue(ArraysKtBase.convertToSimplified(page(read(reader.pageLoader.book).pageLoader)).startsWith("第1章 初遇\n"));
    }

    @Test
    public void listeningStartsThePlayerWhereTheReaderIs() {
        bigFont();
        TingShuActivity reader = read(book());
        // charCount of page 0 equals the offset of the second page's first character within the
        // chapter, where listening is expected to start.
        int before = reader.pageLoader.getCurrentSlot().chapter.getPage(0).charCount();
        turn(reader, BaseAnimation.Direction.NEXT);
        reader.bottomSetting.secondButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HearBook listened = HearDialogManager.getInstance().dialog.getHearHelp().getCurrentBean().getBook();
        assertEquals("b02", listened._id);
        assertEquals(0, listened.currChar);
        // After one turn in chapter 0, hearPos is the character count of page 0, and currChar
        // stays 0.
        assertEquals(before, listened.hearPos);
    }

    @Test
    public void leavingAddsTheBookToTheShelfAndReopensThere() {
        TingShuActivity reader = read(book());
        turn(reader, BaseAnimation.Direction.NEXT);
        // Back brings up a ConfirmDialog; tapping its subtitleView is the choice that leaves with
        // the book shelved.
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).subtitleView.performClick();
        waitFor(reader::isFinishing);
        assertTrue(BookShelf.isOnShelf("b02"));
        // At the default font chapter 0 has one page, so the single turn moved into chapter 1, and
        // the shelved copy keeps currChar 1.
        assertEquals(1, BookShelf.getBookById("b02").currChar);

        TingShuActivity again = read(BookShelf.getBookById("b02"));
        assertEquals(1, again.pageLoader.chapterIndex);
        assertTrue(ArraysKtBase.convertToSimplified(page(again.pageLoader)).startsWith("第2章 风起\n"));
    }

    @Test
    public void theRestPanelComesAfterTheServerPageCount() {
        PrefsHolder.getInstance().putInt("SERVERPAGE", 2);
        TingShuActivity reader = read(book());
        // the count is looked at when a chapter begins, before the turn that begins it is counted
        turn(reader, BaseAnimation.Direction.NEXT);
        // With SERVERPAGE 2 and one page per chapter at the default font, each turn opens a new
        // chapter. After two turns the panel is still hidden, and the third turn shows it.
        turn(reader, BaseAnimation.Direction.NEXT);
        assertEquals(View.GONE, reader.halfSetting.getVisibility());
        turn(reader, BaseAnimation.Direction.NEXT);
        assertEquals(View.VISIBLE, reader.halfSetting.getVisibility());
        // continueButton hides the panel again.
        reader.halfSetting.continueButton.performClick();
        assertEquals(View.GONE, reader.halfSetting.getVisibility());
    }

    @Test
    public void theGuideShowsOnTheFirstReadOnly() {
        TingShuActivity reader = read(book());
        assertEquals(View.VISIBLE, reader.tingShuGuide.getVisibility());
        reader.tingShuGuide.guideView.performClick();
        assertEquals(View.GONE, reader.tingShuGuide.getVisibility());
        // A second read of the same book no longer shows the guide, so the dismissal outlived the
        // first reader.
        assertEquals(View.GONE, read(book()).tingShuGuide.getVisibility());
    }

    @Test
    public void noPageTurnsPastTheEndOfTheBook() {
        HearBook book = book();
        // currChar 4 opens the last of the five chapters.
        book.currChar = 4;
        TingShuActivity reader = read(book);
        assertEquals(4, reader.pageLoader.chapterIndex);
        // The turn starts without waiting for canTurn. At the end it must leave the animation
        // idle, stay on chapter 4 and show the toast with that string resource.
        reader.contentPage.startPageAnim(BaseAnimation.Direction.NEXT);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, reader.pageLoader.chapterIndex);
        assertEquals(BaseAnimation.Direction.NONE, ((SlideAnimation) reader.contentPage.pageAnimation).direction);
        assertEquals(reader.getString(R.string.qynh5ne), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDragTurnsOnlyPastItsShareOfTheWidth() {
        // The big font gives chapter 0 a second page to turn to.
        bigFont();
        TingShuActivity reader = read(book());
        ContentPage view = reader.contentPage;
        // A drag from 90% to 80% of the width covers a tenth and does not turn. The drag from 90%
        // to 30% covers six tenths and turns to page 1.
        drag(view, 0.9f, 0.8f);
        waitFor(() -> ((SlideAnimation) view.pageAnimation).direction == BaseAnimation.Direction.NONE);
        assertEquals(0, reader.pageLoader.pageIndex);
        drag(view, 0.9f, 0.3f);
        waitFor(() -> ((SlideAnimation) view.pageAnimation).direction == BaseAnimation.Direction.NONE);
        assertEquals(1, reader.pageLoader.pageIndex);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // true text measures: each character has its own box
    public void aLongPressSelectsTheCharacterUnderTheFinger() {
        TingShuActivity reader = read(book());
        ContentPage view = reader.contentPage;
        // Third line, fourth character of page 0; the touch goes to the centre of its box.
        ShowChar target = reader.pageLoader.getCurrentSlot().chapter.getPage(0).richLines.get(2).chars.get(3);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
                (target.topLeft.x + target.bottomRight.x) / 2f, (target.topLeft.y + target.bottomRight.y) / 2f, 0));
        // Advancing the looper by the long-press timeout, with no move or up, lets the long press
        // fire and set selectStart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
        assertEquals(target, view.selectStart);
    }

    static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // Half the view's height. The events are 20 ms apart, with one move straight to the end
        // point before the up.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX * view.getWidth(), y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX * view.getWidth(), y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX * view.getWidth(), y, 0));
    }

    @Test
    public void inScrollModeTheTextRunsOnIntoTheNextChapter() {
        TingShuActivity reader = read(book());
        reader.bottomSetting.dialog.show();
        // Mode 3 is the mode under which the page animation is expected to be the ScrollAnimation
        // cast below.
        reader.bottomSetting.dialog.setMode(3);
        ScrollAnimation scroll = (ScrollAnimation) reader.contentPage.pageAnimation;
        // The next chapter must be loaded before scrolling, so the run-on has text to land in.
        waitFor(() -> reader.pageLoader.getNextSlot().chapter != null
                && reader.pageLoader.getNextSlot().chapter.status == TxtChapter.Status.FINISH);
        // Scrolling by the height of chapter 0's page plus 10 crosses into chapter 1 with 10 px
        // scrolled into it, checked within 0.5 px.
        scroll.scroll(scroll.pageHeight(reader.pageLoader.getCurrentSlot().chapter, 0) + 10);
        assertEquals(1, reader.pageLoader.chapterIndex);
        assertEquals(10f, reader.pageLoader.pageScrollY, 0.5f);
        // Scrolling back 20 from 10 goes 10 px above the top of chapter 1, back into chapter 0.
        scroll.scroll(-20);
        assertEquals(0, reader.pageLoader.chapterIndex);
    }

    @Test
    public void theChapterNameStandsOnceInFrontOfTheText() {
        // convert drops the repeated heading and the trailing blank lines, so the name stands once
        // before the text. The second case matches a heading given in traditional characters
        // against one written in simplified.
        assertEquals("第1章 初遇\n正文", ArraysKtBase.convertToSimplified(TextFormatter.convert("第1章 初遇\n\n第1章 初遇\n正文\n\n", "第1章 初遇")));
        assertEquals("第2章 风起\n正文", ArraysKtBase.convertToSimplified(TextFormatter.convert("第2章 風起\n\n第2章 风起\n正文", "第2章 風起")));
        // indent turns two ASCII spaces into two ideographic spaces, U+3000.
        assertEquals("\u3000\u3000", TextFormatter.indent("  "));
    }
}
