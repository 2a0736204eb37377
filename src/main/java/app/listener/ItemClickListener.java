/*
 * One OnClickListener class serves the rows of twelve adapters, so each row needs only a new
 * instance rather than its own listener class. Each constructor overload pairs one adapter type
 * with its item type and stores a fixed tag, and because the fields are final the tag never
 * changes. onClick switches on the tag and casts owner and item back to that constructor's types.
 * It then calls the adapter's listener, starts an activity or service, or runs a search. Most
 * cases also cast the adapter's listener to a specific fragment or activity, so the adapter must
 * be hosted by that screen.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.zalratec.bookhear.adapter.AutoMindAdapter;
import com.zalratec.bookhear.adapter.DownAdapter;
import com.zalratec.bookhear.adapter.GoodAdapter;
import com.zalratec.bookhear.adapter.LeibieAdapter;
import com.zalratec.bookhear.adapter.LeibieBookAdapter;
import com.zalratec.bookhear.adapter.RankBookAdapter;
import com.zalratec.bookhear.adapter.RecentAdapter;
import com.zalratec.bookhear.adapter.SearchBooksAdapter;
import com.zalratec.bookhear.adapter.SearchHotAdapter;
import com.zalratec.bookhear.adapter.SleepAdapter;
import com.zalratec.bookhear.adapter.TagBookAdapter;
import com.zalratec.bookhear.adapter.TodayHotAdapter;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.hear.DownloadBean;
import com.zalratec.bookhear.beans.leibie.LeiBieBook;
import com.zalratec.bookhear.beans.leibie.LeibieData;
import com.zalratec.bookhear.beans.major.MajorBook;
import com.zalratec.bookhear.beans.ranking.RankingBook;
import com.zalratec.bookhear.beans.searching.SearchingBook;
import com.zalratec.bookhear.page.downchapter.DownloadChaService;
import com.zalratec.bookhear.ui.activity.BookInfoActivity;
import com.zalratec.bookhear.ui.activity.LeiBieBookActivity;
import com.zalratec.bookhear.ui.activity.MainActivity;
import com.zalratec.bookhear.ui.activity.SearchingActivity;
import com.zalratec.bookhear.ui.fragment.LeibieFragment;
import com.zalratec.bookhear.ui.fragment.RankingFragment;
import com.zalratec.bookhear.ui.fragment.RecentFragment;
import com.zalratec.bookhear.ui.fragment.SearchChildFragment;
import com.zalratec.bookhear.utils.AppUtils;

import app.hear.contract.SearchPresenter;

/**
 * Row click listener shared by twelve adapters; the constructor used fixes type, and onClick casts
 * owner and item back by that type.
 */
public final class ItemClickListener implements View.OnClickListener {
    /**
     * Tag from 0 to 11, set only by the constructors, one value each; so onClick's default branch
     * is reached only by the AutoMindAdapter constructor's 11.
     */
    public final int type;
    /**
     * The adapter the row belongs to, kept as Object and cast back in onClick according to type.
     */
    public final Object owner;
    /**
     * The row's data, cast back the same way; it is a String for the two keyword adapters.
     */
    public final Object item;

    /**
     * Overloads are chosen by static argument types. Adapters that share an item type are told
     * apart by the adapter type alone: MajorBook serves three adapters, and LeiBieBook and String
     * serve two each.
     */
    public ItemClickListener(DownAdapter adapter, DownloadBean item) {
        this.type = 0;
        this.owner = adapter;
        this.item = item;
    }

    public ItemClickListener(GoodAdapter adapter, MajorBook item) {
        this.type = 1;
        this.owner = adapter;
        this.item = item;
    }

    public ItemClickListener(LeibieAdapter adapter, LeibieData item) {
        this.type = 2;
        this.owner = adapter;
        this.item = item;
    }

    public ItemClickListener(LeibieBookAdapter adapter, LeiBieBook item) {
        this.type = 3;
        this.owner = adapter;
        this.item = item;
    }

    public ItemClickListener(RankBookAdapter adapter, RankingBook item) {
        this.type = 4;
        this.owner = adapter;
        this.item = item;
    }

    public ItemClickListener(RecentAdapter adapter, HearBook item) {
        this.type = 5;
        this.owner = adapter;
        this.item = item;
    }

    public ItemClickListener(SearchBooksAdapter adapter, SearchingBook item) {
        this.type = 6;
        this.owner = adapter;
        this.item = item;
    }

    public ItemClickListener(SearchHotAdapter adapter, String item) {
        this.type = 7;
        this.owner = adapter;
        this.item = item;
    }

