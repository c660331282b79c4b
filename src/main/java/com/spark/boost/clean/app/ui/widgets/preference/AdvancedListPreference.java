/*
 * A ListPreference whose row uses a custom widget layout holding a value text and an arrow image.
 * Each bind looks up both views, and setCurrentValue and setVisibilityOfArrow write to them only
 * after a bind has happened. All four constructors apply the widget layout through init.
 */
package com.spark.boost.clean.app.ui.widgets.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceViewHolder;

import com.spark.boost.clean.R;

public class AdvancedListPreference extends ListPreference {
    /**
     * These fields hold views from the most recent bind and are null before the first one, so the
     * setters do nothing until then.
     */
    protected TextView currentValueText;
    protected ImageView arrowView;

    public AdvancedListPreference(Context context) {
        super(context);
        init();
    }

    private void init() {
        setWidgetLayoutResource(R.layout.preference_widget_staring);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The views are looked up again on every bind because rows can be recycled, so the fields
        // always point at the latest row.
        currentValueText = (TextView)holder.itemView.findViewById(R.id.widget_text);
        arrowView = (ImageView)holder.itemView.findViewById(R.id.widget_frame_img);
    }

    public void setCurrentValue(String value){
        // A value set before binding is not kept, which is why subclasses call this from inside
        // onBindViewHolder.
        if(currentValueText != null)
            currentValueText.setText(value);
    }

    public void setVisibilityOfArrow(boolean makeVisible){
        if(arrowView != null)
            arrowView.setVisibility(makeVisible?View.VISIBLE:View.GONE);
    }

    public AdvancedListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdvancedListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AdvancedListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
}
