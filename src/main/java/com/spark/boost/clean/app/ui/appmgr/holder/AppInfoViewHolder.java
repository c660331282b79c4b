/*
 * Holds the views of one app row, bound by ButterKnife in the constructor, plus the AppEntry that
 * the row shows. updateSizeText fills the size label from that entry.
 */
package com.spark.boost.clean.app.ui.appmgr.holder;

import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.spark.boost.clean.R;
import com.spark.boost.clean.app.ui.appmgr.data.AppEntry;

public class AppInfoViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.app_icon)
    public ImageView mAppIcon;

    @BindView(R.id.title)
    public TextView mTitle;

    @BindView(R.id.date)
    public TextView mDate;

    @BindView(R.id.size)
    public TextView mSize;

    @BindView(R.id.uninstalling_progress)
    public ProgressBar mProgressBar;

    @BindView(R.id.delete_checkbox)
    public AppCompatCheckBox checkBox;

    /**
     * The caller must set this before calling updateSizeText, which reads it without a null check.
     */
    public AppEntry entry;

    public AppInfoViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    /**
     * When the entry has a versionName, that name is shown. When it has none and cacheBytes is -1,
     * the given placeholder is shown. In any other case the current text is left unchanged.
     */
    public void updateSizeText(CharSequence invalidSizeStr) {
        if (entry.versionName != null) {
            SpannableString str = new SpannableString(entry.versionName);
            mSize.setText(str);

        } else if (entry.cacheBytes == -1L) {
            // size not computed yet
            mSize.setText(invalidSizeStr);
        }
    }
}
