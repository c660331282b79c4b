package com.spark.boost.clean.app.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.R;

import java.util.ArrayList;
import java.util.List;

public class CustomRatingBar extends LinearLayout {
    private ImageView star1, star2, star3, star4, star5;
    List<ImageView> stars;
    private OnRatingChangeListener listener;


    public CustomRatingBar(Context context) {
        super(context);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_custom_rating_bar, this);
        stars = new ArrayList<>();
        star1 = findViewById(R.id.star_1);
        star2 = findViewById(R.id.star_2);
        star3 = findViewById(R.id.star_3);
        star4 = findViewById(R.id.star_4);
        star5 = findViewById(R.id.star_5);

        stars.add(star1);
        stars.add(star2);
        stars.add(star3);
        stars.add(star4);
        stars.add(star5);

        for (int i = 0; i < stars.size(); i++) {
            stars.get(i).setImageResource(R.mipmap.un_selected_star);
        }

        star1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Handle click event of star1
                // Update star images to show selected state
                for (int i = 1; i < stars.size(); i++) {
                    stars.get(i).setImageResource(R.mipmap.un_selected_star);
                }

                for (int i = 0; i < 1; i++) {
                    stars.get(i).setImageResource(R.mipmap.bright_star);
                }
                // Notify the rating change to the listener
                listener.onRatingChanged(1);
            }
        });

        star2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Handle click event of star2
                // Update star images to show selected state
                for (int i = 2; i < stars.size(); i++) {
                    stars.get(i).setImageResource(R.mipmap.un_selected_star);
                }

                for (int i = 0; i < 2; i++) {
                    stars.get(i).setImageResource(R.mipmap.bright_star);
                }

                // Notify the rating change to the listener
                listener.onRatingChanged(2);
            }
        });

        star3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Handle click event of star3
                // Update star images to show selected state
                for (int i = 3; i < stars.size(); i++) {
                    stars.get(i).setImageResource(R.mipmap.un_selected_star);
                }

                for (int i = 0; i < 3; i++) {
                    stars.get(i).setImageResource(R.mipmap.bright_star);
                }

                // Notify the rating change to the listener
                listener.onRatingChanged(3);
            }
        });

        star4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Handle click event of star4
                // Update star images to show selected state
                for (int i = 4; i < stars.size(); i++) {
                    stars.get(i).setImageResource(R.mipmap.un_selected_star);
                }

                for (int i = 0; i < 4; i++) {
                    stars.get(i).setImageResource(R.mipmap.bright_star);
                }

                // Notify the rating change to the listener
                listener.onRatingChanged(4);
            }
        });

        star5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Handle click event of star5
                // Update star images to show selected state
                for (int i = 5; i < stars.size(); i++) {
                    stars.get(i).setImageResource(R.mipmap.un_selected_star);
                }

                for (int i = 0; i < 5; i++) {
                    stars.get(i).setImageResource(R.mipmap.bright_star);
                }
                // Notify the rating change to the listener
                listener.onRatingChanged(5);
            }
        });

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This method is called after the layout is inflated and initialized
        // Retrieve references to the star ImageViews and set click listeners
        initViews();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    // Call this method to set the rating based on the number of stars filled
    public void setRating(int rating) {
        for (int i = rating; i < stars.size(); i++) {
            stars.get(i).setImageResource(R.mipmap.un_selected_star);
        }
        for (int i = 0; i < rating; i++) {
            stars.get(i).setImageResource(R.mipmap.bright_star);
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChanged(int rating);
    }


}
