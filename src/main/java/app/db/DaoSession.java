/*
 * Per-session container of the three DAOs, built from the master's registered configs. Each config
 * is cloned before its identity scope is set, so the entity cache belongs to this session alone.
 * registerDao then maps each entity class to its DAO, so the session's generic calls such as
 * insert or load find it.
 */
package app.db;

import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.hear.BookChapter;
import com.zalratec.bookhear.beans.hear.ChapterRoot;
import com.zalratec.bookhear.dao.BookChapterDao;
import com.zalratec.bookhear.dao.ChapterRootDao;
import com.zalratec.bookhear.dao.HearBookDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /** HEAR_BOOK: the shelf, or the listening history in the history's session. */
    public final HearBookDao hearBookDao;
    /** BOOK_CHAPTER: chapter lists. */
    public final BookChapterDao chapterDao;
    /** CHAPTER_ROOT. */
    public final ChapterRootDao chapterRootDao;

    @SuppressWarnings("unchecked")
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning matters because the map belongs to the master and is shared by every session it
        // makes; setting the scope on the original would share one cache across them.
        DaoConfig hearBookDaoConfig = daoConfigMap.get(HearBookDao.class).clone();
        hearBookDaoConfig.initIdentityScope(type);
        DaoConfig bookChapterDaoConfig = daoConfigMap.get(BookChapterDao.class).clone();
        bookChapterDaoConfig.initIdentityScope(type);
        DaoConfig chapterRootDaoConfig = daoConfigMap.get(ChapterRootDao.class).clone();
        chapterRootDaoConfig.initIdentityScope(type);

        hearBookDao = new HearBookDao(hearBookDaoConfig, this);
        chapterDao = new BookChapterDao(bookChapterDaoConfig, this);
        chapterRootDao = new ChapterRootDao(chapterRootDaoConfig, this);

        // Registration comes after the DAOs exist, and each entity class maps to exactly one DAO.
        registerDao(HearBook.class, hearBookDao);
        registerDao(BookChapter.class, chapterDao);
        registerDao(ChapterRoot.class, chapterRootDao);
    }
}
