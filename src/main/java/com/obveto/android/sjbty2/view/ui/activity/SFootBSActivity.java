/*
 * Shows the first page of the experts the user follows, with a placeholder covering loading, empty
 * and error states. start opens the screen. initView wires the list, the adapter and the retry
 * action, and bindEvent makes the title bar's left button close the screen. initData fetches page
 * 1 of PAGE_SIZE through getProphecyFocus and fills ExpertAdapter. initData uses placeholder, so
 * initView has to run before it.
 */
package com.obveto.android.sjbty2.view.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obveto.android.baselib.widget.placeholder.PlaceholderView;
import com.obveto.android.common.base.SystemBarActivity;
import com.obveto.android.common.callback.LifecycleCallback;
import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty2.model.api.MaterialApi;
import com.obveto.android.sjbty2.model.entity.FocusListBean;
import com.obveto.android.sjbty2.view.ui.adapter.ExpertAdapter;

/**
 * The experts the signed-in user follows, the first page.
 */
public class SFootBSActivity extends SystemBarActivity {
    /**
     * Only one page of this size is ever requested; no further pages are loaded.
     */
    private static final int PAGE_SIZE = 20;

    private final ExpertAdapter adapter = new ExpertAdapter();
    private PlaceholderView placeholder;

    /** from: the page that opens it (103: the expert ranking), kept in the Intent. */
    public static void start(Context context, int from) {
        Intent intent = new Intent(context, SFootBSActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.material_follow;
    }

    @Override
    protected void initView() {
        RecyclerView list = findView(R.id.match_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        placeholder = findView(R.id.match_list_placeholder);
        // Retry reruns initData, which shows loading again and repeats the whole request.
        placeholder.setPageErrorRetryListener(v -> initData());
    }

    @Override
    protected void bindEvent() {
        ((CommonTitleBar) findView(R.id.eb)).setListener((v, action, extra) -> {
            // Only the left button closes the screen; other title bar actions are ignored.
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        placeholder.showLoading();
        // Always asks for page 1, and each answer replaces the list rather than adding to it.
        new MaterialApi().getProphecyFocus(1, PAGE_SIZE, new LifecycleCallback<FocusListBean>(this) {
            @Override
            public void onSuccess(FocusListBean page) {
                adapter.setNewData(page.getList());
                // Checks the adapter's data after setNewData, so an empty page shows the empty
                // message instead of the content.
                if (adapter.getData().isEmpty()) {
                    placeholder.showEmpty(getString(R.string.material_expert_none));
                } else {
                    placeholder.showContent();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // The server's message is shown, with the retry action set in initView.
                placeholder.showError(msg);
            }
        });
    }
}
