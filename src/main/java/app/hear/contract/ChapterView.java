/*
 * Results of chapter-list and content loads. Each result carries its request's flags (isFirst,
 * autoPlay), and contentLoaded also gives the chapter's index, its text and its pages as
 * string-and-int pairs.
 */
package app.hear.contract;

import com.zalratec.bookhear.beans.hear.BookChapter;

import java.util.List;

import kotlin.Pair;

/**
 * Receiver of the chapter list and chapter texts that the audio service plays.
 */
public interface ChapterView {

    void dictionaryError(String msg);

    void contentFail(boolean isFirst, String msg, boolean showError);

    void chapterListLoaded(List<BookChapter> list, boolean autoPlay);

    void contentLoaded(boolean isFirst, int index, String content, List<Pair<String, Integer>> pages, boolean autoPlay);
}
