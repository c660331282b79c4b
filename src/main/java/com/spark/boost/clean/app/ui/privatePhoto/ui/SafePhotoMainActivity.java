/*
 * Hosts the private media screen: two SafePhotoHomeFragment instances, one per type, in a
 * ViewPager with tabs, and keeps the state shared between them. Selection mode lives here in
 * mIsSelecting. switchSelecting pushes it to every fragment and renames the select menu item, and
 * the back key leaves selection mode before leaving the activity. onCreate initialises
 * PhotoManager and PrefsHelper before the pager builds fragment views that read them. Dismissing
 * the alert in either tab reaches both through cancelAlert.
 */
package com.spark.boost.clean.app.ui.privatePhoto.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.base.BaseToolBarActivity;
import com.spark.boost.clean.app.ui.privatePhoto.PhotoManager;
import com.spark.boost.clean.app.ui.privatePhoto.util.PrefsHelper;
import com.spark.boost.clean.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;

public class SafePhotoMainActivity extends BaseToolBarActivity {

    /**
     * Both fragments in tab order, used to pass on alert and selection changes; the loops cast
     * every element to SafePhotoHomeFragment.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    private ViewPager mViewPager;
    private Menu mMenu;
    private boolean mIsSelecting;


    public void cancelAlert() {
        for (Fragment f : mFragmentList) {
            ((SafePhotoHomeFragment) f).cancelAlert();
        }
    }

    @Override
    public void onBackPressed() {
        // In selection mode, back only leaves selection instead of closing the screen.
        if (mIsSelecting) {
            switchSelecting(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared helpers are set up before the fragments query PrefsHelper and PhotoManager.
        PhotoManager.init(SafePhotoMainActivity.this);
        PrefsHelper.init(SafePhotoMainActivity.this);
        setContentView(R.layout.activity_main_safe);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // An existing fragment is looked up by tag, and a new one with the type argument is
        // created only when none is found.
        Fragment photoFragment =
                getSupportFragmentManager().findFragmentByTag(StringDecryptor.decrypt(""));
        if (photoFragment == null) {
            photoFragment = SafePhotoHomeFragment.newInstance(StringDecryptor.decrypt(""));
        }
        mFragmentList.add(photoFragment);
        Fragment videoFragment =
                getSupportFragmentManager().findFragmentByTag(StringDecryptor.decrypt(""));
        if (videoFragment == null) {
            videoFragment = SafePhotoHomeFragment.newInstance(StringDecryptor.decrypt(""));
        }
        mFragmentList.add(videoFragment);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        SafePhotoHomeFragmentPagerAdapter adapter =
                new SafePhotoHomeFragmentPagerAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(adapter);
        // Position 0 must be the photo fragment, because getPageTitle gives position 0 the photo
        // title and every other position the video title.
        adapter.addItem(0, photoFragment);
        adapter.addItem(1, videoFragment);
        // The adapter was attached while empty, so it must be notified once both pages are added.
        adapter.notifyDataSetChanged();

        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        // The tab labels come from the adapter's getPageTitle.
        tabs.setupWithViewPager(mViewPager);
        tabs.setTabMode(TabLayout.MODE_FIXED);

        switchStatusBar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_safe_home, menu);
        // Kept so switchSelecting can rename the select item; it stays null until the menu exists,
        // hence the null checks.
        mMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_help) {
            Intent intent = new Intent(this, SafePhotoHelpActivity.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.action_select) {
            // The select item toggles selection mode, and its title then flips between select and
            // cancel.
            if (!mIsSelecting) {
                switchSelecting(true);
            } else {
                switchSelecting(false);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void switchSelecting(boolean isSelecting) {
        // Calls are ignored once the activity is gone, because fragment callbacks may still invoke
        // this.
        if(PackageUtils.isActivityGone(this)){
            return;
        }
        mIsSelecting = isSelecting;
        for (Fragment f : mFragmentList) {
            ((SafePhotoHomeFragment) f).switchSelecting(isSelecting);
        }
        if (mIsSelecting) {
            if (mMenu != null) {
                mMenu.findItem(R.id.action_select).setTitle(R.string.safe_cancel_select);
            }
        } else {
            if (mMenu != null) {
                mMenu.findItem(R.id.action_select).setTitle(R.string.safe_select);
            }
        }
    }

    @Override
    public void switchStatusBar(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // let the window draw the status bar background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));
            try {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps its own page list, separate from the activity's mFragmentList; addItem inserts at pos,
     * so pos must not exceed the current size or List.add throws.
     */
    public final class SafePhotoHomeFragmentPagerAdapter extends FragmentPagerAdapter {

        private Context mContext;
        private List<Fragment> mFragmentList;

        SafePhotoHomeFragmentPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            mContext = context;
            mFragmentList = new ArrayList<>();
        }

        public void addItem(final int pos, final Fragment fragment) {
            mFragmentList.add(pos, fragment);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public String getPageTitle(int position) {
            int textId = position == 0 ? R.string.tab_title_photo : R.string.tab_title_video;
            return mContext.getString(textId);
        }
    }
}
