/*
 * Runnable that writes a list of chapter entities with insertOrReplaceInTx in one transaction.
 * Every kind value runs the same call.
 */
package app.bitmap;

import java.util.List;

import app.db.DaoManager;

public final class DbInsertTask implements Runnable {
    public final int kind;

    public final List items;

    public DbInsertTask(List list, int mKind) {
        this.kind = mKind;
        this.items = list;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:{
                DaoManager.getSession().chapterDao.insertOrReplaceInTx(this.items);
                return;
            }
            default:{
                DaoManager.getSession().chapterDao.insertOrReplaceInTx(this.items);
                return;
            }
        }
    }
}
