/*
 * Each answer names its keyword, so the screen can check that it still matches the field before
 * showing it. The error calls carry neither a keyword nor a message.
 */
package app.hear.contract;

import com.zalratec.bookhear.beans.searching.AutoMind;
import com.zalratec.bookhear.beans.searching.SearchingParent;

/**
 * Search screen: results and suggestions, each with the keyword it answers, or their errors.
 */
public interface SearchView {

    void showSearchResult(SearchingParent parent, String keyword);

    void showSearchError();

    void showAutoMind(AutoMind mind, String keyword);

    void showAutoMindError();
}
