/*
 * Lets the user pick files inside one folder of the add flow and returns that choice to the
 * caller. The caller passes the type, a folder index and any previously selected positions.
 * onCreate picks getAddFolders or getAddFoldersOther by type and shows that folder's files in a
 * four-column grid, in selection mode, with the passed positions selected. Confirm returns the
 * folder index and the selected positions with RESULT_OK. The select-all toggle selects or clears
 * every file, and the adapter's count callback keeps the confirm label and clickability up to
 * date.
 */
package com.spark.boost.clean.app.ui.privatePhoto.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.privatePhoto.MediaFile;
import com.spark.boost.clean.app.ui.privatePhoto.PhotoFolder;
import com.spark.boost.clean.app.ui.privatePhoto.PhotoManager;
import com.spark.boost.clean.app.ui.privatePhoto.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class SafePhotoMoreFromAddActivity extends AppCompatActivity {

    private PrivatePhotoAdapter mAdaptor;
    private List<MediaFile> mMediaFileList;

    private View mConfirmButton;
    private TextView mConfirmButtonText;
    private String mType;

    private AppCompatImageView mSelectAll;
    private boolean mIsSelectAll;

    /**
     * Formats the count into the label; for example, three selected files puts 3 into the
     * select_more_from_x text.
     */
    private void setConfirmButtonText(int selectCount) {
        mConfirmButtonText.setText(getResources().getString(R.string.select_more_from_x, selectCount));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_photo_more_add);

        Intent intent = getIntent();
        mType = intent.getStringExtra(StringDecryptor.decrypt(""));
        // Falls back to the default type when the extra is missing or empty.
        if (TextUtils.isEmpty(mType)) {
            mType = StringDecryptor.decrypt("");
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        List<PhotoFolder> folders;
        if (TextUtils.equals(mType, StringDecryptor.decrypt(""))) {
            folders = PhotoManager.getInstance().getAddFolders();
        } else if (TextUtils.equals(mType, StringDecryptor.decrypt(""))) {
            folders = PhotoManager.getInstance().getAddFoldersOther();
        } else {
            // With an unrecognised type, onCreate stops here, so no grid or button handlers are
            // set up.
            return;
        }
        // Defaults to 0 and must be a valid index into folders, or get throws
        // IndexOutOfBoundsException.
        int index = intent.getIntExtra(StringDecryptor.decrypt(""), 0);
        mMediaFileList = folders.get(index).files;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is the last segment of the folder's path.
            actionBar.setTitle(FileUtils.getLastSegment(folders.get(index).path));
        }

        ArrayList<Integer> selectedFiles =
                intent.getIntegerArrayListExtra(StringDecryptor.decrypt(""));
        // A missing extra means no file starts out selected.
        if (selectedFiles == null) {
            selectedFiles = new ArrayList<>();
        }
        mAdaptor = new PrivatePhotoAdapter(this, mType, mMediaFileList,
                selectedFiles, new PrivatePhotoAdapter.PhotoSelectionListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onSelectionCountChanged(int count) {
                // Confirm is clickable only when at least one file is selected.
                if (count > 0) {
                    mConfirmButton.setClickable(true);
                } else {
                    mConfirmButton.setClickable(false);
                }
                setConfirmButtonText(count);
            }

            @Override
            public void onEmptyStateChanged(boolean isEmpty) {

            }

            @Override
            public void onItemLongClick() {

            }
        });
        // The grid is always in selection mode, so taps change the selection and the empty
        // onItemClick has nothing to do.
        mAdaptor.setSelectionMode(true);

        RecyclerView photoGridView = (RecyclerView) findViewById(R.id.photo_list);
        photoGridView.setLayoutManager(new GridLayoutManager(this, 4));
        photoGridView.setHasFixedSize(true);
        photoGridView.setAdapter(mAdaptor);

        mConfirmButton = findViewById(R.id.button_confirm);
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                List selectedPhotos = mAdaptor.getSelectedPhotos();
                // Nothing is returned while the selection is empty; otherwise the result carries
                // the folder index captured from onCreate and the adapter's selected positions.
                if (!selectedPhotos.isEmpty()) {
                    Intent data = new Intent();
                    data.putExtra(StringDecryptor.decrypt(""), index);
                    data.putIntegerArrayListExtra(StringDecryptor.decrypt(""), mAdaptor.getSelectedPositions());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });

        mConfirmButtonText = findViewById(R.id.confirm_button_text);
        // The initial label counts the preselected positions before any adapter callback fires.
        setConfirmButtonText(selectedFiles.size());

        mSelectAll = (AppCompatImageView) findViewById(R.id.select_all);
        mSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // mIsSelectAll only tracks this button and starts false, so the first tap selects
                // all and the next clears everything, whatever was picked by hand in between.
                mIsSelectAll = !mIsSelectAll;
                if (mIsSelectAll) {
                    mAdaptor.selectAll();
                    mSelectAll.setImageResource(R.drawable.ic_selected);
                } else {
                    mAdaptor.clearSelection();
                    mSelectAll.setImageResource(R.drawable.ic_unselected);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Finishing without setResult leaves the caller with RESULT_CANCELED.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
