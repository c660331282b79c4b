/*
 * Shows one app's details in a fragment. onCreate reads the icon, name, version, size, install
 * date and package name from the arguments into fields. onCreateView then inflates the layout,
 * binds its views and copies those fields into them. Both steps share the fields, so initData has
 * to run before initView, and the lifecycle order ensures it. The icon comes from the package
 * manager, with a bundled drawable as the fallback.
 */
package com.spark.boost.clean.app.ui.appmgr;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.base.BaseFragment;
import com.spark.boost.clean.utils.log.Logger;

public class AppDetailFragment extends BaseFragment{
    public static final String TAG = StringDecryptor.decrypt("");

    public static final String KEY_APP_NAME = StringDecryptor.decrypt("");
    public static final String KEY_APP_VERSION = StringDecryptor.decrypt("");
    public static final String KEY_APP_PACKAGENAME = StringDecryptor.decrypt("");

    public static final String KEY_APP_DATE = StringDecryptor.decrypt("");
    public static final String KEY_APP_SIZE = StringDecryptor.decrypt("");
    public static final String KEY_APP_ICON = StringDecryptor.decrypt("");
    @BindView(2131361969)
    ImageView iconImage;
    @BindView(2131361973)
    TextView appNameView;
    @BindView(2131361980)
    TextView versionView;
    @BindView(2131361979)
    TextView sizeView;
    @BindView(2131361976)
    TextView packageView;
    @BindView(2131361968)
    TextView dateView;
    @BindView(2131363696)
    LinearLayout versionContainer;

    Drawable iconDrawable;
    String appName;
    String versionName;

    String appPackageName;
    String appInstallTime;
    String appSize;
    /**
     * Requires arguments to have been set, since a null getArguments() would throw here. A missing
     * version key leaves versionName null, which later hides the version row.
     */
    private void initData() {
        if(getArguments().containsKey(KEY_APP_VERSION)) {
            versionName = getArguments().getString(KEY_APP_VERSION);
        }
        appName = getArguments().getString(KEY_APP_NAME);
        appPackageName = getArguments().getString(KEY_APP_PACKAGENAME);
        // The icon lookup runs only when a package name was passed; otherwise iconDrawable stays
        // null and takes the fallback just below.
        if(getArguments().containsKey(KEY_APP_PACKAGENAME))
        iconDrawable = getIconDrawable(appPackageName);
        if(iconDrawable==null){
            iconDrawable = getResources().getDrawable(2131689569);
        }
        appSize = getArguments().getString(KEY_APP_SIZE);
        appInstallTime = getArguments().getString(KEY_APP_DATE);
        Logger.debug(TAG, StringDecryptor.decrypt("") +appName);
    }
    private void initView(View v) {
        Logger.debug(TAG, StringDecryptor.decrypt(""));
        // Binding must come before the setters below because the view fields are null until
        // ButterKnife fills them; the returned Unbinder goes to the base class.
        setUnbinder(ButterKnife.bind(this,v));
        iconImage.setImageDrawable(iconDrawable);
        appNameView.setText(appName);
        if(null!=versionName){
            versionView.setText(versionName);
        }else{
            // INVISIBLE rather than GONE keeps the row's space in the layout.
            versionContainer.setVisibility(View.INVISIBLE);
        }
        // Each row is a label resource followed by the argument value; string concatenation turns
        // a missing value into the literal text null.
        String size = getResources().getString(2131886221)+appSize;
        sizeView.setText(size);
        String installTime = getResources().getString(2131886219)+appInstallTime;
        dateView.setText(installTime);
        String pName = getResources().getString(2131886220)+appPackageName;
        packageView.setText(pName);
    }


    /**
     * Returns null when the package is not installed, and otherwise the icon the package manager
     * reports. getContext() must be non-null, so this works only while the fragment is attached.
     */
    public Drawable getIconDrawable(String packagename) {
        ApplicationInfo applicationInfo = null;
        PackageManager pm = null;
        try {
            Context context = getContext().getApplicationContext();
            pm = context.getPackageManager();
            applicationInfo = pm.getApplicationInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return  null;
        }
        if(pm!=null&&applicationInfo!=null)
        return pm.getApplicationIcon(applicationInfo);
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558626, container,false);
        initView(view);
        return view;
    }
}
