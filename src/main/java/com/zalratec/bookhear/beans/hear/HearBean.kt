/*
 * Ties a book id to its book, which setBook fetches from the shelf, and its chapters, which load
 * fetches from the cache.
 */
package com.zalratec.bookhear.beans.hear

import com.zalratec.bookhear.beans.HearBook
import app.bitmap.BookCache
import app.bitmap.BookShelf

data class HearBean(
    var bookId: String,

    private var loadByHearBook: HearBook? = null,
    var loadByChapterList: List<BookChapter>? = null
) {
    /**
     * Throws NullPointerException while no book is loaded, so setBook must run first.
     */
    val book: HearBook
        get() = loadByHearBook!!

    fun load() {
        // An empty id skips the query and keeps the previous chapter list.
        if (bookId.isEmpty()) return
        loadByChapterList = BookCache.queryChapters(bookId)
        if (loadByChapterList.isNullOrEmpty()) {

        }
    }

    fun setBook() {
        // Looks up only while unset, so a loaded book is never replaced.
        if (loadByHearBook == null) {
            loadByHearBook = BookShelf.getBookById(bookId)
        }
    }
}
