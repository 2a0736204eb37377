/*
 * Stores HearBook objects as rows of the SQLite table HEAR_BOOK through greenDAO's AbstractDao,
 * using the text field _id as the primary key. createTable builds the table. The two bindValues
 * methods copy an entity's 36 fields into statement parameters, and the two readEntity methods
 * build or refill an entity from the columns of a cursor row. readKey, getKey, hasKey and
 * updateKeyAfterInsert all work from _id. Four layouts must stay in step: the Properties ordinals,
 * the column order in the DDL, the bind indexes (ordinal plus one) and the cursor indexes (offset
 * plus ordinal).
 */
package com.zalratec.bookhear.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalratec.bookhear.beans.HearBook;

import app.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HEAR_BOOK".
*/
public class HearBookDao extends AbstractDao<HearBook, String> {

    /**
     * The quoted table name in the createTable DDL is written out again by hand, so renaming the
     * table means changing both places.
     */
    public static final String TABLENAME = "HEAR_BOOK";

    /**
     * Properties of entity HearBook.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * The first argument is the column ordinal, from 0 to 35, and it matches both the DDL
         * order and the cursor offset used when reading. Only _id passes true as the primary-key
         * flag. The last argument is the SQL column name used in queries built from these
         * properties.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property XsIntro = new Property(1, String.class, "xsIntro", false, "XS_INTRO");
        public final static Property TopTime = new Property(2, String.class, "topTime", false, "TOP_TIME");
        /**
         * Boolean properties map to INTEGER NOT NULL columns that hold 1 or 0. They are written
         * through bindLong and read back by comparing getShort with zero.
         */
        public final static Property Check = new Property(3, boolean.class, "check", false, "CHECK");
        public final static Property XsName = new Property(4, String.class, "xsName", false, "XS_NAME");
        public final static Property HasCp = new Property(5, boolean.class, "hasCp", false, "HAS_CP");
        public final static Property IsInFirst = new Property(6, boolean.class, "isInFirst", false, "IS_IN_FIRST");
        public final static Property PlayView = new Property(7, int.class, "playView", false, "PLAY_VIEW");
        /**
         * Float properties map to REAL NOT NULL columns. They are bound with bindDouble, which
         * widens the float, and read back with getFloat, which narrows it again.
         */
        public final static Property XsScore = new Property(8, float.class, "xsScore", false, "XS_SCORE");
        public final static Property LastChapter = new Property(9, String.class, "lastChapter", false, "LAST_CHAPTER");
        public final static Property XsAuthor = new Property(10, String.class, "xsAuthor", false, "XS_AUTHOR");
        public final static Property XsCover = new Property(11, String.class, "xsCover", false, "XS_COVER");
        public final static Property ReadTime = new Property(12, String.class, "readTime", false, "READ_TIME");
        /**
         * This is the only long property. It is bound and read as a full 64-bit value, so it is
         * not truncated to int.
         */
        public final static Property ReadMills = new Property(13, long.class, "readMills", false, "READ_MILLS");
        public final static Property UpdateTime = new Property(14, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property FirstTime = new Property(15, String.class, "firstTime", false, "FIRST_TIME");
        public final static Property ChapterSum = new Property(16, int.class, "chapterSum", false, "CHAPTER_SUM");
        public final static Property ReadedCha = new Property(17, int.class, "readedCha", false, "READED_CHA");
        public final static Property CurrChar = new Property(18, int.class, "currChar", false, "CURR_CHAR");
        public final static Property CurrPage = new Property(19, int.class, "currPage", false, "CURR_PAGE");
        public final static Property HearPos = new Property(20, int.class, "hearPos", false, "HEAR_POS");
        public final static Property CurrChaName = new Property(21, String.class, "currChaName", false, "CURR_CHA_NAME");
        public final static Property IsAdd = new Property(22, boolean.class, "isAdd", false, "IS_ADD");
        public final static Property HasUp = new Property(23, boolean.class, "hasUp", false, "HAS_UP");
        public final static Property WillClearCache = new Property(24, boolean.class, "willClearCache", false, "WILL_CLEAR_CACHE");
        public final static Property Readed = new Property(25, boolean.class, "readed", false, "READED");
        public final static Property RealSize = new Property(26, int.class, "realSize", false, "REAL_SIZE");
        public final static Property HasRead = new Property(27, int.class, "hasRead", false, "HAS_READ");
        public final static Property ShelfStatus = new Property(28, String.class, "shelfStatus", false, "SHELF_STATUS");
        public final static Property SubCate = new Property(29, String.class, "subCate", false, "SUB_CATE");
        public final static Property MajCate = new Property(30, String.class, "majCate", false, "MAJ_CATE");
        public final static Property IsEnd = new Property(31, int.class, "isEnd", false, "IS_END");
        public final static Property Star = new Property(32, float.class, "star", false, "STAR");
        public final static Property Words = new Property(33, int.class, "words", false, "WORDS");
        public final static Property ChapterLast = new Property(34, String.class, "chapterLast", false, "CHAPTER_LAST");
        public final static Property ChapterNum = new Property(35, int.class, "chapterNum", false, "CHAPTER_NUM");
    }


