/*
 * Shows the files of one home folder in a four-column grid and lets the user select photos to
 * delete or unhide. onCreate reads a type and a folder index from the intent, picks one of two
 * PhotoManager folder lists by type and gives that folder's files to a PrivatePhotoAdapter. The
 * adapter's callbacks set whether the buttons respond, enter selection mode on long press and open
 * SafePhotoDetailActivity for a tapped photo. switchSelecting keeps the flag, the menu title, the
 * button bar and the adapter in step. A RESULT_OK return from the detail screen reloads the
 * folder's files.
 */
package com.spark.boost.clean.app.ui.privatePhoto.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.privatePhoto.MediaFile;
import com.spark.boost.clean.app.ui.privatePhoto.PhotoFolder;
import com.spark.boost.clean.app.ui.privatePhoto.PhotoManager;
import com.spark.boost.clean.app.ui.privatePhoto.util.DialogHelper;

import java.util.List;

public class SafePhotoMoreFromHomeActivity extends AppCompatActivity {
    /**
     * Only a result carrying this code together with RESULT_OK triggers a refresh.
     */
    private static final int DETAIL_ACTIVITY_REQEST_CODE = 1000;

    private int mFolderIndex;
    private String mType;
    private PrivatePhotoAdapter mAdaptor;

    private boolean mIsSelecting = false;
    private View mButtons;
    private View mDeleteButton;
    private View mUnhideButton;
    private Menu mMenu;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == DETAIL_ACTIVITY_REQEST_CODE && resultCode == RESULT_OK) {
            refresh();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode; only a second press closes the screen.
        if (mIsSelecting) {
            switchSelecting(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_photo_more_home);

        Intent intent = getIntent();
        mType = intent.getStringExtra(StringDecryptor.decrypt(""));
        // A missing or empty type falls back to a default type.
        if (TextUtils.isEmpty(mType)) {
            mType = StringDecryptor.decrypt("");
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (TextUtils.equals(mType, StringDecryptor.decrypt(""))) {
                actionBar.setTitle(R.string.safe_photo_title_stranger);
            } else {
                actionBar.setTitle(R.string.safe_photo_title_duplicate);
            }
        }

        // Only two types have folder lists; any other type returns from onCreate before the
        // adapter, grid and buttons are set up.
        List<PhotoFolder> mPhotoFolders = null;
        if (TextUtils.equals(mType, StringDecryptor.decrypt(""))) {
            mPhotoFolders = PhotoManager.getInstance().getHomeFolders();
        } else if (TextUtils.equals(mType, StringDecryptor.decrypt(""))) {
            mPhotoFolders = PhotoManager.getInstance().getHomeFoldersOther();
        } else {
            return;
        }

        // Defaults to the first folder when the intent carries no index.
        mFolderIndex = intent.getIntExtra(StringDecryptor.decrypt(""), 0);

        mAdaptor = new PrivatePhotoAdapter(this,
                mType,
                mPhotoFolders.get(mFolderIndex).files,
                null,
                new PrivatePhotoAdapter.PhotoSelectionListener() {
                    @Override
                    public void onSelectionCountChanged(int itemCount) {
                        // The buttons stop responding, rather than hiding, while nothing is
                        // selected.
                        if (itemCount > 0) {
                            mDeleteButton.setClickable(true);
                            mUnhideButton.setClickable(true);
                        } else {
                            mDeleteButton.setClickable(false);
                            mUnhideButton.setClickable(false);
                        }
                    }

                    @Override
                    public void onEmptyStateChanged(boolean hasItems) {
                        if (!hasItems) {
                            mDeleteButton.setClickable(false);
                            mUnhideButton.setClickable(false);
                        }
                    }

                    @Override
                    public void onItemLongClick() {
                        if (!mIsSelecting) {
                            switchSelecting(true);
                        }
                    }

                    @Override
                    public void onItemClick(int position) {
                        // Passes type, folder index and photo position so the detail screen can
                        // look up the same file; the result comes back to onActivityResult.
                        Intent intent = new Intent(SafePhotoMoreFromHomeActivity.this, SafePhotoDetailActivity.class);
                        intent.putExtra(StringDecryptor.decrypt(""), mType);
                        intent.putExtra(StringDecryptor.decrypt(""), mFolderIndex);
                        intent.putExtra(StringDecryptor.decrypt(""), position);
                        startActivityForResult(intent, DETAIL_ACTIVITY_REQEST_CODE);
                    }
                });
        // Starts outside selection mode to match mIsSelecting's initial false.
        mAdaptor.setSelectionMode(false);

        RecyclerView recyclerView = findViewById(R.id.photo_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdaptor);

        mButtons = findViewById(R.id.buttons);
        // The delete and unhide bar stays hidden until selection mode is entered.
        mButtons.setVisibility(View.GONE);

        mDeleteButton = findViewById(R.id.to_delete);
        mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                final List<MediaFile> files = mAdaptor.getSelectedPhotos();
                if (!files.isEmpty()) {
                    // Nothing changes until the dialog runs the Runnable; PhotoManager deletes the
                    // files first, then the adapter drops the same files from its list.
                    DialogHelper.showConfirmDialog(SafePhotoMoreFromHomeActivity.this,
                            new Runnable() {
                                @Override
                                public void run() {
                                    PhotoManager.getInstance().deletePhotos(files);
                                    mAdaptor.removePhotos(files);
                                }
                            }
                    );
                }
            }
        });

        mUnhideButton = findViewById(R.id.to_unhide);
        mUnhideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                final List<MediaFile> files = mAdaptor.getSelectedPhotos();
                if (!files.isEmpty()) {
                    DialogHelper.showWarningDialog(SafePhotoMoreFromHomeActivity.this, new Runnable() {
                        @Override
                        public void run() {
                            PhotoManager.getInstance().unhidePhotos(files);
                            mAdaptor.removePhotos(files);
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_safe_photo_more_from_home, menu);
        // Kept so switchSelecting can retitle the select item; the menu must be created before
        // switchSelecting runs.
        mMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_select) {
            // The same menu item enters and leaves selection mode depending on the current flag.
            if (!mIsSelecting) {
                switchSelecting(true);
            } else {
                switchSelecting(false);
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void refresh() {
        List<PhotoFolder> mPhotoFolders = null;
        if (TextUtils.equals(mType, StringDecryptor.decrypt(""))) {
            mPhotoFolders = PhotoManager.getInstance().getHomeFolders();
        } else if (TextUtils.equals(mType, StringDecryptor.decrypt(""))) {
            mPhotoFolders = PhotoManager.getInstance().getHomeFoldersOther();
        } else {
            return;
        }

        // Reloads by the same folder index, so the folder must still be at that index in the
        // freshly read list.
        mAdaptor.updateData(mPhotoFolders.get(mFolderIndex).files);
    }

    /**
     * The menu item reads cancel while selecting and select otherwise, and the button bar shows
     * only while selecting.
     */
    public void switchSelecting(boolean entering) {
        mIsSelecting = entering;
        MenuItem menuItem = mMenu.findItem(R.id.action_select);
        if (entering) {
            menuItem.setTitle(R.string.cancel);
            mButtons.setVisibility(View.VISIBLE);
        } else {
            menuItem.setTitle(R.string.select);
            mButtons.setVisibility(View.GONE);
        }
        mAdaptor.setSelectionMode(entering);
    }
}
