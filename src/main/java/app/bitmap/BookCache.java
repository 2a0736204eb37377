/*
 * Manages the on-disk chapter cache and the chapter rows in the database. Each chapter text lives
 * at chapterDir + id + separator + formatIndex(index) + "data6". chapterFile creates that path,
 * writeChapter fills it, readChapter reads it back, and hasChapter/hasChapterDown test whether it
 * exists. deleteBook removes a whole id directory through deleteDir. The query and delete methods
 * select BookChapter rows by Id through the shared DaoManager session. writeChapter and deleteBook
 * both lock BookCache.class, so a write and a book deletion never run at the same time.
 */
package app.bitmap;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.hear.BookChapter;
import com.zalratec.bookhear.beans.hear.ChapterDown;
import com.zalratec.bookhear.dao.BookChapterDao;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import app.db.DaoManager;
import app.common.AppPaths;
import app.time.TimeUtils;

/**
 * 缓存管理类
 */

public class BookCache {

    /**
     * Deletes all BookChapter rows whose Id equals bookId in one statement; a null or empty id
     * returns without touching the database.
     */
    public static void deleteChapters(String bookId) {
        if (TextUtils.isEmpty(bookId))
            return;

        DaoManager.getSession().chapterDao.queryBuilder()
                .where(BookChapterDao.Properties.Id.eq(bookId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static boolean deleteDir(String path) {
        boolean flag = false;
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        File dirFile = new File(path);
        // A missing path or a plain file yields false and deletes nothing.
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        flag = true;
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                File file = new File(files[i].getAbsolutePath());
                flag = file.exists() && file.isFile() && file.delete();
                // Stops at the first child that cannot be removed, so a partly deleted tree
                // returns false and the directory itself is kept.
                if (!flag)
                    break;
            } else if (files[i].isDirectory()) {
                flag = deleteDir(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag)
            return false;
        else {
            // Only reached when every child was removed; an empty directory goes straight here and
            // is deleted.
            return dirFile.delete();
        }
    }

    /**
     * Strips backslash, slash, colon, star, question mark, double quote, angle brackets, pipe and
     * dot, e.g. "a/b.c" becomes "abc".
     */
    public static String sanitizeName(String name) {
        String pattern = "[\\\\/:*?\"<>|.]";
        return name.replaceAll(pattern, "");
    }

    /**
     * Builds the chapter path with the same character stripping as sanitizeName and creates the
     * parent directories and an empty file if absent. A later hasChapter call therefore sees the
     * file as present even before any content is written.
     */
    public static File chapterFile(String durChapterId, int index, String name) {
        String chapterName = AppPaths.chapterDir + durChapterId.replaceAll("[\\\\/:*?\"<>|.]", "")
                + File.separator + formatIndex(index) + "data6";

        // Creation of the directory and file is serialized on AppPaths.class, so concurrent
        // callers do not race between the exists check and createNewFile.
        synchronized (AppPaths.class) {
            File f = new File(chapterName);
            try {
                if (!f.exists()) {
                    String parent = f.getParent();
                    File dir = new File(parent);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    f.createNewFile();
                }
            } catch (IOException e) {
            }
            return f;
        }
    }

    @SuppressLint("DefaultLocale")
    public static String formatIndex(int currIndex) {
        // Zero-pads to five digits and appends "-z", e.g. 7 gives "00007-z". Files then sort by
        // chapter index.
        return String.format("%05d-%s", currIndex, "z");
    }

    /**
     * Returns null when the chapter file is absent or cannot be read. Otherwise it returns the whole file decoded as
     * UTF-8, including the chapter-name header written by writeChapter.
     */
    public static String readChapter(BookChapter chapter) {
        // Must build exactly the same path as chapterFile, or a written chapter would not be
        // found.
        String chapterUrl = AppPaths.chapterDir + sanitizeName(chapter.getId()) + File.separator
                + formatIndex(chapter.getCurrIndex()) + "data6";
        File file = new File(chapterUrl);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fis = null;
        ByteArrayOutputStream outputStream = null;
        byte[] buff;
        try {
            fis = new FileInputStream(file);
            // Copies the file in 1000-byte chunks into memory before decoding, so a multibyte
            // character split across chunks is still decoded whole.
            outputStream = new ByteArrayOutputStream(1000);
            byte[] temp = new byte[1000];
            int size = 0;
            while ((size = fis.read(temp)) != -1) {
                outputStream.write(temp, 0, size);
            }
            fis.close();
            outputStream.close();
            buff = outputStream.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            buff = null;
        } catch (IOException e) {
            e.printStackTrace();
            buff = null;
        }
        if (buff == null) {
            return null;
        }
        String content = new String(buff, UTF8);

        return content;

    }


    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Returns the chapters of one id sorted by CurrIndex ascending; a null or empty id returns
     * null rather than an empty list.
     */
    public static List<BookChapter> queryChapters(String id) {
        if (TextUtils.isEmpty(id))
            return null;

        return DaoManager.getSession().chapterDao.queryBuilder()
                .where(BookChapterDao.Properties.Id.eq(id))
                .orderAsc(BookChapterDao.Properties.CurrIndex)
                .build().list();
    }

    /**
     * Tests existence only. An empty file made by chapterFile counts as cached.
     */
    public static boolean hasChapter(BookChapter chapter) {
        String fileName = AppPaths.chapterDir + chapter.getId() + File.separator
                + formatIndex(chapter.getCurrIndex()) + "data6";
        File file = new File(fileName);
        return file.exists();
    }

    /**
     * Same file check, keyed by the download record's id and getCurrent index.
     */
    public static boolean hasChapterDown(ChapterDown chapter) {
        String fileName = AppPaths.chapterDir + chapter.getId() + File.separator
                + formatIndex(chapter.getCurrent()) + "data6";
        File file = new File(fileName);
        return file.exists();
    }

    public static boolean deleteBook(String id) {
        synchronized (BookCache.class) {
            String fileName;
            if (id != null) {
                fileName = AppPaths.chapterDir + id.replaceAll("[\\\\/:*?\"<>|.]", "");
                return deleteDir(fileName);
            }
        }
        return false;
    }

    /**
     * A null content returns false without creating a file. Otherwise the file holds the chapter
     * name, a blank line, the text and a blank line, which readChapter returns unchanged.
     */
    public static boolean writeChapter(String durChapterId, int currIndex, String durName, String content) {
        synchronized (BookCache.class) {
            if (content != null) {
                File file = BookCache.chapterFile(durChapterId, currIndex, durName);
                // FileWriter truncates, so rewriting a chapter replaces its old text instead of
                // appending.
                try (BufferedWriter bw = new BufferedWriter(new FileWriter(file))) {
                    // 存储章节名称
                    bw.write(durName + "\n\n");
                    // 存储正文
                    bw.write(content);
                    bw.write("\n\n");
                    bw.flush();
                    return true;
                } catch (IOException e) {
                    e.getMessage();
                }
            }
        }
        return false;
    }

    /**
     * Stamps the book with both a formatted local time string and epoch milliseconds taken at the
     * moment of the call.
     */
    public static void touchReadTime(HearBook book) {
        book.readTime = TimeUtils.format("yyyy-MM-dd HH:mm:ss");
        book.readMills = System.currentTimeMillis();
    }
}