    public ItemClickListener(SleepAdapter adapter, MajorBook item) {
        this.type = 8;
        this.owner = adapter;
        this.item = item;
    }

    public ItemClickListener(TagBookAdapter adapter, LeiBieBook item) {
        this.type = 9;
        this.owner = adapter;
        this.item = item;
    }

    public ItemClickListener(TodayHotAdapter adapter, MajorBook item) {
        this.type = 10;
        this.owner = adapter;
        this.item = item;
    }

    public ItemClickListener(AutoMindAdapter adapter, String item) {
        this.type = 11;
        this.owner = adapter;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                // Asks the download service to stop this book's download.
                DownAdapter adapter = (DownAdapter) owner;
                // The service is named by its class; the action string and the DOWNLINK extra
                // holding the book id are all that is sent.
                Intent intent = new Intent(adapter.context, DownloadChaService.class);
                intent.setAction("DOWNBEANREMOVE");
                intent.putExtra("DOWNLINK", ((DownloadBean) item).getBookId());
                adapter.context.startService(intent);
                return;
            }
            case 1:
                // The good row shows the "daily" list, so its taps are not good items.
                ((GoodAdapter) owner).listener.onBookClick((MajorBook) item, false);
                return;
            case 2: {
                // Opens the books of the tapped category for the fragment's gender.
                LeibieFragment fragment = (LeibieFragment) ((LeibieAdapter) owner).listener;
                Intent intent = new Intent(fragment.getContext(), LeiBieBookActivity.class);
                intent.putExtra("CATEKEY", ((LeibieData) item).tit);
                intent.putExtra("SEXKEY", fragment.gender);
                fragment.startActivity(intent);
                return;
            }
            case 3:
                ((LeibieBookAdapter) owner).listener.onBookClick((LeiBieBook) item);
                return;
            case 4: {
                // Needs a RankingFragment as the adapter's listener; the book's _id and xsName go
                // to BookInfoActivity.launch with the fragment's context.
                RankingFragment fragment = (RankingFragment) ((RankBookAdapter) owner).listener;
                RankingBook book = (RankingBook) item;
                BookInfoActivity.launch(fragment.getContext(), book._id, book.xsName);
                return;
            }
            case 5: {
                // The hosting activity must be a MainActivity, and the book is played directly
                // rather than opening its info page.
                RecentFragment fragment = (RecentFragment) ((RecentAdapter) owner).listener;
                // Without an attached activity the tap is dropped.
                if (fragment.getActivity() != null) {
                    ((MainActivity) fragment.getActivity()).playBook((HearBook) item);
                }
                return;
            }
            case 6: {
                // Here the listener itself is the SearchingActivity, which also serves as the
                // context for launch.
                SearchingActivity activity = (SearchingActivity) ((SearchBooksAdapter) owner).listener;
                SearchingBook book = (SearchingBook) item;
                BookInfoActivity.launch(activity, book._id, book.xsName);
                return;
            }
            case 7:
                // A hot-word tap reaches the activity through the SearchChildFragment that owns
                // the adapter, so that fragment must sit in a SearchingActivity.
                search((SearchingActivity) ((SearchChildFragment) ((SearchHotAdapter) owner).listener).getActivity(),
                        (String) item);
                return;
            case 8:
                ((SleepAdapter) owner).listener.onBookClick((MajorBook) item, false);
                return;
            case 9:
                ((TagBookAdapter) owner).listener.onBookClick((LeiBieBook) item);
                return;
            case 10:
                // The grid shows the "good" list.
                ((TodayHotAdapter) owner).listener.onBookClick((MajorBook) item, true);
                return;
            default:
                // Type 11: AutoMindAdapter's listener is the SearchingActivity itself.
                search((SearchingActivity) ((AutoMindAdapter) owner).listener, (String) item);
        }
    }

    /**
     * Puts the tapped word in the search field and searches it; hasSearched keeps the text change
     * from asking for suggestions.
     */
    private static void search(SearchingActivity activity, String keyword) {
        // Set before setText, because a TextWatcher runs during setText and the flag must already
        // be up when the text changes.
        activity.hasSearched = true;
        activity.etSearching.setText(keyword);
        // The keyboard is hidden and the loading state shown before the request starts, so
        // progress is on screen while the presenter works.
        AppUtils.hideKeyboard(activity.etSearching);
        activity.loading.showLoading();
        ((SearchPresenter) activity.presenter).search(keyword);
    }
}
