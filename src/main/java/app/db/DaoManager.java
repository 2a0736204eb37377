package app.db;

import android.content.Context;

/**
 * 数据库入口：整个应用共用一个 greenDAO 会话（书架与收听历史同在 HEAR_BOOK 表）
 */
public class DaoManager {
    private static DaoSession session;

    /**
     * Opens the database; the Application calls it once, before any store is used.
     */
    public static void init(Context context) {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), "hear_book.db");
        session = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DaoSession getSession() {
        return session;
    }
}
