/*
 * Bottom list dialog that shows CheckData items in a RecyclerView and reports the chosen value
 * through ItemSelectListener. The adapter receives the dialog itself as its CheckListener, so a
 * selection flows from the adapter to onItemSelected and then to listener.onValueSelected.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.CheckAdapter;
import com.zalratec.bookhear.beans.CheckData;

import java.util.List;

import callback.CheckListener;

public class CheckDialog extends BaseDialog implements CheckListener {
  public static final int defaultValue = 0;

  public CheckDialog(Context context) {
    super(context, R.style.jpm4);
  }

  public TextView titleView;
  public RecyclerView recyclerView;
  /**
   * May be null, in which case selections are dropped; set it before the user can pick an item.
   */
  public ItemSelectListener listener;

  @Override
  public int getLayoutResId() {
    return R.layout.yY2;
  }

  @Override
  public void initViews(View view) {
    recyclerView = view.findViewById(R.id.NHd7SVjjFe);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    titleView = view.findViewById(com.listenxs.txsplayes.R.id.title);
    ((TextView) view.findViewById(R.id.uSb99pajdF)).setOnClickListener(new ClickDispatcher(this));
  }

  /**
   * Bottom gravity, full width and content height, the same settings BaseDialog applies.
   */
  @Override
  public void configureWindow() {
    Window window = getWindow();
    if (window != null) {
      window.setGravity(Gravity.BOTTOM);
      window.getAttributes().windowAnimations = R.style.kWUcX3i0zG8;
      window.setBackgroundDrawableResource(R.drawable.pPOVnUXEr1p);
      window.setLayout(-1, -2);
    }
  }

  @Override
  public void onItemSelected(int value) {
    if (listener != null) listener.onValueSelected(value);
  }

  public interface ItemSelectListener {
    void onValueSelected(int value);
  }

  /**
   * Builds a new adapter on every call, replacing any earlier list. recyclerView is already bound
   * because initViews runs in the constructor. Returns this for chaining.
   */
  public CheckDialog setData(List<CheckData> item) {
    CheckAdapter adapter = new CheckAdapter(this, true);
    adapter.items = item;
    recyclerView.setAdapter(adapter);
    return this;
  }
}
