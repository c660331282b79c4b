/*
 * Shows a rating dialog with a five-star bar, a Lottie animation and a submit button. When the
 * view is created, the stars run an intro animation that settles on four lit stars. A tap on a
 * star stores the rating, plays a matching animation and recolours the submit button. Submitting
 * five launches an intent built with the app's package name, one to four opens an app chooser, and
 * both paths then dismiss the dialog. Cancel, rating changes, submits and the dialog's display are
 * each logged through AnalyticsHelper.
 */
package com.spark.boost.clean.app.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.utils.statistics.AnalyticsHelper;

public class RateUs extends DialogFragment {

    public static final String TAG = StringDecryptor.decrypt("");
    private CustomRatingBar ratingBar;
    private ImageView ivCancel;
    private LottieAnimationView lottieAnimationView;
    private TextView tvSubmit;
    /**
     * Stays zero until the user taps a star; the intro animation never sets it.
     */
    private int selectPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.RateTransparentDialog);
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rate_us, container, false);
        ratingBar = view.findViewById(R.id.rating_bar);
        ivCancel = view.findViewById(R.id.rate_cancel);
        lottieAnimationView = view.findViewById(R.id.lottieAnimationView);
        tvSubmit = view.findViewById(R.id.tv_submit);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
                getDialog().dismiss();
            }
        });
        ratingBar.setOnRatingChangeListener(new CustomRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(int rating) {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                showRatingAnim(rating);
                selectPosition = rating;
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + rating);
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Before any tap selectPosition is 0, so submit does nothing even though four
                // stars show after the intro.
                if (selectPosition > 0 && selectPosition <= 5) {
                    gotoRate(selectPosition);
                    // gotoRate has already dismissed the dialog by the time this event is logged.
                    AnalyticsHelper.onEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + selectPosition);
                }
            }
        });

        startAnim();

        AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
        return view;
    }

    private void gotoRate(int rating) {
        // Five and one to four take separate paths; any other value only dismisses.
        switch (rating) {
            case 5:
                onFiveStars();
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                onNotFiveStars(rating);
                break;
            default:
                break;
        }
        getDialog().dismiss();
    }

    public static RateUs newInstance() {
        RateUs fragment = new RateUs();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void onFiveStars() {
        Context context = getContext();
        String appPackageName = context.getPackageName();
        Uri targetUri = Uri.parse(StringDecryptor.decrypt("") + appPackageName);
        Intent targetIntent = new Intent(StringDecryptor.decrypt(""), targetUri);
        // NO_HISTORY keeps the launched screen out of the back stack once the user leaves it, and
        // MULTIPLE_TASK with NEW_DOCUMENT opens it in a separate task.
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(targetIntent);
        } catch (ActivityNotFoundException e) {
            // If no activity handles the first intent, a second one built from the package name is
            // started instead.
            context.startActivity(
                    new Intent(StringDecryptor.decrypt(""), Uri.parse(StringDecryptor.decrypt("") + context.getPackageName()))
            );
        }
    }

    private void onNotFiveStars(int rating) {
        Context context = getContext();
        Intent intent = new Intent(StringDecryptor.decrypt(""),
                Uri.fromParts(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null));
        String title = context.getResources().getString(R.string.chooser_title);
        // The chooser, titled with chooser_title, lets the user pick which app handles the intent.
        context.startActivity(Intent.createChooser(intent, title));
    }

    private void showRatingAnim(int rating) {
        if (rating >= 1 && rating <= 5) {
            // The asset name joins a prefix, the rating digit and a suffix, so each of the five
            // ratings has its own animation.
            String jsonName = new StringBuffer(StringDecryptor.decrypt("")).append(rating).append(StringDecryptor.decrypt("")).toString();
            if (lottieAnimationView != null) {
                lottieAnimationView.setAnimation(jsonName);
                lottieAnimationView.setRepeatCount(0);
                lottieAnimationView.playAnimation();
            }
        }

        // Four and five get the rate_confirm background; lower ratings get rate_cancel.
        if (rating >= 4) {
            tvSubmit.setBackgroundResource(R.drawable.rate_confirm);
        } else {
            tvSubmit.setBackgroundResource(R.drawable.rate_cancel);
        }
    }

    private void startAnim() {
        // Values climb linearly from 0 to 5.5 over one second, and the run repeats once for two
        // seconds in all. Truncating to int lights 0 to 5 stars, e.g. 3.3 at 60% shows three.
        // Ending at 5.5 keeps all five stars lit through roughly the last eleventh of each run
        // rather than only its final frame.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 5.5f);
        animator.setDuration(1000);
        animator.setRepeatCount(1);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + value);
                ratingBar.setRating((int) value);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Once both runs end, the bar rests on four stars without touching selectPosition.
                ratingBar.setRating(4);
            }
        });
        animator.start();
    }
}
