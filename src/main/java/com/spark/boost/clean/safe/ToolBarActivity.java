package com.spark.boost.clean.safe;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.spark.boost.clean.app.ui.base.BaseToolBarActivity;

public class ToolBarActivity extends BaseToolBarActivity {

    protected void setToolbarCustomTheme(Toolbar toolbar, int colorRes) {
        int color = ContextCompat.getColor(this, colorRes);
        toolbar.setTitleTextColor(color);
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            navigationIcon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
