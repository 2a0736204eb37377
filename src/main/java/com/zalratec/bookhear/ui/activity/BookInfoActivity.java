/*
 * Shows one book's detail screen for the id passed to launch. initView binds the views and
 * buttons, initData asks IntroPresenter for the intro, and showIntro fills the page and sets book,
 * which the listen, read and shelf buttons need before they act. The cover arrives through
 * CoverTarget, which also starts the palette work. Shelf state is read from BookShelf each time it
 * is shown, so toggleShelf, onResume and showIntro all refresh the label the same way, and the top
 * bar's opacity follows the scroll through setStatusAlpha.
 */
package com.zalratec.bookhear.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.base.BaseActivity;
import com.zalratec.bookhear.beans.BookIntro;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.utils.AppUtils;
import com.zalratec.bookhear.widget.BookInfoItem;
import com.zalratec.bookhear.widget.load.LoadingView;
import com.zalratec.bookhear.widget.scroll.YScrollview;
import com.zalratec.bookhear.widget.tags.TagsLayout;

import java.util.Collections;

import app.audio.player.HearDialogManager;
import app.bitmap.BookShelf;
import app.dispatch.TaggedDispatcher;
import app.hear.contract.IntroContract;
import app.hear.contract.IntroView;
import app.hear.presenter.IntroPresenter;
import app.palette.PaletteCallback;
import app.player.ArraysKtBase;
import config.ShelfUpdateEvent;
import mvp.BasePresenter;
import org.greenrobot.eventbus.EventBus;
import scrolling.ScrollCallback;

/**
 * A book's page (bookinfo/{id}): cover, figures, intro and tags; from here the book is listened
 * to, read, or put on or taken off the shelf. An unknown book or a failed load shows the error
 * view, whose retry loads again.
 */
public class BookInfoActivity extends BaseActivity<BasePresenter> implements IntroView, ScrollCallback {

    /** The most books the shelf holds. */
    public static final int SHELF_MAX = 200;

    public String bookId;
    public String bookName;
    /**
     * Null until showIntro gets data; the click handlers and onResume check it, so nothing acts on
     * a book that is not yet loaded.
     */
    public HearBook book;

    public View introBg;
    public View topBar;
    public TextView tvTitle;
    public ImageView cover;
    public TextView tvName;
    public TextView tvAuthor;
    public TextView tvCate;
    public BookInfoItem scoreItem;
    public BookInfoItem playItem;
    public BookInfoItem wordsItem;
    public TagsLayout tags;
    public TextView tvIntro;
    public TextView tvChapter;
    public TextView tvShelf;
    public LoadingView loading;

    public static void launch(Context context, String id, String name) {
        Intent intent = new Intent(context, BookInfoActivity.class);
        // These extra keys are read back in initView.
        intent.putExtra("BOOK_ID", id);
        intent.putExtra("BOOK_NAME", name);
        context.startActivity(intent);
    }

    /**
     * Takes the cover as a bitmap: shows it and colours the header from its palette (TaggedDispatcher
     * kind 9 sets introBg).
     */
    public static class CoverTarget extends CustomTarget<Bitmap> {
        public final BookInfoActivity activity;

        public CoverTarget(BookInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            // The bitmap is shown first; Palette's generate with a listener then works
            // asynchronously and hands its result to the TaggedDispatcher.
            activity.cover.setImageBitmap(resource);
            Palette.from(resource).generate(new TaggedDispatcher((PaletteCallback) new TaggedDispatcher(this)));
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_info;
    }

    @Override
    public BasePresenter createPresenter() {
        return new IntroPresenter();
    }

    @Override
    public void initView() {
        bookId = getIntent().getStringExtra("BOOK_ID");
        bookName = getIntent().getStringExtra("BOOK_NAME");
        introBg = findViewById(R.id.intro_bg);
        topBar = findViewById(R.id.info_top);
        tvTitle = findViewById(R.id.info_title);
        cover = findViewById(R.id.info_cover);
        tvName = findViewById(R.id.info_name);
        tvAuthor = findViewById(R.id.info_author);
        tvCate = findViewById(R.id.info_cate);
        scoreItem = findViewById(R.id.info_score);
        playItem = findViewById(R.id.info_play);
        wordsItem = findViewById(R.id.info_words);
        tags = findViewById(R.id.info_tags);
        tvIntro = findViewById(R.id.info_intro);
        tvChapter = findViewById(R.id.info_chapter);
        tvShelf = findViewById(R.id.info_shelf);
        loading = findViewById(R.id.info_loading);
        ((YScrollview) findViewById(R.id.info_scroll)).setScrollingCallback(this);
        findViewById(R.id.info_back).setOnClickListener(v -> finish());
        findViewById(R.id.info_listen).setOnClickListener(v -> {
            if (book != null) {
                HearDialogManager.getInstance().showAudioPlayer(this, book, "intro", true);
            }
        });
        findViewById(R.id.info_read).setOnClickListener(v -> {
            if (book != null) {
                TingShuActivity.launch(this, book);
            }
        });
        tvShelf.setOnClickListener(v -> toggleShelf());
        // Retry shows the spinner again and repeats the same intro request.
        loading.setRetryListener(v -> {
            loading.showLoading();
            ((IntroContract) presenter).loadIntro(bookId);
        });
        // Until the intro arrives, the title uses the name passed in the intent.
        tvTitle.setText(bookName);
        // Starts with a transparent top bar and an invisible title, as at scroll position 0.
        setStatusAlpha(0f);
    }

