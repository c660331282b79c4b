/*
 * Binds a list of ListAppBean entries to rows inflated from a layout resource the caller chooses,
 * and gives each row a menu button. Tapping that button opens a PopupMenu whose items launch the
 * app, start the system uninstall screen or open the app's system details page. The adapter keeps
 * the list reference it was given, so changes the caller makes to that list appear after a notify
 * call, and setDatas refills that same list.
 */
package com.manager.file.uinew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.applog.tracker.Tracker;
import com.manager.file.R;
import com.manager.file.uinew.bean.ListAppBean;
import com.manager.file.util.DateFormatUtils;

import java.util.List;

public class UserAppAdapter extends RecyclerView.Adapter<UserAppAdapter.AppViewHolder> {

    /**
     * Used for Glide loads, popup menus and starting activities.
     */
    private Context mContext;
    private List<ListAppBean> listAppBeans;
    private PopupMenu popupMenu = null;
    /**
     * Layout inflated for each new holder; the caller passes either a vertical or a grid item
     * layout.
     */
    private int mLayoutResId;

    public UserAppAdapter(Context mContext, int mLayoutResId, List<ListAppBean> listAppBeans) {
        this.mContext = mContext;
        this.mLayoutResId = mLayoutResId;
        this.listAppBeans = listAppBeans;
    }

    /**
     * getLaunchIntentForPackage returns null for a package with no launchable activity, and then
     * nothing happens; failures to start are caught and printed.
     */
    private void openApp(final String pkgName) {
        try {
            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(pkgName);
            if (intent != null) {
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openAppInfo(final String pkgName) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // NEW_TASK lets startActivity work even when mContext is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("package:" + pkgName));
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new PopupMenu is built on each tap and anchored to the tapped button, and the field keeps
     * only the latest one. The row's bean is captured, so the chosen action uses the package shown
     * when the menu opened.
     */
    private void showPopWindow(final View view, final ListAppBean bean) {
        popupMenu = new PopupMenu(mContext, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_app_item, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem item) {
                final int itemId = item.getItemId();
                if (itemId == R.id.menu_open_app) {
                    openApp(bean.getPackageName());
                } else if (itemId == R.id.menu_uninstall) {
                    uninstall(bean.getPackageName());
                } else if (itemId == R.id.menu_app_info) {
                    openAppInfo(bean.getPackageName());
                }
                // Returning false reports the click as not consumed.
                return false;
            }
        });
        popupMenu.show();
    }

    @Override
    public int getItemCount() {
        return listAppBeans.size();
    }

    /**
     * Only holders inflated after this call use the new layout id.
     */
    public void reBuildLayout(int layoutResId) {
        mLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    /**
     * Clears the list this adapter was built with, which is also the caller's list, before copying
     * apps in.
     */
    public void setDatas(List<ListAppBean> apps) {
        listAppBeans.clear();
        listAppBeans.addAll(apps);
        notifyDataSetChanged();
    }

    /**
     * ACTION_DELETE with a package: URI asks the system to uninstall the app. In UserAppActivity,
     * a finished uninstall arrives as a package-removed broadcast that prunes the list. A null
     * name makes concat throw, and the catch handles it.
     */
    public void uninstall(final String pkgName) {
        try {
            Uri packageURI = Uri.parse("package:".concat(pkgName));
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
            mContext.startActivity(uninstallIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @NonNull
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(mLayoutResId, viewGroup, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AppViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final ListAppBean bean = listAppBeans.get(position);
        // Glide shows ic_app_default while loading and when the icon cannot be loaded.
        Glide.with(mContext)
                .load(bean.getIcon())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_app_default)
                        .error(R.drawable.ic_app_default)
                )
                .into(holder.icon);
        holder.nameText.setText(bean.getAppName());
        holder.dateText.setText(DateFormatUtils.formatDate(bean.getLastUpdateTime()));
        holder.sizeText.setText(bean.getPackageSize());
        // The listener is set again on every bind, so a recycled holder always opens the menu for
        // the bean it now shows.
        holder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                showPopWindow(holder.menuButton, bean);
            }
        });
    }

    class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView sizeText;
        TextView nameText;
        View actionArea;
        TextView dateText;
        ImageButton menuButton;

        /**
         * Views are looked up once per holder, so each bind only sets values.
         */
        public AppViewHolder(@NonNull View view) {
            super(view);
            icon = (ImageView) itemView.findViewById(R.id.img_app_icon);
            RelativeLayout rl_img_choose = (RelativeLayout) itemView.findViewById(R.id.rl_img_choose);
            menuButton = (ImageButton) itemView.findViewById(R.id.btn_more);
            nameText = (TextView) itemView.findViewById(R.id.tv_app_name);
            dateText = (TextView) itemView.findViewById(R.id.tv_update_time);
            TextView tv_file_create_time = (TextView) itemView.findViewById(R.id.tv_file_create_time);
            sizeText = (TextView) itemView.findViewById(R.id.tv_app_size);
            RelativeLayout rl_normal_file_size = (RelativeLayout) itemView.findViewById(R.id.rl_normal_file_size);
            RelativeLayout rl_file_info = (RelativeLayout) itemView.findViewById(R.id.rl_file_info);
            actionArea = (View) itemView.findViewById(R.id.view_action_area);
        }
    }
}
