/*
 * Shows app-clear groups as a vertical list of long rows by supplying the base activity's two
 * hooks: the long-item adapter and a linear layout manager.
 */
package com.spark.boost.clean.appclear.act

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.spark.boost.clean.appclear.adapter.AppClearDetailAdapter
import com.spark.boost.clean.appclear.adapter.LongItemAppClearDetailAdapter
import com.spark.boost.clean.appclear.bean.AppClearGroup

class AppClearDetailLongItemActivity : AppClearDetailBaseActivity() {
    override fun getAppClearDetailAdapter(groups: List<AppClearGroup>): AppClearDetailAdapter {
        return LongItemAppClearDetailAdapter(this, groups, supportFragmentManager)
    }

    /**
     * The adapter argument is not used here; each row takes the full width of a vertical list.
     */
    override fun getLayoutManager(adapter: AppClearDetailAdapter?): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }
}
