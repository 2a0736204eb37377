/*
 * Static holder of the two greenDAO sessions. Each session opens its own database file with the
 * same schema, so history rows and shelf rows are stored and deleted apart. Both getters return
 * null until init has run.
 */
package app.db;

import android.content.Context;

/**
 * 数据库入口：书架（与章节）一个 greenDAO 会话，收听历史另有一个，各在自己的库文件里（同一 HEAR_BOOK 表）
 */
public class DaoManager {
    private static DaoSession session;
    private static DaoSession historySession;

    /**
     * Opens the databases; the Application calls it once, before any store is used.
     */
    public static void init(Context context) {
        // The application context keeps the helper and the sessions from holding an activity.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), "hear_book.db");
        session = new DaoMaster(helper.getWritableDb()).newSession();
        historySession = new DaoMaster(new DaoMaster.OpenHelper(context.getApplicationContext(), "hear_history.db").getWritableDb()).newSession();
    }

    public static DaoSession getSession() {
        return session;
    }

    /** The listening history's own store (storage.HistoryDaoManager and app.database.BookDatabase in the first commit). */
    public static DaoSession getHistorySession() {
        return historySession;
    }
}
