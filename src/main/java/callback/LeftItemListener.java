/*
 * The whole LeftItem is passed, not its position in the list.
 */
package callback;

import com.zalratec.bookhear.beans.LeftItem;

/**
 * Host of a left-hand section list, told which section was selected.
 */
public interface LeftItemListener {

    void onLeftItemSelected(LeftItem item);
}
