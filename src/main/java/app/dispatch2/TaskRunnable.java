/*
 * Packs one of ten UI or service actions into a Runnable so it can be posted and run later. Each
 * constructor overload stores its argument as target and fixes a matching taskId from 1 to 10.
 * run() switches on that id, casts target back to the type that overload accepted and performs the
 * action for it. Both fields are final and set only in constructors, so the id and the target's
 * type always agree and the casts hold.
 */
package app.dispatch2;

import android.content.Intent;
import android.graphics.Point;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.audio.player.HearDialogManager;
import app.bitmap.BookCache;
import app.bitmap.BookShelf;
import app.bitmap.ShowChar;
import app.bitmap.ShowLine;
import app.bitmap.TextPage;
import app.hear.presenter.ChapterListPresenter;
import audio.AudioPlayer;
import app.ui.listeners.TingShuPageListener;
import download.Downloadable;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.base.BaseActivity;
import com.zalratec.bookhear.beans.bgmusic.BgMusicItem;
import com.zalratec.bookhear.page.ContentPage;
import com.zalratec.bookhear.page.PageLoader;
import com.zalratec.bookhear.page.anima.BaseAnimation;
import com.zalratec.bookhear.page.downchapter.DownloadChaService;
import com.zalratec.bookhear.page.setting.PlayLayout;
import com.zalratec.bookhear.ui.activity.GuidePermssionActivity;
import com.zalratec.bookhear.ui.activity.GuideTransActivity;
import com.zalratec.bookhear.ui.activity.MainActivity;
import com.zalratec.bookhear.ui.activity.TingShuActivity;
import com.zalratec.bookhear.widget.bannerview.BannerViewPager;

import java.util.List;