    /**
     * The config carries the table metadata and cached statements that AbstractDao uses, and the
     * session is handed on to the base class unchanged.
     */
    public HearBookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " keeps the concatenated SQL valid. With true the
        // statement reads CREATE TABLE IF NOT EXISTS "HEAR_BOOK" and does nothing when the table
        // already exists. With false it reads CREATE TABLE "HEAR_BOOK" and fails if the table is
        // already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column name is double-quoted, and that quoting lets CHECK, an SQL keyword, serve
        // as a column name. Columns behind Java primitives are NOT NULL, while String columns
        // accept NULL, apart from _ID, which is TEXT PRIMARY KEY NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HEAR_BOOK\" (" + //
                "\"_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "\"XS_INTRO\" TEXT ," + // 1: xsIntro
                "\"TOP_TIME\" TEXT ," + // 2: topTime
                "\"CHECK\" INTEGER NOT NULL ," + // 3: check
                "\"XS_NAME\" TEXT ," + // 4: xsName
                "\"HAS_CP\" INTEGER NOT NULL ," + // 5: hasCp
                "\"IS_IN_FIRST\" INTEGER NOT NULL ," + // 6: isInFirst
                "\"PLAY_VIEW\" INTEGER NOT NULL ," + // 7: playView
                "\"XS_SCORE\" REAL NOT NULL ," + // 8: xsScore
                "\"LAST_CHAPTER\" TEXT ," + // 9: lastChapter
                "\"XS_AUTHOR\" TEXT ," + // 10: xsAuthor
                "\"XS_COVER\" TEXT ," + // 11: xsCover
                "\"READ_TIME\" TEXT ," + // 12: readTime
                "\"READ_MILLS\" INTEGER NOT NULL ," + // 13: readMills
                "\"UPDATE_TIME\" TEXT ," + // 14: updateTime
                "\"FIRST_TIME\" TEXT ," + // 15: firstTime
                "\"CHAPTER_SUM\" INTEGER NOT NULL ," + // 16: chapterSum
                "\"READED_CHA\" INTEGER NOT NULL ," + // 17: readedCha
                "\"CURR_CHAR\" INTEGER NOT NULL ," + // 18: currChar
                "\"CURR_PAGE\" INTEGER NOT NULL ," + // 19: currPage
                "\"HEAR_POS\" INTEGER NOT NULL ," + // 20: hearPos
                "\"CURR_CHA_NAME\" TEXT ," + // 21: currChaName
                "\"IS_ADD\" INTEGER NOT NULL ," + // 22: isAdd
                "\"HAS_UP\" INTEGER NOT NULL ," + // 23: hasUp
                "\"WILL_CLEAR_CACHE\" INTEGER NOT NULL ," + // 24: willClearCache
                "\"READED\" INTEGER NOT NULL ," + // 25: readed
                "\"REAL_SIZE\" INTEGER NOT NULL ," + // 26: realSize
                "\"HAS_READ\" INTEGER NOT NULL ," + // 27: hasRead
                "\"SHELF_STATUS\" TEXT ," + // 28: shelfStatus
                "\"SUB_CATE\" TEXT ," + // 29: subCate
                "\"MAJ_CATE\" TEXT ," + // 30: majCate
                "\"IS_END\" INTEGER NOT NULL ," + // 31: isEnd
                "\"STAR\" REAL NOT NULL ," + // 32: star
                "\"WORDS\" INTEGER NOT NULL ," + // 33: words
                "\"CHAPTER_LAST\" TEXT ," + // 34: chapterLast
                "\"CHAPTER_NUM\" INTEGER NOT NULL);"); // 35: chapterNum
    }

    /**
     * Fills the 1-based parameters of greenDAO's statement wrapper in column order. The overload
     * that takes SQLiteStatement repeats the same mapping and must be changed together with this
     * one.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, HearBook entity) {
        // The statement may be reused across rows, and null strings are skipped rather than bound.
        // Clearing first leaves a skipped parameter as SQL NULL; without it, the previous row's
        // value at that index would be written again.
        stmt.clearBindings();
 
        String _id = entity.get_id();
        // A null _id leaves parameter 1 unbound, so it is NULL, and an insert then breaks the NOT
        // NULL constraint on the primary key.
        if (_id != null) {
            stmt.bindString(1, _id);
        }
 
        // The bind index is the property ordinal plus one. For example, xsIntro has ordinal 1 and
        // binds at index 2, and chapterNum has ordinal 35 and binds at index 36.
        String xsIntro = entity.getXsIntro();
        if (xsIntro != null) {
            stmt.bindString(2, xsIntro);
        }
 
        String topTime = entity.getTopTime();
        if (topTime != null) {
            stmt.bindString(3, topTime);
        }
        // check becomes 1L when true and 0L when false. readEntity turns any nonzero value back
        // into true.
        stmt.bindLong(4, entity.getCheck() ? 1L: 0L);
 
        String xsName = entity.getXsName();
        if (xsName != null) {
            stmt.bindString(5, xsName);
        }
        stmt.bindLong(6, entity.getHasCp() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsInFirst() ? 1L: 0L);
        stmt.bindLong(8, entity.getPlayView());
        // xsScore is widened from float to double for the REAL column.
        stmt.bindDouble(9, entity.getXsScore());
 
        String lastChapter = entity.getLastChapter();
        if (lastChapter != null) {
            stmt.bindString(10, lastChapter);
        }
 
        String xsAuthor = entity.getXsAuthor();
        if (xsAuthor != null) {
            stmt.bindString(11, xsAuthor);
        }
 
        String xsCover = entity.getXsCover();
        if (xsCover != null) {
            stmt.bindString(12, xsCover);
        }
 
        String readTime = entity.getReadTime();
        if (readTime != null) {
            stmt.bindString(13, readTime);
        }
        // readMills is already a long, so it is bound with no conversion.
        stmt.bindLong(14, entity.getReadMills());
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(15, updateTime);
        }
 
        String firstTime = entity.getFirstTime();
        if (firstTime != null) {
            stmt.bindString(16, firstTime);
        }
        // These int counters bind through bindLong by widening, so every int value fits exactly.
        stmt.bindLong(17, entity.getChapterSum());
        stmt.bindLong(18, entity.getReadedCha());
        stmt.bindLong(19, entity.getCurrChar());
        stmt.bindLong(20, entity.getCurrPage());
        stmt.bindLong(21, entity.getHearPos());
 
        String currChaName = entity.getCurrChaName();
        if (currChaName != null) {
            stmt.bindString(22, currChaName);
        }
        stmt.bindLong(23, entity.getIsAdd() ? 1L: 0L);
        stmt.bindLong(24, entity.getHasUp() ? 1L: 0L);
        stmt.bindLong(25, entity.getWillClearCache() ? 1L: 0L);
        stmt.bindLong(26, entity.getReaded() ? 1L: 0L);
        // realSize and hasRead are ints, not booleans, so they are stored as their plain numeric
        // values and not as 1 or 0.
        stmt.bindLong(27, entity.getRealSize());
        stmt.bindLong(28, entity.getHasRead());
 
        String shelfStatus = entity.getShelfStatus();
        if (shelfStatus != null) {
            stmt.bindString(29, shelfStatus);
        }
 
        String subCate = entity.getSubCate();
        if (subCate != null) {
            stmt.bindString(30, subCate);
        }
 
        String majCate = entity.getMajCate();
        if (majCate != null) {
            stmt.bindString(31, majCate);
        }
        // isEnd is an int property despite its name. It binds its numeric value directly, with no
        // 1/0 mapping.
        stmt.bindLong(32, entity.getIsEnd());
        stmt.bindDouble(33, entity.getStar());
        stmt.bindLong(34, entity.getWords());
 
        String chapterLast = entity.getChapterLast();
        if (chapterLast != null) {
            stmt.bindString(35, chapterLast);
        }
        // Index 36 is the last parameter, so the number of bound parameters equals the 36 columns
        // in the DDL.
        stmt.bindLong(36, entity.getChapterNum());
    }

    /**
     * Same mapping as the DatabaseStatement overload, written against Android's SQLiteStatement.
     * Any column change has to be mirrored here index for index.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, HearBook entity) {
        // Cleared for the same reason as in the other overload: skipped null strings must end up
        // as NULL and not keep an earlier row's value.
        stmt.clearBindings();
 
        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }
 
        String xsIntro = entity.getXsIntro();
        if (xsIntro != null) {
            stmt.bindString(2, xsIntro);
        }
 
        String topTime = entity.getTopTime();
        if (topTime != null) {
            stmt.bindString(3, topTime);
        }
        stmt.bindLong(4, entity.getCheck() ? 1L: 0L);
 
        String xsName = entity.getXsName();
        if (xsName != null) {
            stmt.bindString(5, xsName);
        }
        stmt.bindLong(6, entity.getHasCp() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsInFirst() ? 1L: 0L);
        stmt.bindLong(8, entity.getPlayView());
        stmt.bindDouble(9, entity.getXsScore());
 
        String lastChapter = entity.getLastChapter();
        if (lastChapter != null) {
            stmt.bindString(10, lastChapter);
        }
 
        String xsAuthor = entity.getXsAuthor();
        if (xsAuthor != null) {
            stmt.bindString(11, xsAuthor);
        }
 
        String xsCover = entity.getXsCover();
        if (xsCover != null) {
            stmt.bindString(12, xsCover);
        }
 
        String readTime = entity.getReadTime();
        if (readTime != null) {
            stmt.bindString(13, readTime);
        }
        stmt.bindLong(14, entity.getReadMills());
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(15, updateTime);
        }
 
        String firstTime = entity.getFirstTime();
        if (firstTime != null) {
            stmt.bindString(16, firstTime);
        }
        stmt.bindLong(17, entity.getChapterSum());
        stmt.bindLong(18, entity.getReadedCha());
        stmt.bindLong(19, entity.getCurrChar());
        stmt.bindLong(20, entity.getCurrPage());
        stmt.bindLong(21, entity.getHearPos());
 
        String currChaName = entity.getCurrChaName();
        if (currChaName != null) {
            stmt.bindString(22, currChaName);
        }
        stmt.bindLong(23, entity.getIsAdd() ? 1L: 0L);
        stmt.bindLong(24, entity.getHasUp() ? 1L: 0L);
        stmt.bindLong(25, entity.getWillClearCache() ? 1L: 0L);
        stmt.bindLong(26, entity.getReaded() ? 1L: 0L);
        stmt.bindLong(27, entity.getRealSize());
        stmt.bindLong(28, entity.getHasRead());
 
        String shelfStatus = entity.getShelfStatus();
        if (shelfStatus != null) {
            stmt.bindString(29, shelfStatus);
        }
 
        String subCate = entity.getSubCate();
        if (subCate != null) {
            stmt.bindString(30, subCate);
        }
 
        String majCate = entity.getMajCate();
        if (majCate != null) {
            stmt.bindString(31, majCate);
        }
        stmt.bindLong(32, entity.getIsEnd());
        stmt.bindDouble(33, entity.getStar());
        stmt.bindLong(34, entity.getWords());
 
        String chapterLast = entity.getChapterLast();
        if (chapterLast != null) {
            stmt.bindString(35, chapterLast);
        }
        stmt.bindLong(36, entity.getChapterNum());
    }

    /**
     * The offset lets this entity's columns start partway through a wider cursor row. The key is
     * always at offset + 0, and a NULL there gives back a null key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public HearBook readEntity(Cursor cursor, int offset) {
        // The arguments must follow the parameter order of HearBook's constructor, which here is
        // the ordinal order 0 to 35. String columns are checked with isNull so that NULL becomes
        // null and not an empty string. Primitive columns are read directly, because the DDL
        // declares them NOT NULL.
        HearBook entity = new HearBook( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // xsIntro
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // topTime
            cursor.getShort(offset + 3) != 0, // check
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // xsName
            cursor.getShort(offset + 5) != 0, // hasCp
            cursor.getShort(offset + 6) != 0, // isInFirst
            cursor.getInt(offset + 7), // playView
            cursor.getFloat(offset + 8), // xsScore
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // lastChapter
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // xsAuthor
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // xsCover
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // readTime
            cursor.getLong(offset + 13), // readMills
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // updateTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // firstTime
            cursor.getInt(offset + 16), // chapterSum
            cursor.getInt(offset + 17), // readedCha
            cursor.getInt(offset + 18), // currChar
            cursor.getInt(offset + 19), // currPage
            cursor.getInt(offset + 20), // hearPos
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // currChaName
            cursor.getShort(offset + 22) != 0, // isAdd
            cursor.getShort(offset + 23) != 0, // hasUp
            cursor.getShort(offset + 24) != 0, // willClearCache
            cursor.getShort(offset + 25) != 0, // readed
            cursor.getInt(offset + 26), // realSize
            cursor.getInt(offset + 27), // hasRead
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // shelfStatus
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // subCate
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // majCate
            cursor.getInt(offset + 31), // isEnd
            cursor.getFloat(offset + 32), // star
            cursor.getInt(offset + 33), // words
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // chapterLast
            cursor.getInt(offset + 35) // chapterNum
        );
        // A new instance is returned for each call.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance from the row, using the same offsets as the
     * constructing overload, instead of allocating a new object.
     */
    @Override
    public void readEntity(Cursor cursor, HearBook entity, int offset) {
        // Even the key is replaced, so after this call the instance's _id matches the row that was
        // read.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setXsIntro(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTopTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Booleans decode as any nonzero short giving true, which matches how the 1L and 0L values
        // were written.
        entity.setCheck(cursor.getShort(offset + 3) != 0);
        entity.setXsName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHasCp(cursor.getShort(offset + 5) != 0);
        entity.setIsInFirst(cursor.getShort(offset + 6) != 0);
        entity.setPlayView(cursor.getInt(offset + 7));
        entity.setXsScore(cursor.getFloat(offset + 8));
        entity.setLastChapter(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setXsAuthor(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setXsCover(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setReadTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // readMills is read with getLong to match the 64-bit value bound on write.
        entity.setReadMills(cursor.getLong(offset + 13));
        entity.setUpdateTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFirstTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setChapterSum(cursor.getInt(offset + 16));
        entity.setReadedCha(cursor.getInt(offset + 17));
        entity.setCurrChar(cursor.getInt(offset + 18));
        entity.setCurrPage(cursor.getInt(offset + 19));
        entity.setHearPos(cursor.getInt(offset + 20));
        entity.setCurrChaName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setIsAdd(cursor.getShort(offset + 22) != 0);
        entity.setHasUp(cursor.getShort(offset + 23) != 0);
        entity.setWillClearCache(cursor.getShort(offset + 24) != 0);
        entity.setReaded(cursor.getShort(offset + 25) != 0);
        entity.setRealSize(cursor.getInt(offset + 26));
        // hasRead is restored as a plain int, and any stored number comes back unchanged.
        entity.setHasRead(cursor.getInt(offset + 27));
        entity.setShelfStatus(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setSubCate(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setMajCate(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setIsEnd(cursor.getInt(offset + 31));
        entity.setStar(cursor.getFloat(offset + 32));
        entity.setWords(cursor.getInt(offset + 33));
        entity.setChapterLast(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        // The last setter reads offset + 35, in the same position as the last constructor argument
        // above.
        entity.setChapterNum(cursor.getInt(offset + 35));
     }
    
    /**
     * The key is the caller-assigned text _id and not SQLite's numeric rowid, so rowId is ignored
     * and the entity's existing _id is returned.
     */
    @Override
    public String updateKeyAfterInsert(HearBook entity, long rowId) {
        return entity.get_id();
    }
    
    /**
     * Accepts a null entity and returns null for it. A non-null entity whose _id is unset also
     * yields null.
     */
    @Override
    public String getKey(HearBook entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * Returns true exactly when _id is set. The entity is dereferenced directly, so it must not be
     * null.
     */
    @Override
    public boolean hasKey(HearBook entity) {
        return entity.get_id() != null;
    }

    /**
     * Reports the constant true to the base class, declaring that entities of this type can be
     * updated in place.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
