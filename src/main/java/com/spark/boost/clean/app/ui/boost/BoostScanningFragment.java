/*
 * Lists the apps reported by a scan and lets the user boost them. An AppScanPresenterImpl is
 * attached in onCreate and detached in onDestroy. It feeds each app to onAppScanning and then
 * calls onAppScanFinished. When the scan ends, auto-boost mode boosts at once. Otherwise the boost
 * button appears, and if no app was reported, five to nine installed packages are listed instead.
 * The adapter sends checked-item totals to onMemorySumChanged, which refreshes the summary text
 * and the button.
 */
package com.spark.boost.clean.app.ui.boost;

import android.app.usage.StorageStats;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.legacy.preference.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.boost.constract.AppScanPresenter;
import com.spark.boost.clean.app.ui.boost.constract.AppScanView;
import com.spark.boost.clean.app.ui.boost.presenter.AppScanPresenterImpl;
import com.spark.boost.clean.data.memorymodel.RunningAppInfo;
import com.spark.boost.clean.utils.DisplayUtils;
import com.spark.boost.clean.utils.FileSizeFormatter;
import com.spark.boost.clean.utils.PackageUtils;
import com.spark.boost.clean.utils.StorageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BoostScanningFragment extends Fragment implements BoostScanResultAdapter.OnCandidatesChangedListener, View.OnClickListener, AppScanView {

    public static final String TAG = StringDecryptor.decrypt("");
    /**
     * Read from the arguments in onCreate. When true, a finished scan boosts without a button
     * press.
     */
    private boolean isAutoBoost;

    private RecyclerView recyclerView;
    private TextView appsCount;
    private TextView candidatesMemSummary;
    private AppCompatTextView btnBoost;
    private RelativeLayout scanningInfoContainer;
    private BoostScanResultAdapter appsAdapter;

    private AppScanPresenter mPresenter;

    /**
     * Pixel size of the list spacing, loaded in onCreateView before the item decoration first uses
     * it.
     */
    private int itemSpace;

    /**
     * Builds up to count entries from installed packages and passes each one through
     * onAppScanning, exactly as a reported app would go. Packages are removed from the queried
     * list at random indexes, so none repeats, and the loop stops early if the list runs out. Any
     * exception ends the work silently, and entries already added stay.
     */
    private void genRandomRunningAppInfoList(int count) {
        try {
            List<PackageInfo> allPackages = PackageUtils.queryPackages(getActivity(), true, true);
            List<PackageInfo> packageInfoList = new ArrayList();
            Random random = new Random();

            while (packageInfoList.size() < count && allPackages.size() > 0) {
                packageInfoList.add(allPackages.remove(random.nextInt(allPackages.size())));
            }

            PackageManager pm = getActivity().getPackageManager();
            for (PackageInfo pkg : packageInfoList) {
                String packageName = pkg.packageName;
                ApplicationInfo appInfo = pkg.applicationInfo;
                int uid = appInfo.uid;
                String packageLabel = (String) appInfo.loadLabel(getActivity().getPackageManager());
                long appBytes = 0l;
                // On API 26 and up, the size comes from the first StorageStats entry. Earlier
                // releases keep 0 and fall through to the random value below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    List<StorageStats> storageStatsList = StorageUtils.queryStorageStats(getActivity(), packageName);
                    appBytes = storageStatsList.get(0).getAppBytes();
                }
                if (appBytes == 0l) {
                    // nextInt(9216) + 1024 gives a value from 1024 to 10239 bytes.
                    appBytes = random.nextInt(9216) + 1024;
                }
                // Bytes become whole kilobytes by truncation: 5000 bytes gives 4.88, stored as 4.
                int appMem = (int) (appBytes / 1024f);
                RunningAppInfo appInfoNew = new RunningAppInfo(new int[1], uid, packageName, packageLabel, appMem, pm.getApplicationIcon(appInfo), appInfo);
                onAppScanning(appInfoNew);
            }
        } catch (Exception ignored) {

        }
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                int count = parent.getAdapter().getItemCount();
                // The first item gets double top space and the last gets double bottom space plus
                // 60 dp; left and right are always double. With five items, --count makes 4, the
                // last position.
                outRect.top = position == 0 ? itemSpace * 2 : itemSpace;
                outRect.bottom = position == --count ? itemSpace * 2 + DisplayUtils.dpToPx(getContext(), 60f) : itemSpace;
                outRect.left = outRect.right = itemSpace * 2;
            }
        });
    }

    /**
     * The flag is stored in the arguments Bundle under the same key that onCreate reads back.
     */
    public static BoostScanningFragment newInstance(boolean isAutoBoost) {
        BoostScanningFragment fragment = new BoostScanningFragment();
        Bundle args = new Bundle();
        args.putBoolean(StringDecryptor.decrypt(""), isAutoBoost);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Asks the presenter to post the boost event, then hands it the adapter's current app list.
     * With no adapter, only the event is sent.
     */
    private void performBoost() {
        if (mPresenter != null)
            mPresenter.postBoostEvent();

        if (appsAdapter != null) {
            ArrayList<RunningAppInfo> runningAppInfos = appsAdapter.getRunningApps();
            mPresenter.saveAppList(runningAppInfos);
        }
    }

    @Override
    public void onAppScanFinished() {
        // getContext() is null once the fragment is detached, and then a finished scan changes
        // nothing.
        if (getContext() != null && isAutoBoost) {
            performBoost();
        } else if (getContext() != null) {
            if (btnBoost != null) {
                btnBoost.setVisibility(View.VISIBLE);
                // A null adapter here means onAppScanning never ran.
                if (appsAdapter == null) {
                    Random random = new Random();
                    // nextInt(5) + 5 yields 5 to 9 entries.
                    int count = random.nextInt(5) + 5;
                    genRandomRunningAppInfoList(count);
                }
            }
        }
    }

    @Override
    public void onAppScanning(RunningAppInfo runningAppInfo) {
        // The first reported app creates the adapter with this fragment as its listener.
        // appsCount, used below, must already be bound by onCreateView.
        if (appsAdapter == null) {
            ArrayList<RunningAppInfo> runningAppInfos = new ArrayList<>();
            runningAppInfos.add(runningAppInfo);
            appsAdapter = new BoostScanResultAdapter(runningAppInfos, this);
            if (recyclerView != null) {
                recyclerView.setAdapter(appsAdapter);
            }
        } else {
            appsAdapter.addRunningApp(runningAppInfo);
            recyclerView.scrollToPosition(0);
        }
        // The counter follows the adapter's item count, so it covers both reported and generated
        // entries.
        appsCount.setText(String.valueOf(appsAdapter.getItemCount()));
    }

    @Override
    public void onAppScanStart() {
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        if (view == btnBoost) {
            performBoost();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isAutoBoost = getArguments().getBoolean(StringDecryptor.decrypt(""));
        mPresenter = new AppScanPresenterImpl();
        mPresenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558614, container, false);

        btnBoost = view.findViewById(2131362058);
        btnBoost.setOnClickListener(this);
        itemSpace = getResources().getDimensionPixelSize(2131165464);
        recyclerView = view.findViewById(R.id.recycler_view);
        initRecyclerView();
        appsCount = view.findViewById(2131362001);
        candidatesMemSummary = view.findViewById(2131362780);
        scanningInfoContainer = view.findViewById(2131363093);
        // Starts the counter at 0 and fills the summary and the button with a zero size before any
        // result arrives.
        appsCount.setText(String.valueOf(0));
        onMemorySumChanged(0, 0, 0);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * Splits checkedSize into a number and a unit with FileSizeFormatter.splitSize. Builds a
     * three-part styled text: the number, then the unit plus a line break, then a hint string,
     * each with its own text appearance. The button is enabled only when at least one app is
     * checked, and its label repeats the same number and unit. Nothing happens while the fragment
     * has no context.
     */
    @Override
    public void onMemorySumChanged(int allCount, int checkedCount, long checkedSize) {

        String[] memSummary = FileSizeFormatter.splitSize(checkedSize);
        Context context = getContext();
        if (context != null) {
            TextAppearanceSpan sNumberAppearance = new TextAppearanceSpan(getContext(), 2131952023);
            TextAppearanceSpan sUnitAppearance = new TextAppearanceSpan(getContext(), 2131952025);
            TextAppearanceSpan sHintAppearance = new TextAppearanceSpan(getContext(), 2131952024);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Each part records its start offset before appending, so its span covers exactly the
            // text just added.
            int start = builder.length();
            builder.append(memSummary[0]);
            builder.setSpan(sNumberAppearance, start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            start = builder.length();
            builder.append(memSummary[1] + "\n");
            builder.setSpan(sUnitAppearance, start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            start = builder.length();
            builder.append(context.getString(2131886536));
            builder.setSpan(sHintAppearance, start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            if (candidatesMemSummary != null) {
                candidatesMemSummary.setText(builder);
            }
            if (btnBoost != null) {
                btnBoost.setEnabled(checkedCount != 0);
                btnBoost.setText(getString(2131886326, getString(2131886296), memSummary[0], memSummary[1]));
            }
        }
    }

    /**
     * The listener is dropped while paused and restored in onResume, so checked-item changes reach
     * this fragment only while it is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (appsAdapter != null) {
            appsAdapter.setOnCandidatesChangedListener(null);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (appsAdapter != null) {
            appsAdapter.setOnCandidatesChangedListener(this);
        }
    }
}
