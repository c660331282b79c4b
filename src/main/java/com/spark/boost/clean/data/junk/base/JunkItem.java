/*
 * Base for one entry in a junk scan result: subclasses supply the name, icon, size and deletion,
 * while this class holds the shared checked and selected flags.
 */
package com.spark.boost.clean.data.junk.base;

import android.content.Context;
import android.widget.ImageView;

public abstract class JunkItem {

    protected Context context;

    private boolean selected = false;

    private boolean checked = true;


    /**
     * A value of -1 means the size has not been computed yet; subclasses that compute it lazily
     * cache the result here.
     */
    protected long size = -1;

    public JunkItem() {
        JunkType type = JunkType.APP_CACHE;
    }

    public long getSize() {
        return this.size;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public abstract String getName();

    public abstract void loadIcon(ImageView imageView);

    public abstract void clean();

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean b) {
        this.checked = b;
    }

}
