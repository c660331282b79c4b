/*
 * One-method callback, onConfirmed, which takes no arguments and returns nothing.
 */
package com.spark.boost.clean.app.ui.appmgr.interfaces;

public interface ConfirmListener {

    void onConfirmed();
}
