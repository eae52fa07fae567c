/*
 * Shows a titled list of strings in a dialog and reports the tapped one to a listener. Callers
 * chain setItems, setTitle and setOnSelectListener before showDialog, because initView and
 * initListener read those fields when the dialog builds its view. The adapter and the click
 * handler index the same items list, so the position handed out always matches the string.
 */
package com.obveto.android.sjbty1.ui.dialog;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.obveto.android.common.base.BaseDialogFragment;
import com.obveto.android.sjbty1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of a list of words, under a title; the word picked and its position go to the listener.
 */
public class StringSelectDialog extends BaseDialogFragment {
    /**
     * Starts as an empty list, so a dialog shown without setItems lists nothing; setItems keeps
     * the caller's list reference as given.
     */
    private List<String> items = new ArrayList<>();
    private String title;
    private OnSelectListener listener;

    public interface OnSelectListener {
        void onSelect(String selectValue, int position);
    }

    public StringSelectDialog setItems(List<String> items) {
        this.items = items;
        return this;
    }

    public StringSelectDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public StringSelectDialog setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public void showDialog(FragmentManager manager) {
        show(manager, "StringSelectDialog");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_string_select;
    }

    @Override
    protected void initView() {
        ((TextView) findView(R.id.string_select_title)).setText(title);
        ((ListView) findView(R.id.string_select_list)).setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, items));
    }

    @Override
    protected void initListener() {
        ((ListView) findView(R.id.string_select_list)).setOnItemClickListener((parent, view, position, id) -> {
            // Dismisses first, then reports the row; e.g. tapping the third row hands items.get(2)
            // and 2 to the listener.
            dismiss();
            listener.onSelect(items.get(position), position);
        });
    }

    @Override
    protected void initData() {
    }
}
