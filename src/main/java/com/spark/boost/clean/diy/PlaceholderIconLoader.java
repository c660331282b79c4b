/*
 * Ignores the file name and always puts one fixed placeholder drawable into the small icon view.
 */
package com.spark.boost.clean.diy;

import android.widget.ImageView;

import com.manager.file.type.TxtIconLoader;
import com.spark.boost.clean.R;

public class PlaceholderIconLoader extends TxtIconLoader {

    @Override
    public void loadIcon(String fileName, ImageView iconSmall) {
        iconSmall.setImageResource(R.drawable.ic_placeholder);
    }

}
