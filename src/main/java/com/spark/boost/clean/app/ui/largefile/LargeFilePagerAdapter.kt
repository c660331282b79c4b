/*
 * Builds one pager page per entry of BaseLargeFile.levels, each a LargeFileTypeInfoFragment for
 * that level, with a fixed string resource as the tab title.
 */
package com.spark.boost.clean.app.ui.largefile

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.spark.boost.clean.data.largefile.base.BaseLargeFile

class LargeFilePagerAdapter(val context: Context, fm: FragmentManager) :
    FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return BaseLargeFile.levels.size
    }

    override fun getItem(position: Int): Fragment {
        // The level at the same index is handed to the fragment, so page order follows the order
        // of levels.
        val fragment = LargeFileTypeInfoFragment.newInstance(BaseLargeFile.levels[position])
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        when (position) {
            0 -> {
                return context.getString(2131886545)
            }
            1 -> {
                return context.getString(2131886541)
            }
            2 -> {
                return context.getString(2131886537)
            }
            3 -> {
                return context.getString(2131886540)
            }
            4 -> {
                return context.getString(2131886542)
            }
        }
        // Titles are mapped only for positions 0 to 4; any other position gets the same title as
        // position 4.
        return context.getString(2131886542)
    }
}
