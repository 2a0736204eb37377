/*
 * Runnable that stores a chapter list through the DAO session, inserting new rows and replacing
 * existing ones in one transaction.
 */
package app.hear.presenter;

import java.util.List;

import app.db.DaoManager;
import app.db.DaoSession;

public final class SaveChaptersTask implements Runnable {
    public final List chapters;

    public SaveChaptersTask(List list) {
        this.chapters = list;
    }

    @Override
    public final void run() {
        DaoSession daoSession = DaoManager.getSession();
        daoSession.chapterDao.insertOrReplaceInTx(chapters);
    }
}
