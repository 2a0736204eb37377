/*
 * Fills MainActivity's pager, tab layout, cover image and play icon from the inflated layout.
 * Clicks on night_view and play_layout both go to the single click(View) method, which receives
 * the clicked view. night_view is both a field and a click target, while play_layout is only a
 * click target. unbind clears both listeners and drops the references.
 */
package com.zalratec.bookhear.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.listenxs.txsplayes.R;

public class MainActivity_ViewBinding implements Unbinder {
   public View mainClickView;
   public View nightViewClickView;

   @UiThread
   public MainActivity_ViewBinding(MainActivity target, View source) {
      target.mainPager = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.main_pager, "field 'mainPager'"), R.id.main_pager, "field 'mainPager'", ViewPager.class);
      target.mainTab = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.main_tab, "field 'mainTab'"), R.id.main_tab, "field 'mainTab'", TabLayout.class);
      target.mainCover = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.main_cover, "field 'mainCover'"), R.id.main_cover, "field 'mainCover'", ImageView.class);
      target.playIcon = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.play_icon, "field 'playIcon'"), R.id.play_icon, "field 'playIcon'", ImageView.class);
      View clickView = Utils.findRequiredView(source, R.id.night_view, "field 'nightView' and method 'click'");
      // The view found above is cast to ImageView for the field, so one lookup serves both the
      // field and the listener.
      target.nightView = Utils.findRequiredViewAsType(clickView, R.id.night_view, "field 'nightView'", ImageView.class);
      this.nightViewClickView = clickView;
      clickView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.click(clicked);
         }
      });
      // play_layout gets no field; this binding holds the only reference to it.
      clickView = Utils.findRequiredView(source, R.id.play_layout, "method 'click'");
      this.mainClickView = clickView;
      clickView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.click(clicked);
         }
      });
   }

   @Override
   public void unbind() {
      this.nightViewClickView.setOnClickListener(null);
      this.nightViewClickView = null;
      this.mainClickView.setOnClickListener(null);
      this.mainClickView = null;
   }
}
