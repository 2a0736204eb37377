/*
 * Loads the image URL from the intent into one ImageView with Glide; the view is looked up in
 * initData rather than initView, and a tap on it finishes the activity.
 */
package com.zalratec.bookhear.ui.activity;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.base.BaseActivity;

import mvp.BasePresenter;

/**
 * Full-screen view of an image tapped in H5Ac's page (the "img" extra, its URL); a tap closes it.
 */
public final class ShowImgAc extends BaseActivity<BasePresenter> {
   public ImageView imageView;

   @Override
   public BasePresenter createPresenter() {
      // No presenter is used.
      return null;
   }

   @Override
   public void initView() {
   }

   @Override
   public void initData() {
      imageView = findViewById(R.id.iv_img);
      Glide.with(this).load(getIntent().getStringExtra("img")).into(imageView);
      imageView.setOnClickListener(v -> finish());
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_show_img;
   }
}
