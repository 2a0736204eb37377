/*
 * Looks up the title, cover, rating bar, author and count views of one recommended-book row when
 * the holder is constructed, with the RatingBar taken from the app's own widget package rather
 * than the platform one.
 */
package com.zalratec.bookhear.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.widget.RatingBar;

public class UserCommendHolder extends RecyclerView.ViewHolder {

    public UserCommendHolder(View itemView) {
        super(itemView);
        TextView titleView = itemView.findViewById(R.id.AcPqZF1LVyi);
        ImageView coverImage = itemView.findViewById(R.id.bEm6uiq);
        RatingBar ratingView = itemView.findViewById(R.id.VEyAN);
        TextView authorView = itemView.findViewById(R.id.mwfB3AL4U);
        TextView countView = itemView.findViewById(R.id.zJh7LT);
    }
}
