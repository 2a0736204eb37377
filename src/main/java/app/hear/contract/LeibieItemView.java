/*
 * A tree load ends in onLeibieDataLoaded with the whole LeibieItemList, or in showLoadError
 * without details.
 */
package app.hear.contract;

import com.zalratec.bookhear.beans.leibie.LeibieItemList;

/**
 * Category tree screen: the loaded tree, or the load error.
 */
public interface LeibieItemView {

    void onLeibieDataLoaded(LeibieItemList leibieItemList);

    void showLoadError();
}
