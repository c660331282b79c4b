/*
 * Shows one tab of hidden media folders, photos or videos depending on the type argument, as a
 * list with an add button and a delete/unhide row that replaces it in selection mode. On every
 * resume a LoadPhotosTask fetches the folder list from PhotoManager off the main thread and hands
 * it to the PhotoFolderAdapter. The adapter's listener callbacks set which of the background
 * image, invite text and alert are visible, and move the host activity into or out of selection
 * mode. The host must be a SafePhotoMainActivity, because onAttach casts to it, and that activity
 * passes selection and alert changes back to each fragment. Taps on a folder, on more, or on add
 * open other screens for result.
 */
package com.spark.boost.clean.app.ui.privatePhoto.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.ad.AdManager;
import com.spark.boost.clean.ad.AdPlacementConfig;
import com.spark.boost.clean.app.ui.privatePhoto.PhotoManager;
import com.spark.boost.clean.app.ui.privatePhoto.util.DialogHelper;
import com.spark.boost.clean.app.ui.privatePhoto.util.PrefsHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SafePhotoHomeFragment extends Fragment {
    /**
     * Request codes given to startActivityForResult for the more, detail and add screens
     * respectively.
     */
    private final static int HOME_MORE_ACTIVITY_REQUEST_CODE = 1000;
    private final static int DETAIL_ACTIVITY_REQUEST_CODE = 1001;
    private final static int ADD_ACTIVITY_REQUEST_CODE = 1002;

    /**
     * Media type key read from the arguments; it picks the background art and the PhotoManager
     * folder list, and is passed on to every screen this fragment opens.
     */
    private String mType;
    /**
     * Set in onAttach; used as the Context for the adapter and intents, and as the route for
     * selection and alert changes that must reach both tabs.
     */
    private SafePhotoMainActivity mOwner;
    private PhotoFolderAdapter mAdaptor;

    private View mAlertView;
    private View mBackgroundImage;
    private View mAddButton;
    private View mDeleteUnhideButtons;
    private TextView mInviteText;
    private LinearLayout mAdContainer;

    private ProgressBar mProgressBar;
    private boolean mIsFirstLaunch;

    /**
     * The type is stored in the arguments bundle so it survives fragment recreation; onCreateView
     * reads it back under the same decrypted key.
     */
    static SafePhotoHomeFragment newInstance(String type) {
        SafePhotoHomeFragment f = new SafePhotoHomeFragment();

        Bundle args = new Bundle();
        args.putString(StringDecryptor.decrypt(""), type);
        f.setArguments(args);

        return f;
    }

    /**
     * Shows a native ad in mAdContainer only while an activity is attached.
     */
    private void showAds(){
        if(getActivity()!=null){
            AdManager.showNativeAd(getActivity(), AdPlacementConfig.getSplashPlacement(), mAdContainer,R.layout.item_ad_style_list, null);
        }
    }

    /**
     * Called by the activity on every fragment, so dismissing the alert in one tab hides it in
     * both.
     */
    public void cancelAlert() {
        mAlertView.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if any other activity hosts this fragment.
        mOwner = (SafePhotoMainActivity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            mType = args.getString(StringDecryptor.decrypt(""));
        }

        // Falls back to the default type when the argument is missing or empty.
        if (TextUtils.isEmpty(mType)) {
            mType = StringDecryptor.decrypt("");
        }

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_safe_home, null);

        mAlertView = view.findViewById(R.id.view_alert);

        // The PrefsHelper flag records that the alert was dismissed; once it is set the alert
        // stays hidden here and the empty-state callback also refuses to show it.
        if (PrefsHelper.getFlag()) {
            mAlertView.setVisibility(View.GONE);
        } else {
            mAlertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // The flag is saved first, then the owner hides the alert in all tabs, not
                    // just this one.
                    PrefsHelper.setFlag(true);
                    mOwner.cancelAlert();
                }
            });
        }

        mBackgroundImage = view.findViewById(R.id.background_image);
        // One type gets the photo artwork; every other type gets the video artwork.
        if (TextUtils.equals(mType, StringDecryptor.decrypt(""))) {
            ((AppCompatImageView) mBackgroundImage).setImageResource(R.drawable.ic_private_photo_empty);
        } else {
            ((AppCompatImageView) mBackgroundImage).setImageResource(R.drawable.ic_private_video_empty);
        }

        mInviteText = view.findViewById(R.id.invite_text);

        mAdContainer = view.findViewById(R.id.ad_container);
        mAdaptor = new PhotoFolderAdapter(mOwner, mType, new PhotoFolderAdapter.AdapterListener() {
            @Override
            public void onEmptyStateChanged(boolean isEmpty) {
                // When isEmpty is true the background image and invite text are hidden and the
                // alert shows if it was never dismissed. When it is false they are shown, the
                // alert is hidden and selection mode is forced off.
                if (isEmpty) {
                    mBackgroundImage.setVisibility(View.GONE);
                    mInviteText.setVisibility(View.GONE);
                    if (!PrefsHelper.getFlag()) {
                        mAlertView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mBackgroundImage.setVisibility(View.VISIBLE);
                    mInviteText.setVisibility(View.VISIBLE);
                    mAlertView.setVisibility(View.GONE);
                    // Goes through the owner so both tabs and the menu title leave selection mode
                    // together.
                    mOwner.switchSelecting(false);
                }
            }

            @Override
            public void onItemLongClick() {
                // A long press enters selection mode in both tabs via the owner.
                mOwner.switchSelecting(true);
            }

            @Override
            public void onMoreClicked(int selectedPos, ArrayList<Integer> selectedIndices) {
                Intent intent = new Intent(mOwner, SafePhotoMoreFromHomeActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), mType);
                intent.putExtra(StringDecryptor.decrypt(""), selectedPos);
                startActivityForResult(intent, HOME_MORE_ACTIVITY_REQUEST_CODE);
            }

            @Override
            public void onSelectionCountChanged(int selectCount) {

            }

            @Override
            public void onPhotoClicked(int index, int total) {
                // The detail screen receives the type, the clicked photo's index and the total
                // count.
                Intent intent = new Intent(mOwner, SafePhotoDetailActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), mType);
                intent.putExtra(StringDecryptor.decrypt(""), index);
                intent.putExtra(StringDecryptor.decrypt(""), total);
                startActivityForResult(intent, DETAIL_ACTIVITY_REQUEST_CODE);
            }
        });

        // The adapter starts in browsing mode; switchSelecting later toggles it together with the
        // button rows.
        mAdaptor.setSelecting(false);

        RecyclerView photoFolders = (RecyclerView) view.findViewById(R.id.photo_folder_list);
        photoFolders.setLayoutManager(new LinearLayoutManager(mOwner));
        photoFolders.setHasFixedSize(true);
        photoFolders.setAdapter(mAdaptor);

        mAddButton = view.findViewById(R.id.button_add);
        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                Intent intent = new Intent(mOwner, SafePhotoAddActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), mType);
                startActivityForResult(intent, ADD_ACTIVITY_REQUEST_CODE);
            }
        });

        mDeleteUnhideButtons = view.findViewById(R.id.delete_unhide_buttons);
        view.findViewById(R.id.button_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The selection is captured before the dialog opens, and the same list is deleted
                // through PhotoManager and removed from the adapter after confirmation; an empty
                // selection does nothing.
                final List selected = mAdaptor.getSelectedPhotos();
                if (!selected.isEmpty()) {
                    DialogHelper.showConfirmDialog(mOwner, new Runnable() {
                        @Override
                        public void run() {
                            PhotoManager.getInstance().deletePhotos(selected);
                            mAdaptor.removePhotos(selected);
                        }
                    });
                }
            }
        });

        view.findViewById(R.id.button_unhide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                final List selected = mAdaptor.getSelectedPhotos();
                if (!selected.isEmpty()) {
                    // Unhide uses the warning dialog; once confirmed, the photos are unhidden and
                    // dropped from this list.
                    DialogHelper.showWarningDialog(mOwner, new Runnable() {
                        @Override
                        public void run() {
                            PhotoManager.getInstance().unhidePhotos(selected);
                            mAdaptor.removePhotos(selected);
                        }
                    });
                }
            }
        });

        // Any exception here, including a null activity, is caught and logged, leaving the title
        // text as the layout sets it.
        try {
            TextView appName = view.findViewById(R.id.app_name);
            String name = getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager()).toString();
            // The application label is passed as the format argument of the string resource.
            appName.setText(getResources().getString(R.string.app_slort_name, name));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so changes made in the add, detail or more screens show up after
        // returning. The thread-pool executor lets both tabs' tasks run in parallel rather than on
        // AsyncTask's serial queue.
        new LoadPhotosTask(mOwner, this, mType).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager reports the tab as visible to the user, and the ad is shown only then.
        if (isVisibleToUser) {
            showAds();
        }
    }

    /**
     * Swaps the add button for the delete/unhide row and passes the mode to the adapter; the
     * activity calls this for every fragment.
     */
    public void switchSelecting(boolean isSelecting) {
        if (isSelecting) {
            mAddButton.setVisibility(View.GONE);
            mDeleteUnhideButtons.setVisibility(View.VISIBLE);
        } else {
            mAddButton.setVisibility(View.VISIBLE);
            mDeleteUnhideButtons.setVisibility(View.GONE);
        }
        mAdaptor.setSelecting(isSelecting);
    }

    /**
     * Static and holding only weak references, so a pending load does not keep the activity or
     * fragment alive.
     */
    final static class LoadPhotosTask extends AsyncTask {

        private final WeakReference<SafePhotoMainActivity> activityRef;
        private final WeakReference<SafePhotoHomeFragment> fragmentRef;
        private final String type;

        LoadPhotosTask(SafePhotoMainActivity activity, SafePhotoHomeFragment fragment,
                       String type) {
            activityRef = new WeakReference<>(activity);
            fragmentRef = new WeakReference<>(fragment);
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            SafePhotoMainActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // The type selects the home folder list; an unrecognised type returns null.
            if (TextUtils.equals(type, StringDecryptor.decrypt(""))) {
                return PhotoManager.getInstance().getHomeFolders();
            } else if (TextUtils.equals(type, StringDecryptor.decrypt(""))) {
                return PhotoManager.getInstance().getHomeFoldersOther();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            final SafePhotoMainActivity activity = activityRef.get();
            // Results are dropped if the activity is gone or finishing; otherwise the folders go
            // straight into the fragment's adapter on the main thread.
            if (activity != null && !activity.isFinishing()) {
                List folders = (List) result;
                fragmentRef.get().mAdaptor.updateData(folders);
            }
        }
    }
}
