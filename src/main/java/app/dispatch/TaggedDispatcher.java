/*
 * Packs many small callbacks into one object: each constructor stores its argument in target along
 * with a kind tag, and whichever interface method the caller invokes casts target back to the type
 * that job needs. Methods serving several jobs switch on kind and send every unlisted value to the
 * last branch, so a target of the wrong type throws ClassCastException at the cast. The jobs write
 * PrefsHolder settings and post ShelfUpdateEvent from list dialogs, feed RxJava emitters with
 * pending or loaded chapters, refresh book lists, interpolate easing curves, restyle a rating
 * dialog and tint views from cover colours. Palette results travel through a second dispatcher
 * kept as target, whose own kind selects the view to tint.
 */
package app.dispatch;

import android.graphics.drawable.GradientDrawable;
import android.util.Pair;
import android.view.View;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.palette.graphics.Palette;

import app.store.Analytics;
import app.bitmap.BookCache;
import app.dialog.BookSourceDialog;
import app.dialog.CheckDialog;
import app.dialog.CheckListDialog;
import app.dialog.PageSettingDialog;
import app.dialog.RatingDialog;
import download.BaseDownloadTask;
import app.drawable.GradientFactory;
import config.ShelfUpdateEvent;
import app.hear.presenter.ChapterListPresenter;
import app.palette.PaletteCallback;
import app.player.AppState;
import app.player.PrefsHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import io.reactivex.ObservableEmitter;
import io.reactivex.SingleEmitter;
import app.hear.contract.LeiBieBookPresenter;
import contract.TagBookPresenter;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.beans.ColorData;
import com.zalratec.bookhear.beans.hear.BookChapter;
import com.zalratec.bookhear.beans.hear.ChapterDown;
import com.zalratec.bookhear.page.ChapterLoader;
import com.zalratec.bookhear.page.PageProvider;
import com.zalratec.bookhear.page.setting.PlayLayout;
import com.zalratec.bookhear.page.setting.SettingsDialogListener;
import com.zalratec.bookhear.page.setting.TingShuGuide;
import com.zalratec.bookhear.ui.activity.BookInfoActivity;
import com.zalratec.bookhear.ui.activity.LeiBieBookActivity;
import com.zalratec.bookhear.ui.activity.TagActivity;
import com.zalratec.bookhear.ui.activity.TingShuActivity;
import com.zalratec.bookhear.ui.fragment.CollectFragment;
import com.zalratec.bookhear.ui.fragment.IHearFragment;
import com.zalratec.bookhear.ui.fragment.MajorFragment;
import com.zalratec.bookhear.widget.RatingBar;
import com.zalratec.bookhear.widget.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public final class TaggedDispatcher implements Interpolator, RatingBar.OnScoreListener, CheckDialog.ItemSelectListener, io.reactivex.ObservableOnSubscribe, io.reactivex.SingleOnSubscribe, PaletteCallback, CheckListDialog.ValueListener, OnRefreshListener, TingShuGuide.GuideCallback, ChapterListPresenter.ChapterTask, BookSourceDialog.CompleteListener, BannerViewPager.PageClickListener, Palette.PaletteAsyncListener {
    /**
     * The object this dispatcher acts for; its real type is fixed by the constructor and must
     * match kind, since every callback casts it back without checking.
     */
    public final Object target;
    /**
     * Tag from 1 to 17, fixed by the constructor, that callbacks serving several jobs switch on to
     * decide how to cast target.
     */
    public final int kind;

    /**
     * There is one constructor per job: callers choose the behaviour only by which constructor
     * they call, which fixes kind and the type of target together.
     */
    public TaggedDispatcher(String curve) {
        this.kind = 1;
        this.target = curve;
    }

    public TaggedDispatcher(RatingDialog ratingDialog) {
        this.kind = 2;
        this.target = ratingDialog;
    }

    public TaggedDispatcher(PageSettingDialog pageSettingDialog) {
        this.kind = 3;
        this.target = pageSettingDialog;
    }

    public TaggedDispatcher(PageProvider pageProvider) {
        this.kind = 4;
        this.target = pageProvider;
    }

    public TaggedDispatcher(BaseDownloadTask chapterDownloader) {
        this.kind = 5;
        this.target = chapterDownloader;
    }

    public TaggedDispatcher(ChapterDown chapterDown) {
        this.kind = 6;
        this.target = chapterDown;
    }

    public TaggedDispatcher(PlayLayout.CoverTarget coverTarget) {
        this.kind = 7;
        this.target = coverTarget;
    }

    public TaggedDispatcher(SettingsDialogListener settingsDialogListener) {
        this.kind = 8;
        this.target = settingsDialogListener;
    }

    public TaggedDispatcher(BookInfoActivity.CoverTarget coverTarget) {
        this.kind = 9;
        this.target = coverTarget;
    }

    public TaggedDispatcher(LeiBieBookActivity activity) {
        this.kind = 10;
        this.target = activity;
    }

    public TaggedDispatcher(TagActivity activity) {
        this.kind = 11;
        this.target = activity;
    }

    public TaggedDispatcher(TingShuActivity activity) {
        this.kind = 12;
        this.target = activity;
    }

    public TaggedDispatcher(TingShuActivity.FinishListener listener) {
        this.kind = 13;
        this.target = listener;
    }

    public TaggedDispatcher(CollectFragment fragment) {
        this.kind = 14;
        this.target = fragment;
    }

    public TaggedDispatcher(IHearFragment fragment) {
        this.kind = 15;
        this.target = fragment;
    }

    public TaggedDispatcher(MajorFragment fragment) {
        this.kind = 16;
        this.target = fragment;
    }

    /**
     * The callback is expected to be another dispatcher built for kind 7 or 9, since onGenerated
     * casts it to TaggedDispatcher and reads its kind and target.
     */
    public TaggedDispatcher(PaletteCallback callback) {
        this.kind = 17;
        this.target = callback;
    }

    /**
     * Handles a list-dialog choice by position: kind 3 sets the page mode, kind 8 sets the speed,
     * and the default branch handles the kind 15 shelf-sort sheet.
     */
    @Override
    public void onValueSelected(int i6) {
        switch (kind) {
            case 3: {
                // Positions map to page modes as 0 to 3, 1 to 0, 2 to 2 and 3 to 1, so choosing
                // the first row calls setMode(3); any other position returns without setting a
                // mode or dismissing the dialog.
                if (i6 != 0) {
                    if (i6 != 1) {
                        if (i6 != 2) {
                            if (i6 == 3) {
                                ((PageSettingDialog) target).setMode(1);
                                ((PageSettingDialog) target).checkDialog.dismiss();
                                return;
                            }
                            return;
                        }
                        ((PageSettingDialog) target).setMode(2);
                        ((PageSettingDialog) target).checkDialog.dismiss();
                        return;
                    }
                    ((PageSettingDialog) target).setMode(0);
                    ((PageSettingDialog) target).checkDialog.dismiss();
                    return;
                }
                ((PageSettingDialog) target).setMode(3);
                ((PageSettingDialog) target).checkDialog.dismiss();
                return;
            }
            case 8: {
                SettingsDialogListener settingsDialogListener = (SettingsDialogListener) target;
                PrefsHolder selectPrefs = PrefsHolder.getInstance();
                // The raw list position is saved before it is mapped to speed values.
                selectPrefs.editor.putInt("SELECT_SPEED", i6);
                selectPrefs.editor.commit();
                // first: TTS speed, second: play speed
                Pair<Integer, Integer> pair;
                // Positions 0 to 7 map to rising speed pairs; any other position, including a
                // negative one, falls back to (5, 50).
                switch (i6) {
                    case 0:
                        pair = new Pair<>(1, 15);
                        break;
                    case 1:
                        pair = new Pair<>(3, 30);
                        break;
                    case 2:
                        pair = new Pair<>(4, 40);
                        break;
                    case 3:
                        pair = new Pair<>(6, 47);
                        break;
                    case 4:
                        pair = new Pair<>(8, 54);
                        break;
                    case 5:
                        pair = new Pair<>(10, 61);
                        break;
                    case 6:
                        pair = new Pair<>(12, 68);
                        break;
                    case 7:
                        pair = new Pair<>(15, 75);
                        break;
                    default:
                        pair = new Pair<>(5, 50);
                        break;
                }
                // Both derived speeds are persisted with their own commit, the TTS value as an int
                // and the play value as a string; position 3, for example, stores 6 and "47".
                PrefsHolder ttsPrefs = PrefsHolder.getInstance();
                ttsPrefs.editor.putInt("TTSSPEED", (Integer) pair.first);
                ttsPrefs.editor.commit();
                PrefsHolder playPrefs = PrefsHolder.getInstance();
                playPrefs.editor.putString("PLAY_SPEED", String.valueOf(pair.second));
                playPrefs.editor.commit();
                // The cloud engine gets the play-speed value and the offline one the TTS value,
                // e.g. position 1 gives 30 for the cloud engine and 3 otherwise.
                int speed = (Integer) (AppState.Companion.getInstance().useXfTts ? pair.second : pair.first);
                Objects.toString(pair.first);
                Objects.toString(pair.second);
                // The chosen engine speed goes to the play layout's click listener, and then the
                // raw position is logged as the speed event.
                settingsDialogListener.playLayout.clickListener.onProgressSet(speed);
                Analytics.logEvent("audio_play_edit", "speed", String.valueOf(i6));
                return;
            }
            default: {
                // Position 0 stores ARRANGETYPE 0 and position 1 stores 1, each followed by the
                // same reload event and sheet dismissal; any other position changes nothing and
                // leaves the sheet open.
                if (i6 != 0) {
                    if (i6 == 1) {
                        PrefsHolder prefsHolder = PrefsHolder.getInstance();
                        prefsHolder.editor.putInt("ARRANGETYPE", 1);
                        prefsHolder.editor.commit();
                        // Set, so the shelf page reloads now: a sheet over it brings no onResume.
                        ShelfUpdateEvent sorted = new ShelfUpdateEvent();
                        sorted.enabled = true;
                        EventBus.getDefault().post(sorted);
                        ((IHearFragment) target).viewHelper.dismiss();
                        return;
                    }
                    return;
                }
                PrefsHolder prefsHolder = PrefsHolder.getInstance();
                prefsHolder.editor.putInt("ARRANGETYPE", 0);
                prefsHolder.editor.commit();
                ShelfUpdateEvent sorted = new ShelfUpdateEvent();
                sorted.enabled = true;
                EventBus.getDefault().post(sorted);
                ((IHearFragment) target).viewHelper.dismiss();
                return;
            }
        }
    }

    /**
     * Kind 4: loads the chapter at the provider's current index from the owning activity's chapter
     * list, using the provider's config origin, and emits the loaded result as the single value.
     */
    @Override
    public void subscribe(SingleEmitter emitter) {
            // The provider's activity must be a TingShuActivity and chapterIndex must be a valid
            // index into its chapter list; otherwise the cast or get throws before onSuccess is
            // reached.
            emitter.onSuccess(new ChapterLoader(((PageProvider) target)).load((BookChapter) ((TingShuActivity) ((PageProvider) target).activity).getChapterList().get(((PageProvider) target).chapterIndex), ((PageProvider) target).config.origin));
    }

    /**
     * Kind 5 finds the next chapter still to be downloaded; the default branch treats target as
     * the single ChapterDown given to the kind 6 constructor.
     */
    @Override
    public void subscribe(ObservableEmitter emitter) {
        switch (this.kind) {
            case 5: {
                BaseDownloadTask chapterDownloader;
                chapterDownloader = ((BaseDownloadTask) target);
                ChapterDown next = null;
                // Iterates over a copy, so removing cached chapters from the live list inside the
                // loop cannot disturb the iterator.
                Iterator iterator = new ArrayList(chapterDownloader.chapters).iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        ChapterDown chapterDown = (ChapterDown) iterator.next();
                        if (!BookCache.hasChapterDown(chapterDown)) {
                            // Stops at the first uncached chapter; if all are cached, the stream
                            // completes without an item and the queue is left empty.
                            next = chapterDown;
                            break;
                        }
                        // Already downloaded: drop it from the queue
                        synchronized (chapterDownloader) {
                            chapterDownloader.chapters.remove(chapterDown);
                        }
                    } else {
                        break;
                    }
                }
                if (next != null) {
                    // When a chapter is found, it is emitted and this branch does not call
                    // onComplete.
                    emitter.onNext(next);
                } else {
                    emitter.onComplete();
                }
                return;
            }
            default: {
                // An already cached chapter is reported as the error "downed" instead of an item;
                // the onComplete that follows in both branches ends the stream in the uncached
                // case.
                if (BookCache.hasChapterDown((ChapterDown) target)) {
                    emitter.onError(new Exception("downed"));
                } else {
                    emitter.onNext((ChapterDown) target);
                }
                emitter.onComplete();
                return;
            }
        }
    }

    /**
     * Kind 13, used when this dispatcher serves as a ChapterTask, which RunnableTask runs after
     * saving the shelf: it finishes the activity held by the listener.
     */
    @Override
    public void run() {
        ((TingShuActivity.FinishListener) target).activity.finish();
    }

    /**
     * Pull-to-refresh reload: kind 10 reloads the category list from 0 with the activity's current
     * filters and page size, while the default branch, built as kind 11, reloads the tag list and
     * passes TagActivity.DEFAULT_FLAG where the category call passes 0.
     */
    public void onRefresh(RefreshLayout refreshView) {
        switch (kind) {
            case 10: {
                LeiBieBookActivity activity = (LeiBieBookActivity) target;
                ((LeiBieBookPresenter) activity.presenter).loadBooks(activity.sexKey, activity.sortType, activity.cateKey, activity.smallSelected, 0, activity.pageSize, true);
                return;
            }
            default: {
                TagActivity activity = (TagActivity) target;
                TagBookPresenter presenter = (TagBookPresenter) activity.presenter;
                presenter.loadTagBooks(activity.sex, activity.category, activity.sortType, TagActivity.DEFAULT_FLAG, activity.pageSize, true);
                return;
            }
        }
    }

    /**
     * Kind 1: the stored string selects a curve from ConstraintLayout's Easing, which is evaluated
     * at the given fraction.
     */
    @Override
    public float getInterpolation(float f) {
        return (float) Easing.getInterpolator((String) target).get(f);
    }

    /**
     * Kind 2: any score switches the dialog title to its rated style, hides the icon and sets
     * pending; only an exact 5.0 gets the first title text, so 4.5 gets the other one.
     */
    public void showScore(float f) {
        ((RatingDialog) target).pending = true;
        ((RatingDialog) target).titleView.setBackgroundResource(R.drawable.b5NMMZG5mK);
        ((RatingDialog) target).titleView.setTextColor(((RatingDialog) target).getContext().getResources().getColor(R.color.M25sAo));
        ((RatingDialog) target).iconImage.setVisibility(View.GONE);
        if (f == 5.0f) {
            Analytics.logEvent("pop_good_click", "score", String.valueOf(f));
            ((RatingDialog) target).titleView.setText(R.string.HRWj);
            return;
        }
        // The same event is logged in both branches, with the score as text, such as "4.5".
        Analytics.logEvent("pop_good_click", "score", String.valueOf(f));
        ((RatingDialog) target).titleView.setText(R.string.yCCFn);
    }

    @Override
    public void onGenerated(Palette obj) {
        PaletteCallback callback = (PaletteCallback) target;
        // A null palette leaves every view unchanged.
        if (obj != null) {
            Palette.Swatch vibrantSwatch = obj.getVibrantSwatch();
            Palette.Swatch darkVibrantSwatch = obj.getDarkVibrantSwatch();
            Palette.Swatch lightVibrantSwatch = obj.getLightVibrantSwatch();
            Palette.Swatch mutedSwatch = obj.getMutedSwatch();
            Palette.Swatch darkMutedSwatch = obj.getDarkMutedSwatch();
            Palette.Swatch lightMutedSwatch = obj.getLightMutedSwatch();
            // Pick a light and a dark colour from the cover, falling back to theme colours
            int lightColor = TingShuApp.getColorById(R.color.Vi9gne49Ytk);
            // The light colour prefers light vibrant, then light muted, then muted; a palette with
            // only a muted swatch, for example, takes that swatch's RGB here while the dark colour
            // keeps its theme default.
            if (lightVibrantSwatch != null) {
                lightColor = lightVibrantSwatch.getRgb();
            } else if (lightMutedSwatch != null) {
                lightColor = lightMutedSwatch.getRgb();
            } else if (mutedSwatch != null) {
                lightColor = mutedSwatch.getRgb();
            }
            int darkColor = TingShuApp.getColorById(R.color.X9Zqdsd);
            // The dark colour prefers dark muted, then dark vibrant, then plain vibrant.
            if (darkMutedSwatch != null) {
                darkColor = darkMutedSwatch.getRgb();
            } else if (darkVibrantSwatch != null) {
                darkColor = darkVibrantSwatch.getRgb();
            } else if (vibrantSwatch != null) {
                darkColor = vibrantSwatch.getRgb();
            }
            ColorData colorData = new ColorData();
            colorData.darkColor = darkColor;
            colorData.lightColor = lightColor;
            TaggedDispatcher dispatcher = (TaggedDispatcher) callback;
            // Kind 7 tints the play layout's divider; every other kind is read as a book-info
            // cover target and tints that activity's intro background.
            switch (dispatcher.kind) {
                case 7: {
                    PlayLayout.CoverTarget coverTarget = (PlayLayout.CoverTarget) dispatcher.target;
                    GradientDrawable drawable = GradientFactory.create(colorData);
                    coverTarget.playLayout.dividerView.setBackground(drawable);
                    return;
                }
                default: {
                    BookInfoActivity.CoverTarget coverTarget = (BookInfoActivity.CoverTarget) dispatcher.target;
                    GradientDrawable drawable = GradientFactory.create(colorData);
                    coverTarget.activity.introBg.setBackground(drawable);
                    return;
                }
            }
        }
    }
}
