/*
 * Shows the large files of one category picked by an integer type, sorted largest first, and lets
 * the user select files one by one or all at once, then delete them after a confirmation dialog.
 * Data comes from the snapshot observed on LargeFileViewModel, which fills largeFileData and the
 * byte totals. The adapter gets the same selectedFiles set and reports checkbox changes back
 * through onSelectChange, which keeps totalCleanSize in step. Selections are positions in
 * largeFileData, so that list's order and the set must stay aligned. After a clean, the totals
 * shrink, a toast and result screen appear, selection state resets, and the adapter gets the
 * shortened list.
 */
package com.spark.boost.clean.app.ui.largefile

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.spark.boost.clean.R
import com.spark.boost.clean.StringDecryptor
import com.spark.boost.clean.app.ui.cleanresult.DoneResultActivity
import com.spark.boost.clean.app.ui.largefile.viewmodel.LargeFileViewModel
import com.spark.boost.clean.data.largefile.base.BaseLargeFile
import com.spark.boost.clean.data.largefile.base.FileCounters
import com.spark.boost.clean.utils.FileSizeFormatter
import com.spark.boost.clean.utils.PackageUtils
import com.spark.boost.clean.utils.statistics.AnalyticsHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.HashSet

class LargeFileTypeInfoFragment : Fragment(), LargeFileTypeInfoAdapter.LargeFileActionListener {
    /**
     * Counters for this fragment's type only, taken from the latest snapshot.
     */
    private var sumData: FileCounters? = null
    private var isSelectAll: Boolean = false
    /**
     * Bytes summed over every type in the snapshot, used for the overall size line.
     */
    private var totalSize: Long = 0L
    /**
     * Bytes for this fragment's type alone, shown split into number and unit.
     */
    private var totalTypeSize: Long = 0L
    private lateinit var adapter: LargeFileTypeInfoAdapter
    private var largeFileData: MutableList<BaseLargeFile> = mutableListOf()
    /**
     * Positions into largeFileData. The same set instance is handed to the adapter, so both sides
     * read one selection.
     */
    private val selectedFiles = HashSet<Int>()
    /**
     * Sum of the selected files' sizes. It drives the clean button's label and whether the button
     * is enabled.
     */
    private var totalCleanSize = 0L

    // 大文件类型
    private var type = 4

