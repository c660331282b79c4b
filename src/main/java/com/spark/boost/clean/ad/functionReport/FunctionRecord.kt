/*
 * Holds a function name and whether that function was done, with JSON field names fixed by Gson
 * annotations. It gives value equality over both fields, so equal records also hash alike.
 */
package com.spark.boost.clean.ad.functionReport

import com.google.gson.annotations.SerializedName

import com.spark.boost.clean.StringDecryptor

class FunctionRecord (@SerializedName("function_name") var functionName: String, @SerializedName("function_done") var functionDone: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FunctionRecord) return false

        if (functionName != other.functionName) return false
        if (functionDone != other.functionDone) return false

        return true
    }

    override fun hashCode(): Int {
        var result = functionName.hashCode()
        // For a name hashing to h, a done record hashes to 31*h+1 and a record not yet done hashes
        // to 31*h.
        result = 31 * result + if (functionDone) 1 else 0
        return result
    }

    override fun toString(): String {
        return "${StringDecryptor.decrypt("")}$functionName${StringDecryptor.decrypt("")}$functionDone)"
    }


}
