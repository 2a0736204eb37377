package com.zalratec.bookhear.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;

import bindutil.OnViewClickListener;
import bindutil.ViewFinder;

import com.zalratec.bookhear.widget.load.LoadingView;
import com.zalratec.bookhear.widget.tags.TagsLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds TagActivity's five view fields and the back button; all lookups are required.
 */
public class TagActivity_ViewBinding implements Unbinder {
    
    @UiThread
    public TagActivity_ViewBinding(final TagActivity target, View source) {
        View view;
        // This uses the title id from butterknife.R, while the other fields use the app's R class,
        // so the layout must contain a view with that library id.
        target.title = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.title, "field 'title'"),
            R.id.title, "field 'title'", TextView.class);

        target.recyclerBooks = ViewFinder.castView(ViewFinder.findRequiredView(source, com.listenxs.txsplayes.R.id.ACE,
            "field 'recyclerBooks'"), com.listenxs.txsplayes.R.id.ACE, "field 'recyclerBooks'", RecyclerView.class);

        target.loading = ViewFinder.castView(ViewFinder.findRequiredView(source, com.listenxs.txsplayes.R.id.tZlz3, "field" +
            " 'loading'"), com.listenxs.txsplayes.R.id.tZlz3, "field 'loading'", LoadingView.class);

        target.refreshLayout = ViewFinder.castView(ViewFinder.findRequiredView(source, com.listenxs.txsplayes.R.id.vlXynUctB,
            "field 'refreshLayout'"), com.listenxs.txsplayes.R.id.vlXynUctB, "field 'refreshLayout'", SmartRefreshLayout.class);

        target.tagsTop = ViewFinder.castView(ViewFinder.findRequiredView(source, com.listenxs.txsplayes.R.id.DQoRRxzSCH,
            "field 'tagsTop'"), com.listenxs.txsplayes.R.id.DQoRRxzSCH, "field 'tagsTop'", TagsLayout.class);
        // This view has no field; it is looked up only to attach its click listener.
        view = ViewFinder.findRequiredView(source, com.listenxs.txsplayes.R.id.OeLpnZ0, "method 'onButtonClick' and method " +
            "'click'");
        backView = view;
        view.setOnClickListener(new OnViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClick(v);
                target.click(v);
            }
        });
    }
        public View backView;

    
}
