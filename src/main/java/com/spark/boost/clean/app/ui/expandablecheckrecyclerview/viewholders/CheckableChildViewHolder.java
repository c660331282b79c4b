/*
 * Child row holder whose subclasses must expose the row's Checkable view, such as a checkbox.
 */
package com.spark.boost.clean.app.ui.expandablecheckrecyclerview.viewholders;

import android.view.View;
import android.widget.Checkable;

import com.spark.boost.clean.app.ui.expandablerecyclerview.viewholders.ChildViewHolder;

public abstract class CheckableChildViewHolder extends ChildViewHolder {

    public CheckableChildViewHolder(View itemView) {
        super(itemView);
    }

    public abstract Checkable getCheckable();
}
