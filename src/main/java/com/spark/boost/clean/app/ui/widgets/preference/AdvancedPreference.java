/*
 * Follows the same pattern for a plain Preference: a custom widget layout with a value text and an
 * arrow, views looked up on each bind, and setters that ignore calls made before binding. The
 * constructors chain down to the four-argument one, which sets the widget layout.
 */
package com.spark.boost.clean.app.ui.widgets.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.legacy.preference.R;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

public class AdvancedPreference extends Preference {
    protected TextView valueText;
    protected ImageView arrowView;

    public AdvancedPreference(Context context) {
        this(context, null);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // R in this file is androidx.legacy.preference.R, so the app's own ids and layout are
        // fully qualified.
        valueText = (TextView)holder.itemView.findViewById(com.spark.boost.clean.R.id.widget_text);
        arrowView = (ImageView)holder.itemView.findViewById(com.spark.boost.clean.R.id.widget_frame_img);
    }

    public void setValue(String value){
        // Does nothing until the row has been bound, and the value is not stored for later binds.
        if(valueText != null)
            valueText.setText(value);
    }

    public void setVisibilityOfArrow(boolean makeVisible){
        if(arrowView != null)
            arrowView.setVisibility(makeVisible?View.VISIBLE:View.GONE);
    }

    public AdvancedPreference(Context context, AttributeSet attrs) {
        // The default style attribute is preferenceStyle from the legacy preference library.
        this(context, attrs, R.attr.preferenceStyle);
    }

    public AdvancedPreference(Context context, AttributeSet attrs, int defStyle) {
        // The same value is passed as both the third and the fourth argument.
        this(context, attrs, defStyle, defStyle);
    }

    public AdvancedPreference(Context context, AttributeSet attrs, int defStyleRes, int defStyle) {
        super(context, attrs, defStyleRes, defStyle);
        setWidgetLayoutResource(com.spark.boost.clean.R.layout.preference_widget_staring);
    }
}
