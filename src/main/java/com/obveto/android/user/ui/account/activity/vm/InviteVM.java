/*
 * Feeds the invite page two separate results: the invite statistics, wrapped into the inherited
 * itemData, and the withdrawn amount in its own LiveData. loadData fires both requests together,
 * and each LiveData receives either a success or an error independently, in whatever order the
 * answers arrive. Each request goes through onScopeStart.
 */
package com.obveto.android.user.ui.account.activity.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.obveto.android.common.base.template.ItemTemplateVM;
import com.obveto.android.common.callback.ApiCallback;
import com.obveto.android.common.livedata.DataResultExt;
import com.obveto.android.common.livedata.LiveDataResult;
import com.obveto.android.user.data.InviteBean;
import com.obveto.android.user.data.WdInfoBean;
import com.obveto.android.user.service.UserHttpApi;

/**
 * The invite page's data: the invite statistics as its item, and the amount withdrawn so far.
 */
public class InviteVM extends ItemTemplateVM {
    /**
     * Holds the withdrawn amount string unchanged from WdInfoBean, with no cents conversion.
     */
    public final MutableLiveData<LiveDataResult<String>> withdrawnMoney = new MutableLiveData<>();
    private final UserHttpApi api = new UserHttpApi();

    public InviteVM(@NonNull Application application) {
        super(application);
    }

    public void loadInviteInfo() {
        // The statistics go to the inherited itemData rather than to a dedicated field.
        onScopeStart(api.fetchInvite(new ApiCallback<InviteBean>() {
            @Override
            public void onSuccess(InviteBean data) {
                // The bean is wrapped in DataResultExt so that it fits the item-template result
                // type.
                itemData.setValue(LiveDataResult.success(new DataResultExt(data)));
            }

            @Override
            public void onFailed(int code, String msg) {
                itemData.setValue(LiveDataResult.error(code, msg));
            }
        }));
    }

    /** From the withdraw settings, in yuan as the server words it. */
    public void loadWithdrawnMoney() {
        // An independent request whose failure does not affect the statistics result.
        onScopeStart(api.fetchWithdrawInfo(new ApiCallback<WdInfoBean>() {
            @Override
            public void onSuccess(WdInfoBean data) {
                // Posts getAlreadyMoney as received; a null from the server would become a
                // successful null value.
                withdrawnMoney.setValue(LiveDataResult.success(data.getAlreadyMoney()));
            }

            @Override
            public void onFailed(int code, String msg) {
                withdrawnMoney.setValue(LiveDataResult.error(code, msg));
            }
        }));
    }

    @Override
    public void loadData() {
        // Both requests start together, so neither waits for the other, and the UI must cope with
        // either answer arriving first.
        loadWithdrawnMoney();
        loadInviteInfo();
    }
}
