/*
 * Loads the item list for one category id, showing the disk-cached copy for that id first when one
 * exists and then requesting fresh data from the server. A success shows the new list and rewrites
 * the cache entry. A failure replays the copy held in itemList, or shows an error when there was
 * none, so the view can get onLeibieDataLoaded twice for one call.
 */
package app.hear.presenter;

import androidx.annotation.NonNull;

import app.hear.base.BasePresenter2;
import app.hear.cache.CacheManager;
import app.hear.contract.LeibieItemPresenter;
import app.hear.contract.LeibieItemView;
import app.bitmap.ResultSubscriber;
import app.player.ApiConstants;
import app.network.ApiService;
import app.network.BookApi;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.beans.leibie.LeibieItemList;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LeibieItemPresenterImpl extends BasePresenter2<LeibieItemView> implements LeibieItemPresenter {
    /**
     * List for the most recent loadItems call; onError replays it.
     */
    public LeibieItemList itemList;

    @Override
    public void loadItems(int id) {
        // The prefix and id are joined with no separator, e.g. id 12 gives KEY_LEIBIEITEMS12, the
        // key onNext writes back.
        LeibieItemList list = (LeibieItemList) CacheManager.get(TingShuApp.instance).getAsObject("KEY_LEIBIEITEMS" + id);
        itemList = list;
        if (list != null) {
            view.onLeibieDataLoaded(list);
        }
        new BookApi().createRetrofit("https://api.audiobook.example").create(ApiService.class)
                .getCategoryStruct(id, ApiConstants.APP_VERSION).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<LeibieItemList>() {
            @Override
            public void onError(@NonNull Throwable e) {
                LeibieItemList cached = itemList;
                if (cached == null) {
                    view.showLoadError();
                } else {
                    view.onLeibieDataLoaded(cached);
                }
            }

            @Override
            public void onNext(@NonNull LeibieItemList list) {
                itemList = list;
                view.onLeibieDataLoaded(list);
                CacheManager.get(TingShuApp.instance).put("KEY_LEIBIEITEMS" + id, itemList);
            }
        });
    }

    @Override
    public void detachView() {}
}
