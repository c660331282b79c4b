package com.spark.boost.clean.app.ui.base;

/**
 * Base interface for a View in the MVP (Model View Presenter) pattern.
 */
public interface MvpView {
}
