package com.spark.boost.clean.app.ui.largefile

import android.app.Dialog
import android.os.Bundle
import android.text.format.DateFormat
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.spark.boost.clean.R
import com.spark.boost.clean.data.largefile.base.BaseLargeFile
import com.spark.boost.clean.utils.FileSizeFormatter

class LargeFileDetailDialog : DialogFragment() {

    companion object {
        private const val ARG_FILE = "file"

        fun newInstance(file: BaseLargeFile): LargeFileDetailDialog {
            val dialog = LargeFileDetailDialog()
            dialog.arguments = Bundle().apply { putParcelable(ARG_FILE, file) }
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val file = requireArguments().getParcelable<BaseLargeFile>(ARG_FILE)!!
        val message = getString(R.string.large_file_detail, file.path,
                FileSizeFormatter.formatSizeCompact(file.size),
                DateFormat.getDateFormat(requireContext()).format(file.dateModified))
        return AlertDialog.Builder(requireContext())
                .setTitle(file.name)
                .setMessage(message)
                .setPositiveButton(R.string.large_file_open) { _, _ -> file.openFile(requireContext()) }
                .setNegativeButton(R.string.cancel, null)
                .create()
    }
}
