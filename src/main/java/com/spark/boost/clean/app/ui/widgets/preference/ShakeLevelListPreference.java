/*
 * A list preference that, on each bind, hides the arrow and shows a label from the
 * shake_level_mode string array, chosen by a number parsed from PreferencesManager's getVersion
 * value.
 */
package com.spark.boost.clean.app.ui.widgets.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;

import com.spark.boost.clean.R;
import com.spark.boost.clean.data.prefs.PreferencesManager;

public class ShakeLevelListPreference extends AdvancedListPreference {

    public ShakeLevelListPreference(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // super.onBindViewHolder has just found the widget views, so these setters take effect.
        setVisibilityOfArrow(false);
        // Index 1 is used when parsing throws, e.g. for a non-numeric string, and any exception is
        // swallowed.
        int value = 1;
        try {
            value = Integer.parseInt(PreferencesManager.getInstance().getVersion());
        }catch (Exception e){

        }
        // The label is looked up through the row's own Resources and set on every bind.
        setCurrentValue(holder.itemView.getResources().getStringArray(R.array.shake_level_mode)[value]);
    }

    public ShakeLevelListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ShakeLevelListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShakeLevelListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