/**
 * 按 taskId 分发执行的 Runnable
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the case in run(); the value depends only on which constructor built the object.
     */
    public final int taskId;
    public final Object target;

    public TaskRunnable(BaseActivity target) {
        this.taskId = 1;
        this.target = target;
    }

    public TaskRunnable(ContentPage target) {
        this.taskId = 2;
        this.target = target;
    }

    public TaskRunnable(DownloadChaService target) {
        this.taskId = 3;
        this.target = target;
    }

    public TaskRunnable(PlayLayout target) {
        this.taskId = 4;
        this.target = target;
    }

    public TaskRunnable(BgMusicItem target) {
        this.taskId = 5;
        this.target = target;
    }

    public TaskRunnable(ChapterListPresenter target) {
        this.taskId = 6;
        this.target = target;
    }

    public TaskRunnable(GuideTransActivity target) {
        this.taskId = 7;
        this.target = target;
    }

    public TaskRunnable(MainActivity target) {
        this.taskId = 8;
        this.target = target;
    }

    public TaskRunnable(TingShuActivity target) {
        this.taskId = 9;
        this.target = target;
    }

    public TaskRunnable(BannerViewPager target) {
        this.taskId = 10;
        this.target = target;
    }

    /**
     * Any id without a matching case does nothing; adding a new constructor therefore also needs a
     * new case.
     */
    @Override
    public final void run() {
        switch (this.taskId) {
            case 1:
                // Calls setStatusBarMargin once for each of the two resource ids, in this order.
                final BaseActivity activity = (BaseActivity) this.target;
                activity.setStatusBarMargin(R.id.PQgb);
                activity.setStatusBarMargin(R.id.WFjhP);
                break;
            case 2:
                final ContentPage root = (ContentPage) this.target;
                // Nothing happens without a page loader. With one, the long click is performed
                // first, and selection starts only if both recorded press coordinates are above
                // zero.
                if (root.loader != null) {
                    root.performLongClick();
                    int pressX = root.downX;
                    if (pressX > 0) {
                        int pressY = root.downY;
                        if (pressY > 0) {
                            root.longPressed = true;
                            PageLoader pageLoader = root.loader;
                            ShowChar textColumn = null;
                            // Only the page at the loader's current pageIndex, in the current
                            // slot's chapter, is searched. A null page or null line list leaves
                            // textColumn null.
                            TextPage page = pageLoader.getCurrentSlot().chapter.getPage(pageLoader.pageIndex);
                            if (page != null) {
                                List<ShowLine> textLines = page.richLines;
                                if (textLines != null) {
                                    // 找到按下位置所在的文字
                                    findColumn:
                                    for (ShowLine line : textLines) {
                                        final List<ShowChar> textColumns = line.chars;
                                        if (textColumns != null) {
                                            for (final ShowChar column : textColumns) {
                                                final Point startPoint = column.topLeft;
                                                final Point endPoint = column.bottomRight;
                                                // A line that does not span the press Y is left at
                                                // its first column and the scan moves to the next
                                                // line.
                                                if (startPoint != null && endPoint != null && (pressY < startPoint.y || pressY > endPoint.y)) {
                                                    break;
                                                }
                                                // Hit test example: a press at (120, 300) against a
                                                // column spanning x 100 to 130 and y 280 to 320
                                                // passes the row check above and matches here,
                                                // leaving both loops through the label. A column
                                                // with a null corner passes neither check and is
                                                // stepped over.
                                                if (startPoint != null && endPoint != null && pressX >= startPoint.x && pressX <= endPoint.x) {
                                                    textColumn = column;
                                                    break findColumn;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Start and end get the same column, so the selection begins as a
                            // single character; when no column was hit, both become null.
                            root.selectStart = textColumn;
                            root.selectEnd = textColumn;
                            root.selectMode = ContentPage.SelectMode.PressSelectText;
                            // The page listener must be a TingShuPageListener, or this cast throws
                            // ClassCastException.
                            TingShuPageListener listener = (TingShuPageListener) root.pageListener;
                            BaseAnimation animation = listener.activity.contentPage.pageAnimation;
                        }
                    }
                }
                break;
            case 3:
                final DownloadChaService service = (DownloadChaService) this.target;
                // An empty task map ends the service. The DOWNFINISH broadcast is sent through
                // LocalBroadcastManager, so only receivers in this process get it, and then
                // stopSelf is called.
                if (service.taskMap.size() == 0) {
                    LocalBroadcastManager.getInstance(service).sendBroadcast(new Intent("DOWNFINISH"));
                    service.stopSelf();
                } else if (service.allTasksDone()) {
                    // 启动第一个尚未开始的下载任务
                    for (int i = 0; i < service.taskMap.size(); i++) {
                        Downloadable task = service.taskMap.valueAt(i);
                        // Because of the return, at most one task is started per run; when every
                        // task reports running, nothing starts.
                        if (!task.isRunning()) {
                            task.start(service.scheduler);
                            return;
                        }
                    }
                }
                break;
            case 4:
                final PlayLayout playLayout = (PlayLayout) this.target;
                playLayout.volumeTipView.setVisibility(4);
                playLayout.showPowerTip();
                break;
            case 5:
                final BgMusicItem musicItem = (BgMusicItem) this.target;
                // Hands the item to the AudioPlayer singleton with the source tag setClick.
                AudioPlayer.getInstance().selectMusic(musicItem, "setClick");
                break;
            case 6:
                final ChapterListPresenter presenter = (ChapterListPresenter) this.target;
                // The same book id is used for both cache deletions, and the shelf status is saved
                // between them. The chapter list is reloaded only after all three calls return.
                BookCache.deleteChapters(presenter.book._id);
                BookShelf.saveShelfStatus(presenter.book, Boolean.TRUE);
                BookCache.deleteBook(presenter.book._id);
                presenter.loadChapterList();
                break;
            case 7:
                final GuideTransActivity guideActivity = (GuideTransActivity) this.target;
                Intent intent = new Intent(guideActivity, GuidePermssionActivity.class);
                // 新任务栈、无动画
                intent.addFlags(268435456);
                intent.addFlags(65536);
                guideActivity.startActivity(intent);
                break;
            case 8:
                final MainActivity mainActivity = (MainActivity) this.target;
                // The flag is cleared before the player dialog is shown, tagged main_resume and
                // given null and false.
                mainActivity.pendingRestart = false;
                HearDialogManager.getInstance().showAudioPlayer(mainActivity, null, "main_resume",false);
                break;
            case 9:
                TingShuActivity tingShuActivity = (TingShuActivity) this.target;
                // Skipped when the activity has no page loader yet.
                if (tingShuActivity.pageLoader != null) {
                    tingShuActivity.pageLoader.refreshPage();
                }
                break;
            case 10:
                // loopNext is static and takes the pager as its argument.
                BannerViewPager.loopNext((BannerViewPager) this.target);
                break;
        }

    }
}
