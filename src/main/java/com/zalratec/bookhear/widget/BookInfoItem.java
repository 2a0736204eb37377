/*
 * Compound row that inflates layout_book_info_item into itself and exposes its value, unit and
 * title text views through setters. The title can come from an XML attribute read once at
 * construction. The shorter constructors chain to the three-argument one with null attributes and
 * no default style.
 */
package com.zalratec.bookhear.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.listenxs.txsplayes.R;

public class BookInfoItem extends RelativeLayout {
    public TextView valueView;
    public TextView unitView;
    public TextView userTitleView;
    public BookInfoItem(Context context) {
        this(context,null);
    }

    public BookInfoItem(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BookInfoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_book_info_item,this);
        this.unitView=findViewById(R.id.tv_unit);
        this.valueView=findViewById(R.id.tv_value);
        this.userTitleView=findViewById(R.id.tv_user_title);

        TypedArray a=context.getTheme().obtainStyledAttributes(attrs, com.zalratec.bookhear.R.styleable.Setting,0,0);
        int userTitleRes;
        try {
            // Index 7 of the Setting styleable; when absent the id is 0, getString then throws,
            // and the catch leaves the title unset.
            userTitleRes=a.getResourceId(7,0);
            String userTitle=context.getString(userTitleRes);
            setUserTitle(userTitle);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // recycle runs on both paths, so the TypedArray is released even after a failed
            // lookup.
            a.recycle();
        }

    }
    public  void setUnit(String unit){
        unitView.setText(unit);
    }

    public void setUserTitle(String userTitle) {
        this.userTitleView.setText(userTitle);
    }

    public  void setValue(String value){
        valueView.setText(value);
    }


}
