/*
 * Lets a tagged book entry react only to a plain tap: onTagClick forwards the bound book to the
 * adapter's listener and ignores the tag index and text. The long press, drag and cross click
 * callbacks are left empty.
 */
package app.listener;

import com.zalratec.bookhear.adapter.TagBookAdapter;
import com.zalratec.bookhear.beans.leibie.LeiBieBook;
import com.zalratec.bookhear.widget.tags.TagItem;

public class TagBookListener implements TagItem.OnTagClickListener {
    public final TagBookAdapter adapter;
    public final LeiBieBook book;

    /**
     * One listener per book; the adapter is kept so its listener is looked up when the tap
     * arrives.
     */
    public TagBookListener(TagBookAdapter tagBookAdapter, LeiBieBook leiBieBook) {
        adapter = tagBookAdapter;
        book = leiBieBook;
    }

    @Override // com.zalratec.bookhear.widget.tags.TagItem.OnTagClickListener
    public void onTagClick(int i, String s) {
        adapter.listener.onBookClick(book);
    }

    @Override // com.zalratec.bookhear.widget.tags.TagItem.OnTagClickListener
    public void onTagLongClick(int i, String str) {
    }

    @Override // com.zalratec.bookhear.widget.tags.TagItem.OnTagClickListener
    public void onTagDrag(int i, String str) {
    }

    @Override // com.zalratec.bookhear.widget.tags.TagItem.OnTagClickListener
    public void onTagCrossClick(int i) {
    }
}
