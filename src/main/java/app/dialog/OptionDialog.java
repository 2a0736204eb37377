package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.listenxs.txsplayes.R;

/**
 * A two-button dialog; DialogClickListener gives each button a different close count.
 */
public class OptionDialog extends BaseDialog {

    public OptionDialog(Context context) {
        super(context, R.style.jpm4);

    }

    public TextView firstButton;
    public TextView secondButton;

    @Override
    public void initViews(View view) {
        firstButton = view.findViewById(R.id.R0qNyQ);
        secondButton = view.findViewById(R.id.Cd3f3x_);
        // The action indices are tied to the buttons: 0 for the first and 1 for the second.
        firstButton.setOnClickListener( new DialogClickListener(this, 0));
        secondButton.setOnClickListener( new DialogClickListener(this, 1));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.nvI;
    }
}
