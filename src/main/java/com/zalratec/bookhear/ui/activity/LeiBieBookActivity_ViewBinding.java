/*
 * Fills LeiBieBookActivity's view fields from the inflated layout and wires two click targets.
 * top_leibie goes to click, and book_back calls onButtonClick and then click. The required lookups
 * throw if a view is missing or has the wrong type, so a layout that does not match fails here
 * during construction. Both click views are kept so unbind can clear their listeners.
 */
package com.zalratec.bookhear.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.zalratec.bookhear.widget.load.LoadingView;
import com.zalratec.bookhear.widget.tags.TagsLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LeiBieBookActivity_ViewBinding implements Unbinder {
   /**
    * The book_back view, held only so unbind can detach its listener.
    */
   public View backClickView;
   /**
    * Same view object as target.topLeibie, kept here for unbind.
    */
   public View topLeibieClickView;

   @UiThread
   public LeiBieBookActivity_ViewBinding(LeiBieBookActivity target, View source) {
      target.title = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
      target.recyclerBooks = Utils.findRequiredViewAsType(Utils.findRequiredView(source, com.listenxs.txsplayes.R.id.recycler_books, "field 'recyclerBooks'"), com.listenxs.txsplayes.R.id.recycler_books, "field 'recyclerBooks'", RecyclerView.class);
      target.nowLeiBie = Utils.findRequiredViewAsType(Utils.findRequiredView(source, com.listenxs.txsplayes.R.id.now_leibie, "field 'nowLeiBie'"), com.listenxs.txsplayes.R.id.now_leibie, "field 'nowLeiBie'", TextView.class);
      target.nowSmall = Utils.findRequiredViewAsType(Utils.findRequiredView(source, com.listenxs.txsplayes.R.id.now_small, "field 'nowSmall'"), com.listenxs.txsplayes.R.id.now_small, "field 'nowSmall'", TextView.class);
      // topLeibie is stored as a plain View with no type check, and the same view object is used
      // as the click target.
      View clickView = Utils.findRequiredView(source, com.listenxs.txsplayes.R.id.top_leibie, "field 'topLeibie' and method 'click'");
      target.topLeibie = clickView;
      this.topLeibieClickView = clickView;
      clickView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.click(clicked);
         }
      });
      target.loading = Utils.findRequiredViewAsType(Utils.findRequiredView(source, com.listenxs.txsplayes.R.id.loading, "field 'loading'"), com.listenxs.txsplayes.R.id.loading, "field 'loading'", LoadingView.class);
      target.leibieLoading = Utils.findRequiredViewAsType(Utils.findRequiredView(source, com.listenxs.txsplayes.R.id.leibie_loading, "field 'leibieLoading'"), com.listenxs.txsplayes.R.id.leibie_loading, "field 'leibieLoading'", LoadingView.class);
      target.refreshLayout = Utils.findRequiredViewAsType(Utils.findRequiredView(source, com.listenxs.txsplayes.R.id.refresh_layout, "field 'refreshLayout'"), com.listenxs.txsplayes.R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
      target.tagsTop = Utils.findRequiredViewAsType(Utils.findRequiredView(source, com.listenxs.txsplayes.R.id.tags_top, "field 'tagsTop'"), com.listenxs.txsplayes.R.id.tags_top, "field 'tagsTop'", TagsLayout.class);
      target.tagsBottom = Utils.findRequiredViewAsType(Utils.findRequiredView(source, com.listenxs.txsplayes.R.id.tags_bottom, "field 'tagsBottom'"), com.listenxs.txsplayes.R.id.tags_bottom, "field 'tagsBottom'", TagsLayout.class);
      target.abl = Utils.findRequiredViewAsType(Utils.findRequiredView(source, com.listenxs.txsplayes.R.id.abl, "field 'abl'"), com.listenxs.txsplayes.R.id.abl, "field 'abl'", AppBarLayout.class);
      int mask = 5 | 3;
      // book_back has no field in the activity; this binding holds the only reference to it.
      clickView = Utils.findRequiredView(source, com.listenxs.txsplayes.R.id.book_back, "method 'onButtonClick' and method 'click'");
      this.backClickView = clickView;
      clickView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            // Both methods react to the book_back id, and onButtonClick is called first.
            target.onButtonClick(clicked);
            target.click(clicked);
         }
      });
   }

   @Override
   public void unbind() {
      this.topLeibieClickView.setOnClickListener(null);
      this.topLeibieClickView = null;
      this.backClickView.setOnClickListener(null);
      this.backClickView = null;
   }
}
