/*
 * A load ends in onHotDataLoaded with one SearingHot result, or in onLoadError without details.
 */
package app.hear.contract;

import com.zalratec.bookhear.beans.searching.SearingHot;

/**
 * Trending-search screen: the loaded words, or the load error.
 */
public interface SearchHotView {

    void onHotDataLoaded(SearingHot result);

    void onLoadError();
}
