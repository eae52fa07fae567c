/*
 * Holds the state of a page that shows one item. The screen observes itemData, and each subclass's
 * loadData fetches the item and posts the outcome there.
 */
package com.obveto.android.common.base.template;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.obveto.android.common.base.BaseViewModel;
import com.obveto.android.common.livedata.DataResultExt;
import com.obveto.android.common.livedata.LiveDataResult;

/**
 * The ViewModel of an {@link ItemTemplateActivity}: each load of the page's item ends in itemData,
 * the item wrapped in a DataResultExt, or the failure.
 */
public abstract class ItemTemplateVM extends BaseViewModel {
    /**
     * Set by loadData to a success wrapping the item in a DataResultExt, or to an error with its
     * code and message.
     */
    public final MutableLiveData<LiveDataResult<DataResultExt>> itemData = new MutableLiveData<>();

    public ItemTemplateVM(@NonNull Application application) {
        super(application);
    }

    /** Loads the page again, as a pull down or a retry asks. */
    public abstract void loadData();
}
