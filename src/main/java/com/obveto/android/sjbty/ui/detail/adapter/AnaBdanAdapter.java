/*
 * Table adapter where each `HotScoreBottomData` row shows a type label, two values and two
 * horizontal bars. The bars are sized by `rate2` and `rate1`, and their colours depend on which of
 * the two rates is larger. `update` replaces the list, treating null as empty, and `getCount` is 0
 * before the first `update`. Empty tables use the shared `ok9` empty layout.
 */
package com.obveto.android.sjbty.ui.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obveto.android.baselib.api.data.HotScoreBottomData;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.baselib.utils.StringParser;
import com.obveto.android.common.widget.BaseTableAdapter;
import com.obveto.android.sjbty.R;

import java.util.ArrayList;
import java.util.List;

public class AnaBdanAdapter extends BaseTableAdapter {

    private List<HotScoreBottomData> data;
    private String firstLabel;
    private String secondLabel;
    /**
     * Stays 0 until the first row is inflated; from then on it holds the `dp_110` dimension in
     * pixels and is the width of a bar at rate 1.
     */
    private float itemWidth = 0;

    public AnaBdanAdapter(String firstLabel, String secondLabel) {
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    public void update(List<HotScoreBottomData> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ons, parent, false);
            itemWidth = convertView.getContext().getResources().getDimension(R.dimen.dp_110);
        }
        TextView typeText = convertView.findViewById(R.id.zdi);
        TextView value1Text = convertView.findViewById(R.id.zd4);
        TextView value2Text = convertView.findViewById(R.id.zd8);
        TextView rate2Bar = convertView.findViewById(R.id.zdt);
        TextView rate1Bar = convertView.findViewById(R.id.z5h);

        HotScoreBottomData item = data.get(position);
        // Rates are truncated to whole percents before they are compared. For example, "0.456" and
        // "0.452" both become 45, so they take the tie colours even though their bars differ
        // slightly.
        int rateA = (int) (StringParser.toFloat(item.getRate2()) * 100);
        int rateB = (int) (StringParser.toFloat(item.getRate1()) * 100);
        // Bar width is the rate times `itemWidth`, so a rate of "0.5" gives half of `dp_110`.
        rate2Bar.setWidth((int)(StringParser.toFloat(item.getRate2())*itemWidth));
        rate1Bar.setWidth((int)(StringParser.toFloat(item.getRate1())*itemWidth));

        // The three branches give one colour pair when `rate2` is lower, another when it is
        // higher, and on a tie `rate2` gets its lower-case colour while `rate1` gets its
        // lower-case colour.
        if (rateA < rateB) {
            rate2Bar.setBackgroundResource(R.drawable.es);
            rate1Bar.setBackgroundResource(R.drawable.eb);
        } else if (rateA > rateB) {
            rate2Bar.setBackgroundResource(R.drawable.e6);
            rate1Bar.setBackgroundResource(R.drawable.eu);
        } else {
            rate2Bar.setBackgroundResource(R.drawable.es);
            rate1Bar.setBackgroundResource(R.drawable.eu);
        }
        // A type containing the `yr` string shows its values bare. A type exactly equal to `yi`
        // gets the `y4` suffix, and every other type gets `y8`.
        if (item.getType().contains(AppUtils.getString(R.string.yr))) {
            value1Text.setText(item.getValue1());
            value2Text.setText(item.getValue2());
        } else if (item.getType().equals(AppUtils.getString(R.string.yi))) {
            value1Text.setText(item.getValue1() + AppUtils.getString(R.string.y4));
            value2Text.setText(item.getValue2() + AppUtils.getString(R.string.y4));
        } else {
            value1Text.setText(item.getValue1() + AppUtils.getString(R.string.y8));
            value2Text.setText(item.getValue2() + AppUtils.getString(R.string.y8));
        }
        typeText.setText(item.getType());
        return convertView;
    }

    @Override
    public View getEmptyView(View convertView, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.ok9, parent, false);
    }
}
