/*
 * Lists BaseLargeFile entries as rows with name, compact size and an icon, and lets the user
 * toggle rows into a selection set owned by the caller. Selection is stored as row positions in
 * selectedPos, which this adapter changes in place and reports through
 * LargeFileActionListener.onSelectChange. Each toggle redraws only that row's checkbox through a
 * payload rebind. Clicks on the icon, name or size pass the row's file to onLargeFileViewClick.
 */
package com.spark.boost.clean.app.ui.largefile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import butterknife.R
import com.bumptech.glide.Glide
import com.bytedance.applog.tracker.Tracker
import com.spark.boost.clean.data.largefile.base.BaseLargeFile
import com.spark.boost.clean.utils.FileSizeFormatter
import java.io.File

class LargeFileTypeInfoAdapter(private val context: Context,private var largeFileData: List<BaseLargeFile>,private val type:Int,private val listener: LargeFileActionListener,private val selectedPos:HashSet<Int>) : RecyclerView.Adapter<LargeFileTypeInfoAdapter.LargeFileViewHolder>() {

    override fun getItemCount(): Int {
        return largeFileData.size
    }

    /**
     * selectedPos is neither cleared nor remapped here, so stored positions now refer to the same
     * indexes in the new list.
     */
    fun updateData(largeFileData:List<BaseLargeFile>){
        this.largeFileData = largeFileData
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LargeFileViewHolder {
        return LargeFileViewHolder(LayoutInflater.from(context).inflate(2131558635, parent, false))
    }
    override fun onBindViewHolder(holder: LargeFileViewHolder, position: Int) {
        holder.tvFileName.text =  largeFileData[position].name
        holder.tvFileSize.text =  FileSizeFormatter.formatSizeCompact(largeFileData[position].size)
        // Types 0 and 1 show a thumbnail of the file itself, the others a fixed icon
        when(type){
            2-> holder.icon.setImageResource(2131689498)
            3-> holder.icon.setImageResource(2131689499)
            4->holder.icon.setImageResource(2131689500)
            0,1->{
                Glide.with(context).load(File(largeFileData[position].path)).into(holder.icon)
            }

        }
        holder.ivCheck.isChecked = selectedPos.contains(position)
        // The handler keeps the position from this bind and flips its membership, so tapping row 2
        // twice leaves selectedPos as it was before.
        holder.checkContainer.setOnClickListener {
            Tracker.onClick(it)
            if (selectedPos.contains(position)) selectedPos.remove(position)
            else selectedPos.add(position)
            listener.onSelectChange(selectedPos.contains(position), position)
            // The non-empty payload sends the rebind to the three-argument onBindViewHolder, which
            // only updates the checkbox instead of every field.
            notifyItemChanged(position,true)
        }
        holder.icon.setOnClickListener {
            Tracker.onClick(it)
            listener.onLargeFileViewClick(largeFileData[position])
        }
        holder.tvFileName.setOnClickListener {
            Tracker.onClick(it)
            listener.onLargeFileViewClick(largeFileData[position])
        }
        holder.tvFileSize.setOnClickListener {
            Tracker.onClick(it)
            listener.onLargeFileViewClick(largeFileData[position])
        }
    }

    override fun onBindViewHolder(holder: LargeFileViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list, as from notifyDataSetChanged or a first bind, needs a full bind
        // of the row.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        }else{
            holder.ivCheck.isChecked = selectedPos.contains(position)
        }
    }

    interface LargeFileActionListener{
        fun onLargeFileViewClick(item:BaseLargeFile)
        fun onSelectChange(isSelect:Boolean,position: Int)
    }

    class LargeFileViewHolder(val mRootView:View) : RecyclerView.ViewHolder(mRootView) {
        val icon: ImageView = mRootView.findViewById(R.id.icon)
        val tvFileName: TextView = mRootView.findViewById(2131363628)
        val tvFileSize: TextView = mRootView.findViewById(2131363630)
        val ivCheck: AppCompatCheckBox = mRootView.findViewById(2131362503)
        val checkContainer: FrameLayout = mRootView.findViewById(2131362090)
    }
}
