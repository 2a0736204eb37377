/*
 * Maps ChapterRoot objects to the CHAPTER_ROOT SQLite table for greenDAO. Four columns are stored
 * in the order CHA_URL, CHA_POS, TIME_MILLIS, ID. That order is shared by createTable, both
 * bindValues overloads, both readEntity overloads and Properties. The chapter URL is the text
 * primary key, so two entities with the same URL address the same row, and ChapterRoot's chapter
 * body is never written.
 */
package com.zalratec.bookhear.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalratec.bookhear.beans.hear.ChapterRoot;

import app.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ChapterRootDao extends AbstractDao {
    public static final String TABLENAME = "CHAPTER_ROOT";

    public ChapterRootDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement includes IF NOT EXISTS, so an existing table is left
        // alone instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only CHA_URL is NOT NULL. Position, timestamp and id may be NULL because their fields
        // are boxed types.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_ROOT\" (" + //
                "\"CHA_URL\" TEXT PRIMARY KEY NOT NULL ," + // 0: chaUrl
                "\"CHA_POS\" INTEGER ," + // 1: chaPos
                "\"TIME_MILLIS\" INTEGER ," + // 2: timeMillis
                "\"ID\" TEXT);"); // 3: id
    }

    /**
     * Bindings are cleared first so that a null field leaves its parameter unbound, which SQLite
     * treats as NULL, rather than holding a value from the previous entity.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, Object entity) {
        ChapterRoot entitys = (ChapterRoot) entity;
        stmt.clearBindings();
        String chaUrl = entitys.getChaUrl();
        if (chaUrl != null) {
            stmt.bindString(1, chaUrl);
        }

        Integer chaPos = entitys.getChaPos();
        if (chaPos != null) {
            // chaPos is unboxed and widened to long: a position of 3 is bound as 3L into the
            // INTEGER column.
            stmt.bindLong(2, (long) chaPos.intValue());
        }

        Long timeMills = entitys.getTimeMillis();
        if (timeMills != null) {
            stmt.bindLong(3, timeMills);
        }

        String id = entitys.getId();
        if (id != null) {
            stmt.bindString(4, id);
        }
    }

    /**
     * Binds the same four columns in the same order as the SQLiteStatement overload, through
     * greenDAO's database wrapper. Keep both overloads in step.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, Object entity) {
        ChapterRoot entitys = (ChapterRoot) entity;
        stmt.clearBindings();
        String id = entitys.getChaUrl();
        if (id != null) {
            stmt.bindString(1, id);
        }

        Integer host = entitys.getChaPos();
        if (host != null) {
            stmt.bindLong(2, host.intValue());
        }

        Long orgUrl2 = entitys.getTimeMillis();
        if (orgUrl2 != null) {
            stmt.bindLong(3, orgUrl2);
        }

        String timeCache = entitys.getId();
        if (timeCache != null) {
            stmt.bindString(4, timeCache);
        }
    }

    /**
     * A null entity gives a null key instead of an exception.
     */
    @Override
    public Object getKey(Object entity) {
        ChapterRoot entitys = (ChapterRoot) entity;
        if (entitys != null) {
            return entitys.getChaUrl();
        } else {
            return null;
        }
    }

    /**
     * An entity without a chapter URL has no key and could not be stored under the NOT NULL
     * primary key.
     */
    @Override
    public boolean hasKey(Object entity) {
        ChapterRoot entitys = (ChapterRoot) entity;
        return entitys.getChaUrl() != null;
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        int cursorPos = offset + 0;
        String cursorString = null;

        boolean isNull = cursor.isNull(cursorPos);
        if (!isNull) {
            cursorString = cursor.getString(cursorPos);
        }

        return cursorString;
    }

    /**
     * rowId is ignored because the key is the chapter URL already held by the entity.
     */
    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        return ((ChapterRoot) entity).getChaUrl();
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Boxed fields are guarded with isNull so a NULL column yields null. Without the check, getInt
     * and getLong would return 0, which could not be told apart from a real position or time of 0.
     */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        int index = offset + 0;
        String chaUrl;
        chaUrl = cursor.isNull(index) ? null : cursor.getString(index);

        Integer chaPos;
        index = offset + 1;
        chaPos = cursor.isNull(index) ? null : cursor.getInt(index);

        Long timeMillis;
        index = offset + 2;
        timeMillis = cursor.isNull(index) ? null : cursor.getLong(index);

        index = offset + 3;
        String id = cursor.isNull(index) ? null : cursor.getString(index);

        return new ChapterRoot(chaUrl, chaPos, timeMillis, id);
    }

    /**
     * Overwrites all four fields of an existing entity in place, using the same offsets and null
     * handling as the constructor-based overload.
     */
    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        ChapterRoot entitys = (ChapterRoot) entity;
        int index = offset + 0;
        entitys.setChaUrl(cursor.isNull(index) ? null : cursor.getString(index));

        index = offset + 1;
        entitys.setChaPos(cursor.isNull(index) ? null : cursor.getInt(index));

        index = offset + 2;
        entitys.setTimeMillis(cursor.isNull(index) ? null : cursor.getLong(index));

        index = offset + 3;
        entitys.setId(cursor.isNull(index) ? null : cursor.getString(index));
    }

    /**
     * Ordinals must match createTable's column order. ChaUrl is marked as the primary key by its
     * true argument, and ChaPos uses the boxed Integer type so it can be null.
     */
    public static class Properties {
        public static final Property ChaUrl = new Property(0, String.class, "chaUrl", true, "CHA_URL");
        public static final Property ChaPos = new Property(1, Integer.class, "chaPos", false, "CHA_POS");
        public static final Property TimeMillis = new Property(2, Long.class, "timeMillis", false, "TIME_MILLIS");
        public static final Property Id = new Property(3, String.class, "id", false, "ID");


    }

}
