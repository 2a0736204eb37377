/*
 * Fills LeiBieActivity's pager and tab fields from the inflated layout and routes clicks on
 * leibie_back to its click method. A missing view or a view of the wrong type makes the required
 * lookups throw during construction. The back view is kept so unbind can detach its listener.
 */
package com.zalratec.bookhear.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.widget.tab.CustomTabLayout;

public class LeiBieActivity_ViewBinding implements Unbinder {
   /**
    * The only reference to the back view, held so unbind can clear its listener.
    */
   public View pageClickView;

   @UiThread
   public LeiBieActivity_ViewBinding(LeiBieActivity target, View source) {
      target.leibiePager = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.leibie_pager, "field 'leibiePager'"), R.id.leibie_pager, "field 'leibiePager'", ViewPager.class);
      target.leibieTab = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.leibie_tab, "field 'leibieTab'"), R.id.leibie_tab, "field 'leibieTab'", CustomTabLayout.class);
      View clickView = Utils.findRequiredView(source, R.id.leibie_back, "method 'click'");
      this.pageClickView = clickView;
      // The debouncing listener ignores a click that arrives before the previous one has been
      // handled.
      clickView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.click(clicked);
         }
      });
   }

   @Override
   public void unbind() {
      this.pageClickView.setOnClickListener(null);
      this.pageClickView = null;
   }
}
