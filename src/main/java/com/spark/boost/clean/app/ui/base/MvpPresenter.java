/*
 * Generic presenter contract that binds to one MvpView type through attachView and lets it go
 * through detachView.
 */
package com.spark.boost.clean.app.ui.base;

public interface MvpPresenter<T extends MvpView> {
    /**
     * 绑定View实例
     */
    void attachView(T mvpView);

    /**
     * 释放View实例
     */
    void detachView();
}
