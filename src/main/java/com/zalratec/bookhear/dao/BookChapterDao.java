/*
 * Maps BookChapter objects to the BOOK_CHAPTER SQLite table for greenDAO. createTable defines six
 * columns. Their order must match the 1-based bind indexes in both bindValues overloads, the
 * 0-based cursor offsets in both readEntity overloads and the ordinals in Properties, so all of
 * these must change together. The chapter's num is the text primary key, so getKey, readKey and
 * updateKeyAfterInsert work with num rather than the SQLite row id.
 */
package com.zalratec.bookhear.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalratec.bookhear.beans.hear.BookChapter;

import app.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BookChapterDao extends AbstractDao {
    public static final String TABLENAME = "BOOK_CHAPTER";


    public BookChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NUM is the NOT NULL primary key, and CURR_INDEX is NOT NULL because currIndex is a
        // primitive int. TIT, ID, START and END accept NULL, matching their nullable fields.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_CHAPTER\" (" + //
                "\"NUM\" TEXT PRIMARY KEY NOT NULL ," + // 0: num
                "\"TIT\" TEXT ," + // 1: tit
                "\"ID\" TEXT ," + // 2: id
                "\"CURR_INDEX\" INTEGER NOT NULL ," + // 3: currIndex
                "\"START\" INTEGER ," + // 4: start
                "\"END\" INTEGER);"); // 5: end
    }

    /**
     * Bindings are cleared first so that a null field leaves its parameter unbound, which SQLite
     * treats as NULL, instead of keeping a value left from the previous entity on a reused
     * statement.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, Object entity) {
        BookChapter entitys = (BookChapter) entity;
        stmt.clearBindings();
        String num = entitys.getNum();
        if (num != null) {
            stmt.bindString(1, num);
        }

        String tit = entitys.getTit();
        if (tit != null) {
            stmt.bindString(2, tit);
        }

        String id = entitys.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }
        // currIndex is always bound because it cannot be null. The int is widened to long for
        // bindLong, so 7 becomes 7L.
        stmt.bindLong(4, (long) entitys.getCurrIndex());

        Long start = entitys.getStart();
        if (start != null) {
            stmt.bindLong(5, start);
        }

        Long end = entitys.getEnd();
        if (end != null) {
            stmt.bindLong(6, end);
        }
    }

    /**
     * Binds the same six columns in the same order as the SQLiteStatement overload, using
     * greenDAO's database wrapper. Keep both overloads in step when columns change.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, Object entity) {
        BookChapter entitys = (BookChapter) entity;
        stmt.clearBindings();
        String id = entitys.getNum();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String host = entitys.getTit();
        if (host != null) {
            stmt.bindString(2, host);
        }

        String orgUrl2 = entitys.getId();
        if (orgUrl2 != null) {
            stmt.bindString(3, orgUrl2);
        }
        stmt.bindLong(4, (long) entitys.getCurrIndex());

        Long timeCache = entitys.getStart();
        if (timeCache != null) {
            stmt.bindLong(5, timeCache);
        }

        Long view = entitys.getEnd();
        if (view != null) {
            stmt.bindLong(6, view);
        }
    }

    @Override
    public Object getKey(Object entity) {
        BookChapter entitys = (BookChapter) entity;
        if (entitys != null) {
            return entitys.getNum();
        } else {
            return null;
        }
    }

    /**
     * Reports an entity whose num is null as keyless. Such a row could not satisfy the NOT NULL
     * primary key.
     */
    @Override
    public boolean hasKey(Object entity) {
        BookChapter entitys = (BookChapter) entity;
        return entitys.getNum() != null;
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
     * rowId is ignored because the key is the text num already set on the entity, not a generated
     * id.
     */
    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        return ((BookChapter) entity).getNum();
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Columns are read relative to offset, so this works when the entity's columns follow others
     * in a query. Nullable columns are checked with isNull so they come back as null rather than
     * the 0 that getLong returns for NULL.
     */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        int index = offset + 0;
        String num;
        num = cursor.isNull(index) ? null : cursor.getString(index);


        index = offset + 1;
        String tit;
        tit = cursor.isNull(index) ? null : cursor.getString(index);

        index = offset + 2;
        String id;
        id = cursor.isNull(index) ? null : cursor.getString(index);

        index = offset + 3;
        // No isNull check is made here, because the column is declared NOT NULL and the primitive
        // field could not hold null anyway.
        int currIndex = cursor.getInt(index);

        Long start;
        index = offset + 4;
        start = cursor.isNull(index) ? null : cursor.getLong(index);

        Long end;
        index = offset + 5;
        end = cursor.isNull(index) ? null : cursor.getLong(index);

        return new BookChapter(num, tit, id,
                currIndex, start,
                end);
    }

    /**
     * Overwrites every field of an existing entity from the cursor, with the same column order and
     * null handling as the constructor-based overload.
     */
    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        BookChapter entitys = (BookChapter) entity;

        int index = offset + 0;
        entitys.setNum(cursor.isNull(index) ? null : cursor.getString(index));

        index = offset + 1;
        entitys.setTit(cursor.isNull(index) ? null : cursor.getString(index));

        index = offset + 2;
        entitys.setId(cursor.isNull(index) ? null : cursor.getString(index));
        entitys.setCurrIndex(cursor.getInt(offset + 3));

        index = offset + 4;
        entitys.setStart(cursor.isNull(index) ? null : cursor.getLong(index));

        index = offset + 5;
        entitys.setEnd(cursor.isNull(index) ? null : cursor.getLong(index));
    }

    /**
     * Ordinals and column names here must match createTable's order. The true argument marks Num
     * as the primary key.
     */
    public static class Properties {
        public static final Property Num = new Property(0, String.class, "num", true, "NUM");
        public static final Property Tit = new Property(1, String.class, "tit", false, "TIT");
        public static final Property Id = new Property(2, String.class, "id", false, "ID");
        public static final Property CurrIndex = new Property(3, Integer.TYPE, "currIndex", false, "CURR_INDEX");
        public static final Property Start = new Property(4, Long.class, "start", false, "START");
        public static final Property End = new Property(5, Long.class, "end", false, "END");


    }

}
