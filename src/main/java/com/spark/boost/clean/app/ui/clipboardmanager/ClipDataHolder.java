/*
 * Row holder for the clipboard list that finds its select icon, clip text and time views once, at
 * construction. The fields are package-private, so code in the same package can fill them.
 */
package com.spark.boost.clean.app.ui.clipboardmanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.spark.boost.clean.R;

public class ClipDataHolder extends RecyclerView.ViewHolder {
    ImageView iv_select;
    TextView tv_clipText;
    TextView tv_time;

    public ClipDataHolder(View itemView) {
        super(itemView);
        iv_select = itemView.findViewById(R.id.iv_select);
        tv_clipText = itemView.findViewById(R.id.tv_clipText);
        tv_time = itemView.findViewById(R.id.tv_time);
    }
}
