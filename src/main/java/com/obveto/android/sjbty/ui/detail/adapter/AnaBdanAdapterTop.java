/*
 * Table adapter with at most one row, showing a home column from the first group of `Bdan` scores
 * and an away column from the second. `update` cuts the input down to either exactly two groups
 * with at least one non-empty, or nothing. That is why `getView` can always read indices 0 and 1.
 * `bindColumn` fills each fixed slot of a column with a bar, score text and count, and bar heights
 * are scaled between the `dp_10` and `dp_70` dimensions.
 */
package com.obveto.android.sjbty.ui.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obveto.android.baselib.api.entity.Bdan;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.baselib.utils.StringParser;
import com.obveto.android.common.widget.BaseTableAdapter;
import com.obveto.android.sjbty.R;

import java.util.ArrayList;
import java.util.List;

public class AnaBdanAdapterTop extends BaseTableAdapter {

    private List<List<Bdan>> groups;
    /**
     * Both heights are read from resources on the first inflate, when still 0, and then kept.
     */
    private float maxBarHeight = 0;
    private float minBarHeight = 0;


    public void update(List<List<Bdan>> body) {
        // Treats a null list, or a list whose groups are all null or empty, as no data.
        boolean empty = true;
        if (body == null) {
            body = new ArrayList<>();
        }
        for (List<Bdan> bdans : body) {
            if (bdans != null && !bdans.isEmpty()) {
                empty = false;
                break;
            }
        }
        if (empty) {
            body = new ArrayList<>();
        }
        // Any size other than two clears the caller's own list in place. Three groups, for
        // example, leave `groups` empty and the count at 0.
        if (body.size() != 2) {
            if (!body.isEmpty()) {
                body.clear();
            }
        }
        groups = body;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (groups == null || groups.isEmpty()) {
            return 0;
        }
        // A single row holds both columns.
        return 1;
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.on7, parent, false);
            if(maxBarHeight == 0){
                maxBarHeight = parent.getContext().getResources().getDimension(R.dimen.dp_70);
            }
            if(minBarHeight == 0){
                minBarHeight = parent.getContext().getResources().getDimension(R.dimen.dp_10);
            }
        }
        LinearLayout homeColumn = convertView.findViewById(R.id.qi);
        LinearLayout awayColumn = convertView.findViewById(R.id.nh);
        // `update` guarantees two groups whenever this row exists; the first group is the home
        // side.
        bindColumn(homeColumn, groups.get(0), true);
        bindColumn(awayColumn, groups.get(1), false);
        return convertView;
    }

    private void bindColumn(ViewGroup column, List<Bdan> bdanList, boolean isHome) {
        // Each child of the column is one score slot. Slots beyond the list, or all slots of a
        // null group, show a 0-0 placeholder.
        for (int i = 0; i < column.getChildCount(); i++) {
            View slot = column.getChildAt(i);
            ImageView bar = slot.findViewById(R.id.z5x);
            TextView score = slot.findViewById(R.id.z5o);
            TextView times = slot.findViewById(R.id.z57);
            // Home and away bars use different drawables in every slot, including placeholder
            // slots.
            if (isHome) {
                bar.setBackgroundResource(R.drawable.ekw);
            } else {
                bar.setBackgroundResource(R.drawable.eks);
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bar.getLayoutParams();
            if (bdanList == null || i >= bdanList.size()) {
                score.setText("0-0");
                times.setText("0场");
                score.setTextColor(0xFF009900);
                params.height = 0;
            } else {
                Bdan bdan = bdanList.get(i);
                if (bdan != null) {
                    score.setText(bdan.getScores());
                    times.setText(bdan.getTimes() + AppUtils.getString(R.string.yt));
                    // Bar share is `times` over `total`. For example, times "6" of total 20 gives
                    // 0.3, and the bar becomes 0.3 × `dp_70` high.
                    float percent = StringParser.toFloat(bdan.getTimes()) / bdan.getTotal();
                    // Host ahead, guest ahead and level each give their own score colour; level
                    // matches the green of placeholders.
                    if (bdan.getHostScore() > bdan.getGuestScore()) {
                        score.setTextColor(0xFFFF4343);
                    } else if (bdan.getHostScore() < bdan.getGuestScore()) {
                        score.setTextColor(0xFF4185FF);
                    } else {
                        score.setTextColor(0xFF009900);
                    }
                    params.height = (int) (maxBarHeight * percent);
                } else {
                    score.setText("0-0");
                    times.setText("0场");
                    score.setTextColor(0xFF009900);
                    params.height = 0;
                }
            }
            // Placeholder and null slots get a zero height. Only a zero height is raised to the
            // minimum, so every bar stays visible.
            if(params.height == 0){
                params.height = (int) minBarHeight;
            }
            bar.setLayoutParams(params);
        }
    }
}
