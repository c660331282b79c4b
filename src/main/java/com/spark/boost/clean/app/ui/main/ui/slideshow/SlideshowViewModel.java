/*
 * Holds one text value, set once in the constructor, and exposes it as read-only LiveData so that
 * only this class can change it.
 */
package com.spark.boost.clean.app.ui.main.ui.slideshow;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.spark.boost.clean.StringDecryptor;

public class SlideshowViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public SlideshowViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue(StringDecryptor.decrypt(""));
    }

    public LiveData<String> getText() {
        return mText;
    }
}
