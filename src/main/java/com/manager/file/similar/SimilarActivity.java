package com.manager.file.similar;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.manager.file.R;
import com.manager.file.content.ContentHelper;
import com.manager.file.similar.entry.ScanResult;
import com.manager.file.similar.entry.SimilarGroup;
import com.manager.file.similar.entry.SimilarItem;
import com.manager.file.util.FileOpener;
import com.manager.file.util.TaskExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description: 相似删除界面
 */

public class SimilarActivity extends AppCompatActivity {
    /**
     * Message codes that tell scan results apart from clean results in mHandler.
     */
    private final static int PHOTO_HANDLE_MESSAGE_CODE = 0x202263;
    private final static int PHOTO_CLEAN_MESSAGE_CODE = 0x202264;
    private ImageView imgBack;
    private RecyclerView recyclerView;
    private SimilarAdapter similarAdapter;
    private List<SimilarGroup> tempPhotoGroupList = new ArrayList<>();
    private ImageView imgToggle;
    private HashMap<Integer, List<Integer>> photoRecommendIndexList = new HashMap<>();
    private boolean isToggleSelect = true;
    private Button btnClean;
    private ScanResult mSimilarPhotoData;
    private long mSelectCleanSize ;
    private RelativeLayout rlContent;
    private ImageView imgEmpty;
    private ProgressBar progressLoading;
    private PhotoTask mPhotoRunnable;
    /**
     * Bound to the main looper, so initData, which touches views, runs on the UI thread whichever
     * thread PhotoTask posts from.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (isDestroyed()) {
                return;
            }
            switch (msg.what){
                case PHOTO_HANDLE_MESSAGE_CODE:
                    if (msg.obj instanceof ScanResult){
                        mSimilarPhotoData = (ScanResult)msg.obj;
                        tempPhotoGroupList = mSimilarPhotoData.getGroups();
                        photoRecommendIndexList = mSimilarPhotoData.getRedundantIndexes();
                        // After a scan the running clean size starts from the result's total size.
                        mSelectCleanSize = mSimilarPhotoData.getTotalSize();
                        initData();
                    }
                    break;
                case PHOTO_CLEAN_MESSAGE_CODE:
                    if (msg.obj instanceof ScanResult) {
                        mSimilarPhotoData = (ScanResult) msg.obj;
                        tempPhotoGroupList = mSimilarPhotoData.getGroups();
                        photoRecommendIndexList = mSimilarPhotoData.getRedundantIndexes();
                        // After a clean the total resets to 0, so the clean button refuses to run
                        // until something is selected again.
                        mSelectCleanSize = 0;
                        initData();
                    }
                    break;
            }
        }
    };

    /**
     * Rebuilds the screen from tempPhotoGroupList after every scan and clean: a new SimilarAdapter
     * and fresh listeners each time. An empty list hides the content and shows imgEmpty.
     */
    private void initData() {
        if (tempPhotoGroupList.size() <= 0) {
            rlContent.setVisibility(View.GONE);
            imgEmpty.setVisibility(View.VISIBLE);
        } else {
            rlContent.setVisibility(View.VISIBLE);
            imgEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        progressLoading.setVisibility(View.GONE);
        imgToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                toggleSelect();
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                finish();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        similarAdapter = new SimilarAdapter(this,tempPhotoGroupList);
        recyclerView.setAdapter(similarAdapter);
        btnClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Cleaning needs a positive running total; otherwise only a toast is shown.
                if (mSelectCleanSize > 0){
                    mPhotoRunnable = new PhotoTask(SimilarActivity.this,mHandler,"clean_photo");
                    // The task gets the same group list the adapter shows, so it reads the
                    // selection flags set in the UI.
                    mPhotoRunnable.setSelectedGroups(tempPhotoGroupList);
                    TaskExecutor.execute(mPhotoRunnable);
                } else {
                    ContentHelper.showToast(SimilarActivity.this,"please select photo");
                }
            }
        });
        similarAdapter.setPhotoSelectListener(new SimilarAdapter.SizeChangeListener() {
            @Override
            public void onSizeChanged(long size) {
                // The adapter sends signed deltas (negative on deselect), so adding them keeps
                // mSelectCleanSize in step with the selections.
                mSelectCleanSize = mSelectCleanSize+size;
                btnClean.setText(getString(R.string.j)+FileOpener.formatSize(mSelectCleanSize));
            }
        });
        btnClean.setText(getString(R.string.j)+FileOpener.formatSize(mSelectCleanSize));
    }

    private void initView(){
        imgBack = findViewById(R.id.D);
        recyclerView = findViewById(R.id.r0);
        imgToggle = findViewById(R.id.L);
        btnClean = findViewById(R.id.d);
        rlContent = findViewById(R.id.t0);
        imgEmpty = findViewById(R.id.H);
        progressLoading = findViewById(R.id.o0);
    }

    /**
     * Switches between selecting the recommended photos and deselecting everything. isToggleSelect
     * starts true, so the first tap deselects all.
     */
    private void toggleSelect() {
        if (!isToggleSelect) {
            imgToggle.setImageResource(R.drawable.A);
            isToggleSelect = true;
        } else {
            imgToggle.setImageResource(R.drawable.B);
            isToggleSelect = false;
        }
        updatePhotoGroupList(isToggleSelect);
    }

    /**
     * Recomputes the total from zero instead of from deltas. When selecting, only the indexes
     * listed for each group number in photoRecommendIndexList are selected and counted. Example:
     * indexes [1, 2] in a group with sizes 3, 5, 7 select the last two for a total of 12.
     */
    private void updatePhotoGroupList(boolean selectAll) {
        mSelectCleanSize = 0;
        if (selectAll) {
            for (int group = 0; group < tempPhotoGroupList.size(); group++) {
                List<Integer> indices = photoRecommendIndexList.get(group);
                List<SimilarItem> list = tempPhotoGroupList.get(group).getItems();
                for (int i = 0; i < list.size(); i++) {
                    SimilarItem item = list.get(i);
                    if (indices != null && indices.contains(i)) {
                        item.setSelected(true);
                        mSelectCleanSize += item.getSize();
                    } else {
                        item.setSelected(false);
                    }
                }
            }
        } else {
            for (SimilarGroup g : tempPhotoGroupList) {
                for (SimilarItem item : g.getItems()) {
                    item.setSelected(false);
                }
            }
        }
        btnClean.setText(getString(R.string.j)+FileOpener.formatSize(mSelectCleanSize));
        similarAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d);
        // The scan starts before initView. Its result reaches the main-thread handler only after
        // onCreate returns, so the views are already found by then.
        mPhotoRunnable = new PhotoTask(SimilarActivity.this,mHandler,"init_photo_data");
        TaskExecutor.execute(mPhotoRunnable);
        initView();
        switchStatusBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacks(mPhotoRunnable);
        }
    }

    /**
     * setStatusBarColor needs API 21. The light-status-bar flag, which gives dark icons, takes
     * effect only from API 23.
     */
    public void switchStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.a));
            try {
                View decorView = window.getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(uiOptions);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs off the main thread. "init_photo_data" scans and groups the photos; "clean_photo"
     * deletes the selected ones. Either way a ScanResult is posted back to the handler.
     */
    static class PhotoTask implements Runnable{
        private Context context;
        private Handler handler;
        private String taskType;
        private List<SimilarGroup> similarGroups = new ArrayList<>();
        private List<SimilarGroup> selectedGroups = new ArrayList<>();
        public PhotoTask(Context context,Handler handler,String taskType){
            this.context = new WeakReference<>(context).get();
            this.handler = handler;
            this.taskType = taskType;
            
        }

        public void setSelectedGroups(List<SimilarGroup> groups) {
            this.selectedGroups = groups;
        }
        @Override
        public void run() {
            switch(taskType){
                case "init_photo_data":
                    List<SimilarItem> photoList = PhotoLoader.queryPhotos(context);
                    List<SimilarGroup> photoGroupList = SimilarPhotoGrouper.groupSimilar(context,photoList);
                    DuplicateSelector.markAllButLargest(photoGroupList);
                    ScanResult data = new ScanResult();
                    // Only groups with more than one photo are kept; a single photo has nothing to
                    // clean against.
                    for (int i = 0; i <photoGroupList.size() ; i++) {
                        if (photoGroupList.get(i).getItems().size() > 1){
                            similarGroups.add(photoGroupList.get(i));
                        }
                    }
                    DuplicateSelector.markRedundant(data,similarGroups);
                    Message initMessage = new Message();
                    initMessage.what = PHOTO_HANDLE_MESSAGE_CODE;
                    initMessage.obj = data;
                    handler.sendMessage(initMessage);
                    break;
                case "clean_photo":
                    List<String> filePaths = DuplicateSelector.collectSelectedPaths(selectedGroups);
                    // With nothing selected nothing is posted, so the screen stays as it is.
                    if (filePaths.size() == 0) {
                        break;
                    }
                    // The result is sent from the callback. The main-looper handler moves it onto
                    // the UI thread, whichever thread cleanFiles calls back on.
                    ContentHelper.getManager().getCleaner().cleanFiles(filePaths, context, new CleanCallback() {
                        @Override
                        public void onCleaned(List<String> deletedPaths) {
                            ScanResult similarPhotoData = new ScanResult();
                            DuplicateSelector.filterGroups(deletedPaths, selectedGroups, similarPhotoData);
                            Message cleanMessage = new Message();
                            cleanMessage.what = PHOTO_CLEAN_MESSAGE_CODE;
                            cleanMessage.obj = similarPhotoData;
                            handler.sendMessage(cleanMessage);
                        }
                    });
                    break;
            }
        }
    }
}