    @Override
    public void initData() {
        loading.showLoading();
        ((IntroContract) presenter).loadIntro(bookId);
    }

    @Override
    public void showIntro(BookIntro intro) {
        // A response without data counts as a failed load, so the retry stays available.
        if (intro == null || intro.data == null) {
            loading.showError();
            return;
        }
        book = intro.data;
        tvTitle.setText(ArraysKtBase.localizeChinese(book.xsName));
        tvName.setText(ArraysKtBase.localizeChinese(book.xsName));
        tvAuthor.setText(book.xsAuthor);
        // The category line is empty when majCate is null, majCate alone when subCate is null, and
        // otherwise "majCate · subCate".
        tvCate.setText(book.majCate == null ? "" : book.subCate == null ? book.majCate : book.majCate + " · " + book.subCate);
        scoreItem.setValue(ArraysKtBase.formatRating(book.xsScore));
        scoreItem.setUnit(getString(R.string.Fqf0S));
        playItem.setValue(ArraysKtBase.formatPlayCount(book.playView));
        // A count of 123456 takes the first branch and gives (int)(12.3456 + 0.5) = 12; in the
        // other branch a negative count is shown as 0.
        wordsItem.setValue(book.words / 10000 > 0 ? String.format(getString(R.string.XdSSR), (int) (book.words / 10000.0F + 0.5))
                : String.format(getString(R.string.IbXKPi), Math.max(book.words, 0)));
        // The tags are left as they were when the book has none.
        if (book.xsTag != null) {
            tags.setTags(book.xsTag);
        }
        tvIntro.setText(ArraysKtBase.localizeChinese(book.xsIntro));
        tvChapter.setText(book.chapterNum + getString(R.string.NMuSrb2L_)
                + (book.lastChapter == null ? "" : "  " + ArraysKtBase.localizeChinese(book.lastChapter)));
        showShelfState();
        // Glide loads asynchronously, tied to this activity, and CoverTarget fills the cover when
        // the bitmap is ready.
        Glide.with(this).asBitmap().load(book.xsCover).into(new CoverTarget(this));
        loading.showContent();
    }

    /** The reader and the player may have put the book on the shelf meanwhile. */
    @Override
    public void onResume() {
        super.onResume();
        if (book != null) {
            showShelfState();
        }
    }

    @Override
    public void showLoadError() {
        loading.showError();
    }

    /**
     * Puts the book on the shelf (up to SHELF_MAX books) or takes it off, and tells the server
     * (cloud/markup: 0 kept, 1 removed) and the shelf screen.
     */
    public void toggleShelf() {
        if (book == null) {
            return;
        }
        // The copy returned by BookShelf.getBookById is removed, not the intro's object.
        if (BookShelf.isOnShelf(book._id)) {
            BookShelf.removeFromShelf(BookShelf.getBookById(book._id));
            AppUtils.showToast(R.string.Y5mxjqmV);
            ((IntroContract) presenter).uploadReadRecords(Collections.singletonList(book), true);
        } else if (BookShelf.countOnShelf() >= SHELF_MAX) {
            AppUtils.showToast(R.string.ZUrHm);
            return;
        } else {
            BookShelf.saveShelfStatus(book, Boolean.TRUE);
            AppUtils.showToast(R.string.ReI);
            ((IntroContract) presenter).uploadReadRecords(Collections.singletonList(book), false);
        }
        // Both successful branches tell other screens to reload the shelf and then refresh this
        // label.
        EventBus.getDefault().post(new ShelfUpdateEvent());
        showShelfState();
    }

    public void showShelfState() {
        // Needs book to be set; every caller checks it or runs after showIntro has set it.
        tvShelf.setText(BookShelf.isOnShelf(book._id) ? R.string.info_remove_shelf : R.string.add_to_shelf);
    }

    /**
     * Called by the YScrollview with the scrolled distance over 64dp: the top bar grows opaque over
     * that distance.
     */
    public void setStatusAlpha(float alpha) {
        // The value is clamped to 0..1 and scaled to 0..255: 0.5 gives 127, and the title alpha
        // follows at 127/255. mutate() gives this view its own drawable state, so the change does
        // not reach other users of the same background.
        int value = (int) (Math.max(0f, Math.min(alpha, 1f)) * 255);
        topBar.getBackground().mutate().setAlpha(value);
        tvTitle.setAlpha(value / 255f);
    }
}
