/*
 * Receives the text confirmed in the input dialog, with any suffix already appended.
 */
package com.spark.boost.clean.file;

public interface InputCallback {
    void onInput(String name);
}
