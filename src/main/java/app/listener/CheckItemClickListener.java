/*
 * Makes a list a single-choice picker: a click checks only its own row, redraws the list and
 * reports the position to the adapter's listener.
 */
package app.listener;

import android.view.View;

import com.zalratec.bookhear.adapter.CheckAdapter;

public final class CheckItemClickListener implements View.OnClickListener {
    public final CheckAdapter adapter;
    public final int position;

    public CheckItemClickListener(CheckAdapter checkAdapter, int i) {
        this.adapter = checkAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CheckAdapter adapter = this.adapter;
        final int i = this.position;
        if (adapter.items != null) {
            for (int index = 0; index < adapter.items.size(); index++) {
                adapter.items.get(index).isChecked = i == index;
            }
            adapter.notifyDataSetChanged();
        }
        // flag is set only when the click lands on a row other than selectedPosition; this
        // listener never clears it and never updates selectedPosition.
        if (i != adapter.selectedPosition) {
            adapter.flag = true;
        }
        adapter.listener.onItemSelected(i);
    }
}
