/*
 * Base for the member-centre lists. It inflates a list with a placeholder, asks the subclass for
 * its adapter, shows loading and calls load(). The subclass observes its LiveData in load() and
 * passes each result to show(), which picks error, empty or content.
 */
package com.obveto.android.user.ui.member.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obveto.android.baselib.widget.placeholder.PlaceholderView;
import com.obveto.android.user.R;
import com.obveto.android.user.ui.member.vm.MemberVM;

import java.util.List;

/**
 * A member-centre list in a fragment: it loads once it is shown, and its placeholder covers it while
 * loading, when the list is empty and when the load failed.
 */
abstract class MemberListFragment<T> extends Fragment {
    /**
     * One MemberVM per fragment instance, because ViewModelProvider is given the fragment itself;
     * subclasses use it only from load() on.
     */
    protected MemberVM viewModel;
    private PlaceholderView placeholder;
    private BaseQuickAdapter<T, BaseViewHolder> adapter;

    protected abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter();

    /** Observes the list's LiveData, handing each result to {@link #show}, and starts the load. */
    protected abstract void load();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.member_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView list = view.findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = createAdapter();
        list.setAdapter(adapter);
        placeholder = view.findViewById(R.id.placeholderView);
        // Loading is shown before the request starts, so the list stays covered until show() gets
        // its first result.
        placeholder.showLoading();
        // Created before load(), which subclasses use to reach the LiveData and the requests.
        viewModel = new ViewModelProvider(this).get(MemberVM.class);
        load();
    }

    protected void show(boolean success, List<T> items, String message) {
        if (!success) {
            // On failure the adapter keeps whatever it held before; only the placeholder changes.
            placeholder.showError(message);
        } else if (items == null || items.isEmpty()) {
            placeholder.showEmpty(getString(R.string.page_empty));
        } else {
            adapter.setNewData(items);
            placeholder.showContent();
        }
    }
}
