/*
 * Holds one file's path, name, type, size, modification time and extension, and lets callers
 * delete the file or open it in another app. openFile looks the extension up in the companion's
 * mimeTypes table, gets a URI from getFileUri, and starts an activity with read permission on that
 * URI. Instances cross component boundaries as a Parcelable, so writeToParcel and the Parcel
 * constructor must handle the same seven fields in the same order.
 */
package com.spark.boost.clean.data.largefile.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import androidx.core.content.FileProvider
import com.spark.boost.clean.StringDecryptor
import java.io.File

open class BaseLargeFile() : Parcelable {

    companion object {
        private val TAG: String = BaseLargeFile::class.java.simpleName

        /**
         * A fixed list of the five integers 0 through 4.
         */
        val levels: List<Int> = listOf(0, 1, 2, 3, 4)

        /**
         * Extension-to-MIME-type table used by openFile, built from StringDecryptor.decrypt
         * results when the companion object is first initialised. If two entries produce the same
         * key, mapOf keeps the later value.
         */
        val mimeTypes = mapOf<String, String>(
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") to StringDecryptor.decrypt("")
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<BaseLargeFile> {
            override fun createFromParcel(parcel: Parcel): BaseLargeFile {
                return BaseLargeFile(parcel)
            }

            override fun newArray(size: Int): Array<BaseLargeFile?> {
                return arrayOfNulls(size)
            }
        }
    }

    var path: String = ""
    /**
     * Stays 4 unless a caller or the Parcel constructor assigns another value.
     */
    var type: Int = 4
    var name: String = ""

    /**
     * No setter exists for this field, and openFile overwrites it on every call.
     */
    private var mimeType: String = ""
    private var extension: String = ""

    var size: Long = 0L
    var dateModified: Long = 0L

    /**
     * Fields are read in the order writeToParcel writes them. The !! turns a null string in the
     * parcel into a NullPointerException.
     */
    constructor(parcel: Parcel) : this() {
        path = parcel.readString()!!
        type = parcel.readInt()
        name = parcel.readString()!!
        size = parcel.readLong()
        dateModified = parcel.readLong()
        mimeType = parcel.readString()!!
        extension = parcel.readString()!!
    }

    /**
     * On API 24 (N) and later, the URI is a FileProvider content URI whose authority is the
     * package name plus a decrypted suffix. getUriForFile throws if no provider or configured path
     * matches that authority and file. Older versions get a plain file URI.
     */
    private fun getFileUri(file: File, context: Context): Uri {
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                context,
                context.packageName + StringDecryptor.decrypt(""),
                file
            )
        } else {
            Uri.fromFile(file)
        }
        return uri
    }

    /*
        Delete File via Path
     */
    fun deleteFile() {
        // The file is deleted only when the path names an existing regular file. Directories and
        // missing paths are skipped silently.
        val file = File(path)
        if (file.exists() && file.isFile) {
            file.delete()
        }
    }

    // Function to open file
    fun openFile(context: Context) {
        // The MIME type comes from the current extension on each call, so a setExtension before
        // openFile changes it. An extension not in the table falls back to a fixed default.
        mimeType = mimeTypes.get(extension) ?: StringDecryptor.decrypt("")
        val file = File(path)
        val uri = getFileUri(file, context)

        val intent = Intent(StringDecryptor.decrypt(""))
        // The receiving app needs this grant to read a content URI it does not own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        Log.d(TAG, StringDecryptor.decrypt("") + mimeType + StringDecryptor.decrypt("")+ uri)
        intent.setDataAndType(uri, mimeType)

        // Try/catch block to handle potential errors
        try {
            // Failures such as no activity handling the intent are only logged, so callers see no
            // error.
            context.startActivity(intent)
        } catch (e: Exception) {
            Log.e(TAG, e.localizedMessage)
        }
    }

    fun setExtension(extension: String) {
        this.extension = extension
    }

    /**
     * This write order is the parcel format, and any change must be mirrored in the Parcel
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeInt(type)
        parcel.writeString(name)
        parcel.writeLong(size)
        parcel.writeLong(dateModified)
        parcel.writeString(mimeType)
        parcel.writeString(extension)
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