    companion object {
        private val LARGE_FILE_TYPE = StringDecryptor.decrypt("")

        private val TAG = LargeFileTypeInfoFragment::class.java.simpleName

        fun newInstance(type: Int) : LargeFileTypeInfoFragment {
            val fragment = LargeFileTypeInfoFragment()
            val bundle = Bundle()
            bundle.putInt(StringDecryptor.decrypt(""), type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before any view exists, so type is set before initView uses it for the adapter and
        // icon.
        initData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.large_file_info_fm_cleaning_layout, container, false)
    }

    private fun initData() {
        // Falls back to 4 when the fragment was created without arguments.
        type = arguments?.getInt(LARGE_FILE_TYPE) ?: 4
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView must run first, because the observer calls adapter.updateData and adapter is
        // lateinit.
        initView(view)
        initLargeFileData()
    }

    private fun initLargeFileData() {
        // If the view model holds no LiveData, nothing is observed and the list stays empty.
        LargeFileViewModel.largeFileData?.observe(viewLifecycleOwner, Observer { snapshot ->
            sumData = snapshot.getStatsByType()[type]
            // A type missing from the snapshot gives an empty list, not a crash.
            largeFileData = snapshot.getFilesByType()[type]?.values?.toMutableList() ?: mutableListOf()
            if (largeFileData.size > 1) {
                // Sorts by size, descending. Sizes 5, 20, 10 become 20, 10, 5.
                largeFileData.sortWith { o1, o2 ->
                    o2.size.compareTo(o1.size)
                }
            }
            // Reset before summing, so repeated snapshots do not pile onto the old total.
            totalSize = 0L
            snapshot.getStatsByType().values.forEach {
                totalSize += it.totalBytes.get()
            }
            totalTypeSize = sumData?.totalBytes?.get() ?: 0
            refreshSizeData()
            adapter.updateData(largeFileData)
        })
    }

    private fun refreshSizeData() {
        // Index 0 holds the number text and index 1 the unit text.
        val totalSizeArr = FileSizeFormatter.splitSize(totalTypeSize)
        view!!.findViewById<TextView>(R.id.tv_type_size).text = totalSizeArr[0]
        view!!.findViewById<TextView>(R.id.tv_type_size_unit).text = totalSizeArr[1]
        val textH = FileSizeFormatter.formatSizeCompact(totalSize)
        view!!.findViewById<TextView>(R.id.tv_total_size).text =
                String.format(getString(R.string.JADE_ZIRCON_TITANIUM_SAPPHIRE), textH)
    }

    private fun initView(view: View) {
        // Starts with an empty list; the observer fills it once a snapshot arrives.
        adapter = LargeFileTypeInfoAdapter(context!!, mutableListOf(), type, this, selectedFiles)

        this.view!!.findViewById<RecyclerView>(R.id.rv_large_file).adapter = adapter
        this.view!!.findViewById<RecyclerView>(R.id.rv_large_file).layoutManager = LinearLayoutManager(context)

        this.view!!.findViewById<ImageView>(R.id.iv_file_type).setImageResource(when (type) {
            0 -> R.drawable.ic_videos_size_icon
            1 -> R.drawable.ic_images_size_icon
            2 -> R.drawable.ic_audio_size_icon
            3 -> R.drawable.ic_docments_size_icon
            else -> R.drawable.ic_apks_size_icon
        })

        // totalCleanSize is still 0 here, so the button starts disabled.
        updateBtnClean()
        this.view!!.findViewById<LinearLayout>(R.id.ll_select_all).setOnClickListener {
            Tracker.onClick(it)
            isSelectAll = !isSelectAll

            // Recomputed from scratch on every toggle. For files of 100, 50 and 30 bytes,
            // selecting all gives 180 and deselecting leaves 0.
            totalCleanSize = 0

            if (isSelectAll) {
                for (index in largeFileData.indices) {
                    selectedFiles.add(index)
                    totalCleanSize += largeFileData[index].size
                }
            } else {
                selectedFiles.clear()
            }
            updateCheckAll()

            updateBtnClean()
            // Redraws every row so each checkbox reflects the shared set.
            adapter.notifyDataSetChanged()
        }

        this.view!!.findViewById<Button>(R.id.btn_clean).setOnClickListener {
            Tracker.onClick(it)
            AlertDialog.Builder(context!!)
                    .setTitle(R.string.ebony_titanium_malaysia)
                    .setMessage(R.string.garnet_arch_scotland)
                    .setPositiveButton(getString(R.string.carbon_berlin_scotland)) { dialog, which ->
                        Tracker.onClick(dialog, which)
                        // Deletion starts only on subscription. It runs on the main thread, which
                        // the view updates inside cleanSelectedFiles need.
                        Observable.create<Int> {
                            cleanSelectedFiles()
                        }.subscribeOn(AndroidSchedulers.mainThread()).subscribe()
                    }
                    .setNegativeButton(getString(R.string.cancel)) { dialog, which ->
                        Tracker.onClick(dialog, which)
                        dialog.dismiss()
                    }
                    .create()
                    .show()

            // Logs one event per type on every clean-button tap, whether or not the dialog is
            // confirmed.
            AnalyticsHelper.onEvent(
                when(type){
                    0 -> StringDecryptor.decrypt("")
                    1 -> StringDecryptor.decrypt("")
                    2 -> StringDecryptor.decrypt("")
                    3 -> StringDecryptor.decrypt("")
                    4 -> StringDecryptor.decrypt("")
                    else -> StringDecryptor.decrypt("")
                }
            )
        }
    }

    private fun updateBtnClean() {
        view!!.findViewById<Button>(R.id.btn_clean).text = getString(R.string.ebony_levant_kazakhstan,
                FileSizeFormatter.formatSizeCompact(totalCleanSize))
        view!!.findViewById<Button>(R.id.btn_clean).isEnabled = totalCleanSize > 0
    }

    private fun updateCheckAll() {
        view!!.findViewById<AppCompatCheckBox>(R.id.cb_select_all).isChecked = isSelectAll
    }

    override fun onLargeFileViewClick(file: BaseLargeFile) {
        // Returns without showing the dialog when the fragment manager is null.
        LargeFileDetailDialog.newInstance(file).show(fragmentManager?:return, TAG)
    }

    override fun onSelectChange(isSelected: Boolean, position: Int) {
        if (isSelected) {
            // Adjusts by the toggled file's size. A total of 150 with a 50-byte file unchecked
            // becomes 100.
            totalCleanSize += largeFileData[position].size
        } else {
            totalCleanSize -= largeFileData[position].size
        }
        updateBtnClean()

        // Unchecking the last item clears select-all. Checking every item by hand does not set it.
        if (selectedFiles.isEmpty()) {
            isSelectAll = false
            updateCheckAll()
        }
    }

    private fun cleanSelectedFiles() {
        // Resolves positions to file objects now, before largeFileData changes.
        val deleteFiles = mutableListOf<BaseLargeFile>()
        selectedFiles.forEach {
            deleteFiles.add(largeFileData[it])
        }

        val resolver = context!!.contentResolver
        // Deletion runs on the IO thread while the UI below updates at once. The empty error
        // handler ends the stream on any exception.
        Observable.just(1).observeOn(Schedulers.io()).subscribe({
            deleteFiles.forEach {
                it.deleteFile()

                // media files also lose their MediaStore entry
                if (type == 0 || type == 1)
                    // Video types use the video collection and every other case here uses images;
                    // the file path is the selection argument.
                    resolver.delete(if (type == 0) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            StringDecryptor.decrypt(""), arrayOf(it.path))
            }
        }, {})

        // Subtracted before resetCleanData, which zeroes totalCleanSize.
        totalSize -= totalCleanSize
        totalTypeSize -= totalCleanSize
        refreshSizeData()

        // Built from totalCleanSize while it still holds the cleaned amount.
        val cleanedSizeText = getString(R.string.garnet_levant_balance,
                FileSizeFormatter.formatSizeCompact(totalCleanSize))

        Toast.makeText(context, cleanedSizeText, Toast.LENGTH_SHORT).show()
        showCleanResultActivity(cleanedSizeText)
        // Must follow the toast and result text, which read totalCleanSize, and precede
        // updateBtnClean, so the button shows zero and is disabled.
        resetCleanData()
        updateCheckAll()
        updateBtnClean()

        // Removes by object rather than by position, so earlier removals cannot shift later
        // targets.
        deleteFiles.forEach {
            largeFileData.remove(it)
        }
        adapter.updateData(largeFileData)
    }

    private fun resetCleanData(){
        totalCleanSize = 0
        selectedFiles.clear()
        isSelectAll = false
    }

    private fun showCleanResultActivity(cleanedSizeText: String) {
        // Starts the result screen only while the host activity is still usable.
        if (!PackageUtils.isActivityGone(activity)) {
            val intent = Intent(activity, DoneResultActivity::class.java)
            // Passes the fixed value 4 and the formatted cleaned-size text as extras.
            intent.putExtra(StringDecryptor.decrypt(""), 4)
            intent.putExtra(StringDecryptor.decrypt(""), cleanedSizeText)
            startActivity(intent)
        }
    }
}
