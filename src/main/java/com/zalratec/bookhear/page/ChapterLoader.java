/*
 * The returned TxtChapter's status tells the caller what happened: LOADING while a fetch is
 * pending, EMPTY for blank text, and FINISH once the pages are filled. Each page keeps its plain
 * lines plus richLines with per-character widths, and txtPageLengthList records the running
 * character count at each page end. Callers must catch the exception thrown when the chapter is
 * absent and there is no network.
 */
package com.zalratec.bookhear.page;

import android.text.TextPaint;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.beans.hear.BookChapter;
import com.zalratec.bookhear.utils.AppUtils;

import app.bitmap.BookCache;
import app.bitmap.ShowChar;
import app.bitmap.ShowLine;
import app.bitmap.TextPage;
import app.player.ArraysKtBase;

import java.util.ArrayList;

/**
 * Lays a stored chapter out in pages with the loader's paints and text area. Runs in the
 * background.
 */
public class ChapterLoader {
    public final PageLoader loader;

    public ChapterLoader(PageLoader loader) {
        this.loader = loader;
    }

    public ChapterLoader(PageProvider provider) {
        this(provider.activity.pageLoader);
    }

    /**
     * The chapter's text, formatted as the player formats it (title line first, then indented
     * paragraphs), cut into lines and pages, so the characters of the pages run through the text
     * the player speaks. A chapter that is not stored yet comes back LOADING and, for a
     * NetPageLoader, is asked for; without a network it fails. settings is the caller's value,
     * which the layout does not need.
     */
    public TxtChapter load(BookChapter chapter, int settings) {
        TxtChapter txt = new TxtChapter(chapter.getCurrIndex());
        String text;
        // the same lock as BookCache.writeChapter, so a chapter is never read half written
        synchronized (BookCache.class) {
            text = BookCache.hasChapter(chapter) ? BookCache.readChapter(chapter) : null;
        }
        if (text == null) {
            if (!AppUtils.isNetworkConnected()) {
                // Thrown before any fetch is requested, so with no network nothing is queued.
                throw new IllegalStateException(TingShuApp.getStringById(R.string.SbVOcd));
            }
            if (loader instanceof NetPageLoader) {
                ((NetPageLoader) loader).requestChapter(txt.index);
            }
            return txt;
        }
        // Whitespace-only text gives EMPTY and no pages.
        if (text.trim().isEmpty()) {
            txt.setStatus(TxtChapter.Status.EMPTY);
            return txt;
        }
        String content = ArraysKtBase.formatParagraphs(text, chapter.getDurChapterName());
        TextPage page = newPage(0);
        float used = 0;
        int chars = 0;
        int start = 0;
        for (int paragraph = 0; start < content.length(); paragraph++) {
            // Each pass takes one paragraph up to and including its newline, or up to the end for
            // a last paragraph with no newline. For "T\nab", the first pass takes "T\n" and the
            // second takes "ab".
            int end = content.indexOf('\n', start);
            end = end < 0 ? content.length() : end + 1;
            // Only paragraph 0, the title, uses titlePaint and the title spacing.
            boolean title = paragraph == 0;
            TextPaint paint = title ? loader.titlePaint : loader.bodyPaint;
            String body = content.substring(start, end);
            boolean breakAtEnd = body.endsWith("\n");
            if (breakAtEnd) {
                body = body.substring(0, body.length() - 1);
            }
            int from = 0;
            do {
                // An empty paragraph yields one empty line, so blank lines still take space.
                // Math.max keeps at least one character per line when a glyph is wider than
                // contentWidth, so from always advances and the loop ends.
                int count = body.isEmpty() ? 0
                        : Math.max(1, paint.breakText(body, from, body.length(), true, loader.contentWidth, null));
                String line = body.substring(from, from + count);
                from += count;
                boolean last = from >= body.length();
                // The newline goes back onto the paragraph's last line, so page character counts
                // include it and stay in step with the formatted text.
                if (last && breakAtEnd) {
                    line = line + "\n";
                }
                // Breaks before a line whose text size would pass contentHeight: with
                // contentHeight 1000, used 960 and text size 48, 1008 exceeds it and a new page
                // starts. A page with no lines always takes the line, so an oversized line can't
                // keep forcing new pages.
                if (used + paint.getTextSize() > loader.contentHeight && !page.lines.isEmpty()) {
                    chars = addPage(txt, page, chars);
                    page = newPage(txt.getPageCount());
                    used = 0;
                }
                page.lines.add(line);
                page.richLines.add(showLine(line, paint));
                if (title) {
                    page.index++;
                    // The title's last line advances by lastLineHeight, which sets the gap before
                    // the body; earlier title lines advance by titleLineHeight.
                    used += last ? loader.lastLineHeight : loader.titleLineHeight;
                } else {
                    // A body line that ends its paragraph advances by paragraphLineHeight; other
                    // body lines advance by lineHeight.
                    used += line.endsWith("\n") ? loader.paragraphLineHeight : loader.lineHeight;
                }
            } while (from < body.length());
            start = end;
        }
        // Adds the page still open; content is non-empty here, so that page holds at least one
        // line.
        addPage(txt, page, chars);
        txt.setStatus(TxtChapter.Status.FINISH);
        return txt;
    }

    public final TextPage newPage(int index) {
        TextPage page = new TextPage(index);
        // richLines starts empty here so that load can append to it.
        page.richLines = new ArrayList<>();
        return page;
    }

    /**
     * Adds the page and returns the characters of the chapter up to its end.
     */
    public final int addPage(TxtChapter txt, TextPage page, int chars) {
        txt.pages.add(page);
        // Example: pages of 300 and 250 characters add 300 and then 550 to txtPageLengthList.
        chars += page.charCount();
        txt.txtPageLengthList.add(chars);
        return chars;
    }

    public final ShowLine showLine(String line, TextPaint paint) {
        ShowLine showLine = new ShowLine();
        showLine.chars = new ArrayList<>();
        for (int i = 0; i < line.length(); i++) {
            ShowChar showChar = new ShowChar();
            showChar.charData = line.charAt(i);
            // Each char, the kept newline included, gets its own width measured with the line's
            // paint.
            showChar.charWidth = paint.measureText(line, i, i + 1);
            showLine.chars.add(showChar);
        }
        return showLine;
    }
}
