package com.spark.boost.clean.app.ui.privatePhoto.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.privatePhoto.MediaFile;
import com.spark.boost.clean.app.ui.privatePhoto.PhotoFolder;
import com.spark.boost.clean.app.ui.privatePhoto.PhotoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the gallery folders; photos picked in one of them are moved into the vault.
 */
public class SafePhotoAddActivity extends AppCompatActivity {
    private static final int MORE_FROM_ADD_REQUEST_CODE = 1000;

    private String mType;
    private List<PhotoFolder> mFolders = new ArrayList<>();
    private RecyclerView mFolderList;
    private Intent mPendingResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_photo_add);
        mType = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        if (TextUtils.isEmpty(mType)) {
            mType = StringDecryptor.decrypt("");
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mFolderList = findViewById(R.id.photo_folder_list);
        mFolderList.setLayoutManager(new LinearLayoutManager(this));
        new Thread(() -> {
            List<PhotoFolder> folders = isOther() ? PhotoManager.getInstance().getAddFoldersOther()
                    : PhotoManager.getInstance().getAddFolders();
            runOnUiThread(() -> {
                mFolders = folders;
                mFolderList.setAdapter(new FolderAdapter());
                if (mPendingResult != null) {
                    hideSelected(mPendingResult);
                    mPendingResult = null;
                }
            });
        }).start();
    }

    private boolean isOther() {
        return !TextUtils.equals(mType, StringDecryptor.decrypt(""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != MORE_FROM_ADD_REQUEST_CODE || resultCode != RESULT_OK || data == null) {
            return;
        }
        if (mFolderList.getAdapter() == null) {
            mPendingResult = data;
            return;
        }
        hideSelected(data);
    }

    private void hideSelected(Intent data) {
        PhotoFolder folder = mFolders.get(data.getIntExtra(StringDecryptor.decrypt(""), 0));
        ArrayList<Integer> positions = data.getIntegerArrayListExtra(StringDecryptor.decrypt(""));
        final List<MediaFile> selected = new ArrayList<>();
        if (positions != null) {
            for (int pos : positions) {
                selected.add(folder.files.get(pos));
            }
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            PhotoManager.getInstance().hidePhotos(selected, isOther());
            runOnUiThread(() -> {
                setResult(RESULT_OK);
                finish();
            });
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PhotoFolder folder = mFolders.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(new java.io.File(folder.path).getName());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(String.valueOf(folder.files.size()));
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(SafePhotoAddActivity.this, SafePhotoMoreFromAddActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), mType);
                intent.putExtra(StringDecryptor.decrypt(""), holder.getAdapterPosition());
                startActivityForResult(intent, MORE_FROM_ADD_REQUEST_CODE);
            });
        }

        @Override
        public int getItemCount() {
            return mFolders.size();
        }
    }
}
