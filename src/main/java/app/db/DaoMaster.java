/*
 * greenDAO master for the three entity tables. It registers each DAO's class, and the sessions it
 * makes get their own copies of those configs. OpenHelper builds the schema when a database file
 * is first created, and both of DaoManager's databases are opened through it.
 */
package app.db;

import android.content.Context;

import com.zalratec.bookhear.dao.BookChapterDao;
import com.zalratec.bookhear.dao.ChapterRootDao;
import com.zalratec.bookhear.dao.HearBookDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the helper as the database version; OpenHelper overrides only onCreate.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        HearBookDao.createTable(db, ifNotExists);
        BookChapterDao.createTable(db, ifNotExists);
        ChapterRootDao.createTable(db, ifNotExists);
    }

    @SuppressWarnings("unchecked")
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(HearBookDao.class);
        registerDaoClass((Class) BookChapterDao.class);
        registerDaoClass((Class) ChapterRootDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Uses session scope: within one session, loading the same row twice gives the same entity
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because onCreate runs only on a new, empty file.
            createAllTables(db, false);
        }
    }
}
