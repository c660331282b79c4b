/*
 * Plain holder base type that marks a row as a child for the expandable adapter.
 */
package com.spark.boost.clean.app.ui.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
