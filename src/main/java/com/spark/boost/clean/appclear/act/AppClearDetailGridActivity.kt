/*
 * Shows app-clear groups as a grid by supplying the base activity's two hooks: a grid detail
 * adapter for the groups and a grouped grid layout manager.
 */
package com.spark.boost.clean.appclear.act

import androidx.recyclerview.widget.RecyclerView
import com.spark.boost.clean.appclear.adapter.AppClearDetailAdapter
import com.spark.boost.clean.appclear.adapter.GridAppClearDetailAdapter
import com.spark.boost.clean.appclear.adapter.GroupedGridLayoutManager
import com.spark.boost.clean.appclear.bean.AppClearGroup

class AppClearDetailGridActivity : AppClearDetailBaseActivity() {
    override fun getAppClearDetailAdapter(groups: List<AppClearGroup>): AppClearDetailAdapter {
        return GridAppClearDetailAdapter(this, groups, supportFragmentManager)
    }

    override fun getLayoutManager(adapter: AppClearDetailAdapter?): RecyclerView.LayoutManager {
        // Four is the column count; the adapter, which may be null, is handed to the layout
        // manager unchanged.
        return GroupedGridLayoutManager(this, 4, adapter)
    }
}
