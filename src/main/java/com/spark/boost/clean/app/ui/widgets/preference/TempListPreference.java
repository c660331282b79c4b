/*
 * A list preference that, each time its row is bound, hides the arrow and shows the string from
 * PreferencesManager's getLanguage as the current value.
 */
package com.spark.boost.clean.app.ui.widgets.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;

import com.spark.boost.clean.data.prefs.PreferencesManager;

public class TempListPreference extends AdvancedListPreference {

    public TempListPreference(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        // super must run first so the widget views exist before the setters use them.
        super.onBindViewHolder(holder);
        setVisibilityOfArrow(false);
        // The value is read from the preferences on every bind, so a redrawn row shows the stored
        // value.
        setCurrentValue(PreferencesManager.getInstance().getLanguage());
    }

    public TempListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public TempListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TempListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
