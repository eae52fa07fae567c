/*
 * Base for table adapters that have a head row and a list of items. Subclasses supply the item and
 * head layouts and bind them; this class inflates each one only when no view is passed in for
 * reuse, and rebinds it on every call. `setData` replaces the list, turns null into an empty list,
 * and refreshes the table. Empty tables use the shared `ok9` layout.
 */
package com.obveto.android.sjbty.ui.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obveto.android.common.widget.BaseTableAdapter;
import com.obveto.android.sjbty.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class AnaCommonAdapter<T> extends BaseTableAdapter {

    protected List<T> data;

    protected abstract int getItemLayoutId();

    protected abstract void bindItemView(int position, View itemView, ViewGroup parent, T data);

    protected abstract int getHeadLayoutId();

    protected abstract void bindHeadView(View root, ViewGroup parent);

    /**
     * Reads `time` as epoch milliseconds and formats it in the default time zone as yy/MM/dd, so a
     * value in mid-2021 gives "21/06/15". Null or non-numeric input prints the stack trace and
     * returns "".
     */
    protected String formatDate(String time) {
        try {
            Date date = new Date(Long.valueOf(time));
            SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd");
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void setData(List<T> data) {
        if (data == null) {
            this.data = new ArrayList<>();
        } else {
            this.data = data;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public List<T> getData() {
        // Before `setData`, this returns a new empty list, so adding to it does not change the
        // adapter.
        return data == null ? new ArrayList<>() : data;
    }

    @Override
    public T getItem(int position) {
        // Returns null before `setData`; after that, an out-of-range position throws.
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
        }
        bindItemView(position, convertView, parent, data.get(position));
        return convertView;
    }

    @Override
    public boolean hasHeadView() {
        // Every subclass gets a head row, built by `getHeadView`.
        return true;
    }

    @Override
    public View getHeadView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getHeadLayoutId(), parent, false);
        }
        bindHeadView(convertView, parent);
        return convertView;
    }

    @Override
    public View getEmptyView(View convertView, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.ok9, parent, false);
    }
}
